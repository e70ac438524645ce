/*
 * End-to-end tests of the conversion on MainActivity. picked() starts the app and picks a 60 x 40
 * photo through the fake gallery, which crops it square. convert() clicks confirm, idles the main
 * looper and returns the bitmap then shown. Results are checked against the brick list ImageUtils
 * keeps statically after each conversion and against the pop-up Robolectric last recorded.
 */
package com.welrevel.legopixel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrevel.legopixel.entity.BrickInfo;
import com.welrevel.legopixel.ui.activity.MainActivity;
import com.welrevel.legopixel.utils.ColorUtils;
import com.welrevel.legopixel.utils.ImageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConvertTest {

    private static MainActivity picked() throws Exception {
        MainActivity main = StartApp.start();
        // The square crop of this 60 x 40 photo is 40 px to a side, as the mosaic width below
        // shows.
        FakeMediaStore.pick(main, FakeMediaStore.photo(60, 40));
        return main;
    }

    /**
     * Clicks confirm and returns the mosaic that MainActivity shows.
     */
    private static Bitmap convert(MainActivity main) {
        main.findViewById(R.id.confirmButton).performClick();
        // Idling lets the conversion finish and its result reach the image view.
        shadowOf(Looper.getMainLooper()).idle();
        // This fails unless a bitmap is shown, so it is only called after a photo was picked.
        return ((BitmapDrawable) ((ImageView) main.findViewById(R.id.imageView)).getDrawable()).getBitmap();
    }

    /**
     * Setting the progress fires the bar's listener, which rewrites its label at once, so the text
     * can be read straight afterwards.
     */
    private static String slide(MainActivity main, int bar, int label, int progress) {
        ((SeekBar) main.findViewById(bar)).setProgress(progress);
        return ((TextView) main.findViewById(label)).getText().toString();
    }

    private static PopupWindow popup() {
        // The latest pop-up of the whole application, or null when none has been shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void bars_updateTheirLabelsAndChangeTheResult() throws Exception {
        MainActivity main = picked();
        Bitmap before = convert(main);

        // Each size step doubles the blocks per side: 0 gives 8, 1 gives 16 and 2 gives 32. The
        // brick total is that number squared.
        assertEquals("16", slide(main, R.id.sizeSeekBar, R.id.tvSize, 1));
        assertEquals(16 * 16, bricks(main));
        assertEquals("32", slide(main, R.id.sizeSeekBar, R.id.tvSize, 2));
        assertEquals(32 * 32, bricks(main));
        // Back to 8 blocks, so the next result is compared with the first at the same size.
        slide(main, R.id.sizeSeekBar, R.id.tvSize, 0);

        // The saturation label is half its progress: 40 reads 20, just as 150 read 75.
        assertEquals("20", slide(main, R.id.saturationSeekBar, R.id.tvSaturation, 40));
        assertFalse(before.sameAs(convert(main)));

        // Brightness 0 leaves every block black, so the list holds a single Black brick.
        assertEquals("0", slide(main, R.id.brightnessSeekBar, R.id.tvBrightness, 0));
        convert(main);
        assertEquals(1, ImageUtils.getBrickInfoList().size());
        assertEquals("Black", ImageUtils.getBrickInfoList().get(0).getName());
    }

    /**
     * Converts, and counts the bricks of the list.
     */
    private static int bricks(MainActivity main) {
        convert(main);
        // Each block is one brick, so the amounts add up to the number of blocks.
        return ImageUtils.getBrickInfoList().stream().mapToInt(BrickInfo::getAmount).sum();
    }

    @Test
    public void blackAndWhite_givesGreysOnlyWithGreyNames() throws Exception {
        MainActivity main = picked();
        // Clicking the switch toggles the black-and-white palette for the next conversion.
        main.findViewById(R.id.switchBW).performClick();
        try {
            Bitmap result = convert(main);
            // The corner of each 5 px block, which the stud leaves, has the block's colour.
            for (int x = 0; x < result.getWidth(); x += 5) {
                for (int y = 0; y < result.getHeight(); y += 5) {
                    assertTrue(ColorUtils.getRgbValues(true).contains(result.getPixel(x, y)));
                }
            }
            for (BrickInfo brick : ImageUtils.getBrickInfoList()) {
                // Each name must come from the grey palette.
                assertTrue(brick.getName(), ColorUtils.getLegoColors(true).containsKey(brick.getName()));
            }
        } finally {
            // The choice is static and outlives the activity.
            main.findViewById(R.id.switchBW).performClick();
        }
    }

    @Test
    public void confirm_withNoPhotoPicked_doesNothing() throws Exception {
        // No photo has been picked here.
        MainActivity main = StartApp.start();

        main.findViewById(R.id.confirmButton).performClick();

        assertNull(((ImageView) main.findViewById(R.id.imageView)).getDrawable());
        // Nothing is drawn and no pop-up is ever created.
        assertNull(popup());
    }

    @Test
    public void confirm_afterPicking_showsTheMosaicAndTheBrickList() throws Exception {
        MainActivity main = picked();

        Bitmap mosaic = convert(main);

        // The 40 px square photo in 8 blocks of 5 px.
        assertEquals(40, mosaic.getWidth());
        assertTrue(popup().isShowing());
        RecyclerView list = popup().getContentView().findViewById(R.id.rv);
        int total = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            String amount = ((TextView) list.getChildAt(i).findViewById(R.id.tv_amount)).getText().toString();
            // substring(1) drops the X in front of each count.
            total += Integer.parseInt(amount.substring(1));
        }
        assertEquals(ImageUtils.getBrickInfoList().size(), list.getChildCount());
        // 8 blocks to a side is 64 bricks, and the total label repeats that number.
        assertEquals(8 * 8, total);
        assertEquals("Total Amount: 64", ((TextView) popup().getContentView().findViewById(R.id.tvTotal)).getText().toString());
    }

    @Test
    public void popupBackground_tapClosesIt() throws Exception {
        MainActivity main = picked();
        convert(main);

        // A tap on the pop-up's own root layout is what dismisses it.
        popup().getContentView().findViewById(R.id.rootLayout).performClick();

        assertFalse(popup().isShowing());
    }
}
