/*
 * Tests the pop-up that lists the bricks of a conversion. converted() runs a real palette
 * conversion of a small bitmap, so ImageUtils' brick list then holds two entries. show() fills and
 * shows the list for an attached anchor, and shows nothing for a detached one.
 */
package com.welrevel.legopixel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrevel.legopixel.entity.BrickInfo;
import com.welrevel.legopixel.ui.popup.BrickListPopUpWindow;
import com.welrevel.legopixel.utils.ColorUtils;
import com.welrevel.legopixel.utils.ImageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrickListPopUpWindowTest {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Converts 4 x 4 pixels in 2 x 2 blocks: three white and one blue.
     */
    private static List<BrickInfo> converted() {
        // The palettes must be loaded before the conversion can pick colours.
        ColorUtils.initColor();
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        // The four blue pixels make up the bottom right 2 x 2 block. Three blocks are white and
        // one is blue, so the list holds two bricks with amounts 3 and 1.
        bitmap.setPixel(3, 3, Color.BLUE);
        bitmap.setPixel(2, 3, Color.BLUE);
        bitmap.setPixel(3, 2, Color.BLUE);
        bitmap.setPixel(2, 2, Color.BLUE);
        // The image is split 2 blocks to a side on the full colour palette, with brightness and
        // saturation both at 1.
        ImageUtils.convertToPixel(bitmap, 2, ColorUtils.getRgbValues(false), 1f, 1f, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), false);
        return ImageUtils.getBrickInfoList();
    }

    @Test
    public void show_listsEachBrickWithItsCountAndColourUnderTheTotal() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BrickListPopUpWindow popup = new BrickListPopUpWindow(activity);

        popup.show(activity.getWindow().getDecorView(), converted());
        // Idling lets the RecyclerView lay out its rows before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = popup.getContentView().findViewById(R.id.rv);
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            // Each row is matched to its brick by adapter position, so the check holds whatever
            // order the children were laid out in.
            BrickInfo brick = ImageUtils.getBrickInfoList().get(list.getChildAdapterPosition(row));
            assertEquals(brick.getName(), text(row, R.id.tv_name));
            // Amounts are shown with an X before them, e.g. X3 for the white bricks.
            assertEquals("X" + brick.getAmount(), text(row, R.id.tv_amount));
            LayerDrawable dot = (LayerDrawable) row.findViewById(R.id.brickColor).getBackground();
            // The swatch is a layered drawable whose first layer is painted with the brick's
            // colour value.
            assertEquals(brick.getColor(), ((ShapeDrawable) dot.getDrawable(0)).getPaint().getColor());
        }
        // The total is the sum of the amounts: 3 + 1 = 4.
        assertEquals("Total Amount: 4", text(popup.getContentView(), R.id.tvTotal));
    }

    @Test
    public void show_withADetachedAnchor_showsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BrickListPopUpWindow popup = new BrickListPopUpWindow(activity);

        // A new View has never been added to a window, so it gives the pop-up nothing to anchor
        // to.
        popup.show(new View(activity), converted());

        assertFalse(popup.isShowing());
        // The adapter is still empty, so rows are filled only when the pop-up really shows.
        assertEquals(0, ((RecyclerView) popup.getContentView().findViewById(R.id.rv)).getAdapter().getItemCount());
    }
}
