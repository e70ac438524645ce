/*
 * Unit tests of ImageUtils' two conversions. The palette conversion splits the bitmap into the
 * given number of blocks per side. It gives each block the palette colour nearest to its average
 * after brightness and saturation, darkens the middle with the stud image and records a brick
 * list. The other averages blocks of the given size in pixels and uses no palette. Tests read the
 * result bitmap, or the brick list the last palette conversion left.
 */
package com.welrevel.legopixel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.welrevel.legopixel.entity.BrickInfo;
import com.welrevel.legopixel.utils.ColorUtils;
import com.welrevel.legopixel.utils.ImageUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {

    @BeforeClass
    public static void palette() {
        ColorUtils.initColor();
    }

    private static Bitmap shadow() {
        // The stud image from the app's resources, drawn over each block.
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.lego_shadow);
    }

    private static Bitmap filled(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static Map<String, Integer> bricks() {
        // Equality with Map.of compares entries only, so the TreeMap's order does not matter.
        Map<String, Integer> bricks = new TreeMap<>();
        for (BrickInfo brick : ImageUtils.getBrickInfoList()) {
            bricks.put(brick.getName(), brick.getAmount());
        }
        return bricks;
    }

    private static Map<String, Integer> convert(Bitmap source, float brightness, float saturation, boolean blackAndWhite) {
        // One block per side, so the whole source becomes a single brick.
        ImageUtils.convertToPixel(source, 1, ColorUtils.getRgbValues(blackAndWhite), brightness, saturation, shadow(), blackAndWhite);
        return bricks();
    }

    /**
     * 9 x 9 in 2 x 2 blocks of 4 px: the top left half red and half yellow, the top right and
     * bottom left blue, the bottom right white, and the ninth row and column green.
     */
    private static Bitmap quarters() {
        Bitmap bitmap = filled(9, 9, Color.GREEN);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                // Inside the top left quarter, rows 0 and 1 are red and rows 2 and 3 yellow, so
                // that block averages half of each.
                int color = x >= 4 && y >= 4 ? Color.WHITE : x >= 4 || y >= 4 ? Color.BLUE : y < 2 ? Color.RED : Color.YELLOW;
                bitmap.setPixel(x, y, color);
            }
        }
        return bitmap;
    }

    @Test
    public void palette_eachBlockTakesThePaletteColourClosestToItsAverage() {
        // Two blocks per side of 9 px gives blocks of 9 / 2 = 4 px, which together cover 8 px.
        Bitmap result = ImageUtils.convertToPixel(quarters(), 2, ColorUtils.getRgbValues(false), 1f, 1f, shadow(), false);

        // Trimmed to whole blocks: the green edge is left out.
        assertEquals(8, result.getWidth());
        assertEquals(8, result.getHeight());
        // Red and yellow average (255, 127, 0), closest to Dark Orange.
        assertEquals(ColorUtils.getRgbValue("Dark Orange", false), result.getPixel(0, 0));
        assertEquals(Color.BLUE, result.getPixel(4, 0));
        // The two blue quarters count as one colour with amount 2.
        assertEquals(Map.of("Dark Orange", 1, "Blue", 2, "White", 1), bricks());
    }

    @Test
    public void palette_studDarkensTheMiddleOfEachBlock() {
        // Two blocks per side of 64 px gives 32 px blocks, so (16, 16) is the middle of the first
        // block and (0, 0) its untouched corner.
        Bitmap result = ImageUtils.convertToPixel(filled(64, 64, Color.WHITE), 2, ColorUtils.getRgbValues(false), 1f, 1f, shadow(), false);

        assertEquals(Color.WHITE, result.getPixel(0, 0));
        assertTrue(Color.red(result.getPixel(16, 16)) < 200);
    }

    @Test
    public void blackAndWhite_turnsBlocksGreyAndTakesGreyNames() {
        ImageUtils.convertToPixel(quarters(), 2, ColorUtils.getRgbValues(true), 1f, 1f, shadow(), true);

        for (String name : bricks().keySet()) {
            assertTrue(name, ColorUtils.getLegoColors(true).containsKey(name));
        }
        // 2 x 2 blocks always make 4 bricks, whatever greys they take.
        assertEquals(4, bricks().values().stream().mapToInt(Integer::intValue).sum());
    }

    @Test
    public void brightness_scalesTheColoursWithTheSaturationStillApplied() {
        Bitmap grey = filled(4, 4, Color.rgb(100, 100, 100));

        // Grey 100 is nearest Dark Bluish Gray. Halved to 50 it becomes Black, and doubled to 200
        // it becomes Very Light Gray.
        assertEquals(Map.of("Dark Bluish Gray", 1), convert(grey, 1f, 1f, true));
        assertEquals(Map.of("Black", 1), convert(grey, 0.5f, 1f, true));
        assertEquals(Map.of("Very Light Gray", 1), convert(grey, 2f, 1f, true));
        // Saturation 0 makes red a dark grey, and brightness 2 then lightens it.
        assertEquals(Map.of("Dark Brown", 1), convert(filled(4, 4, Color.RED), 1f, 0f, false));
        // The same dark grey at double brightness moves to a lighter palette entry.
        assertEquals(Map.of("Dark Bluish Gray", 1), convert(filled(4, 4, Color.RED), 2f, 0f, false));
    }

    @Test
    public void withoutPalette_averagesWholeAndEdgeBlocksAndScalesBrightness() {
        // Leaves a one-Blue brick list, which the conversion without a palette below must not
        // replace.
        ImageUtils.convertToPixel(filled(4, 4, Color.BLUE), 1, ColorUtils.getRgbValues(false), 1f, 1f, shadow(), false);
        Bitmap source = filled(5, 2, Color.WHITE);
        source.setPixel(0, 1, Color.BLACK);
        source.setPixel(1, 1, Color.BLACK);

        // Here 2 is the block size in pixels. Across 5 px the blocks span 0 to 1, 2 to 3 and an
        // edge block of just column 4, so the width stays 5.
        Bitmap result = ImageUtils.convertToPixel(source, 2, 1f);

        assertEquals(5, result.getWidth());
        // The first block averages two white pixels and two black ones: 255 x 2 / 4 = 127 with
        // integer division.
        assertEquals(Color.rgb(127, 127, 127), result.getPixel(1, 1));
        assertEquals(Color.WHITE, result.getPixel(4, 0));
        // Brightness 0.5 halves the edge block's white from 255 to about 128, allowing a
        // difference of 1.
        assertEquals(128, Color.red(ImageUtils.convertToPixel(source, 2, 0.5f).getPixel(4, 1)), 1);
        // The brick list of the last palette conversion stays.
        assertEquals(Map.of("Blue", 1), bricks());
    }
}
