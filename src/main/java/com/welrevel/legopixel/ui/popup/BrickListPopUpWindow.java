/*
 * Shows a full-width popup anchored to the bottom of the screen, listing bricks in a wrapping flex
 * grid with a total-count line. The constructor inflates the layout, wires the list and a
 * dismiss-on-tap root, then sets the window's size and focus. After that, show or updateList feed
 * data into the single adapter. The total is summed from the brick list ImageUtils last built, not
 * from the list passed to show.
 */
package com.welrevel.legopixel.ui.popup;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrevel.legopixel.R;
import com.welrevel.legopixel.entity.BrickInfo;
import com.welrevel.legopixel.ui.adapter.BrickMenuAdapter;
import com.welrevel.legopixel.utils.ImageUtils;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.List;

public class BrickListPopUpWindow extends PopupWindow {


    private RecyclerView rv;
    private RelativeLayout rootLayout;
    private View myMenuView;



    private Context mContext;
    private BrickMenuAdapter adapter;
    private TextView tvTotal;
    private List<BrickInfo> brickInfoList;


    private LayoutInflater inflater = null;


    public BrickListPopUpWindow(Context context) {
        this.mContext = context;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        myMenuView = inflater.inflate(R.layout.popup_brick_list, null);

        initWidget();
        setPopup();
    }

    private void initWidget() {
        rootLayout = myMenuView.findViewById(R.id.rootLayout);
        rv = myMenuView.findViewById(R.id.rv);
        tvTotal = myMenuView.findViewById(R.id.tvTotal);
        // WRAP with FLEX_START lets brick items flow left to right and break onto a new row when
        // the width is used up.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
//        默认是 FlexWrap.NOWRAP
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
//        默认是 JustifyContent.FLEX_START
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        rv.setLayoutManager(flexboxLayoutManager);
        adapter = new BrickMenuAdapter(mContext);
        rv.setAdapter(adapter);


        // A tap that reaches the root layout, rather than a clickable child, closes the popup.
        rootLayout.setOnClickListener(view -> {
            this.dismiss();
        });

    }


    /**
     * 初始化PopupWindow
     */
    private void setPopup() {
        // 设置PopupWindow的View
        this.setContentView(myMenuView);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        // Focusable together with outside-touchable lets a touch outside the window or the back
        // key dismiss it.
        this.setOutsideTouchable(true);
        this.setTouchable(true);
    }

    /**
     * 控制popupwindow显示的View
     */
    public void show(View view, List<BrickInfo> brickInfoList) {
        // showAtLocation needs a view attached to a window, so without a token the call returns
        // silently instead of failing.
        if (view == null || view.getWindowToken() == null) {
            return;
        }
        this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        Log.d("LOGCAT", "show game list" + (brickInfoList == null ? 0 : brickInfoList.size()));
        // A null or empty list skips the adapter call, but the popup is still shown and the total
        // still computed.
        if (brickInfoList != null && brickInfoList.size() > 0) {
            this.brickInfoList = brickInfoList;
            adapter.addAll(brickInfoList);
        }
        // Example: if the last convertToPixel run produced amounts 12 and 30, the text reads
        // "Total Amount: 42".
        int totalAmount = 0;
        for (BrickInfo brickInfo : ImageUtils.getBrickInfoList()) {
            totalAmount += brickInfo.getAmount();
        }
        tvTotal.setText("Total Amount: " + totalAmount);

    }


    public void updateList(List<BrickInfo> brickInfoList) {
        // Unlike show, this method throws at size() on a null list, and it passes an empty list
        // straight to the adapter.
        Log.d("LOGCAT", "update game list:" + brickInfoList.size());
        this.brickInfoList = brickInfoList;
        adapter.addAll(brickInfoList);

    }

}
