/*
 * Feeds a RecyclerView with one row per brick entry, showing its name, its count written as "X"
 * plus the amount, and a dot filled with its colour. The list is owned by the adapter. addAll
 * replaces its contents and clearList empties it, and both redraw every row.
 */
package com.welrevel.legopixel.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrevel.legopixel.R;
import com.welrevel.legopixel.entity.BrickInfo;

import java.util.ArrayList;
import java.util.List;

public class BrickMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<BrickInfo> menuBeans;

    public BrickMenuAdapter(Context context) {
        this.mContext = context;
        menuBeans = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates item_brick_menu with the context given to the constructor, not the parent's.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_brick_menu, parent, false);
        return new MorePhotoViewHolder(v);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Log.d("LOGCAT", "onBindViewHolder position: " + position);
        MorePhotoViewHolder brickHolder = ((MorePhotoViewHolder) holder);

        Log.d("LOGCAT", "onBindViewHolder: " + menuBeans.get(position).getName());
        // Concatenating with an empty string turns the name into text whatever its type.
        brickHolder.tv_name.setText(menuBeans.get(position).getName() + "");
        // For example, an amount of 12 is shown as "X12".
        brickHolder.tv_amount.setText("X" + menuBeans.get(position).getAmount());

        // A fresh oval, painted with the brick's colour and wrapped in a LayerDrawable, becomes
        // the background of the colour view on every bind.
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        shapeDrawable.getPaint().setColor(menuBeans.get(position).getColor());
        LayerDrawable shape = new LayerDrawable(new Drawable[]{shapeDrawable});
        brickHolder.brickColor.setBackground(shape);
    }

    @Override
    public int getItemCount() {
        return menuBeans == null ? 0 : menuBeans.size();
    }

    /**
     * The entries are copied into the adapter's own list, so later additions to the caller's list
     * do not show up until addAll is called again.
     */
    public void addAll(List<BrickInfo> menuBeans) {
        Log.d("LOGCAT", "addAll: " + menuBeans.size());
        this.menuBeans.clear();
        this.menuBeans.addAll(menuBeans);
        notifyDataSetChanged();
    }

    public void clearList() {
        this.menuBeans.clear();
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding does not search the
     * layout again.
     */
    public static class MorePhotoViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_amount;
        private View brickColor;
        private LinearLayout rootView;

        public MorePhotoViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_amount = view.findViewById(R.id.tv_amount);
            brickColor = view.findViewById(R.id.brickColor);
            rootView = view.findViewById(R.id.rootView);
        }
    }

}
