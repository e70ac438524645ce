/*
 * Checks the lookups between brick colour names and colour values in the two palettes that
 * initColor() loads: full colour, and black-and-white, which holds only greys.
 */
package com.welrevel.legopixel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.welrevel.legopixel.utils.ColorUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorUtilsTest {

    @BeforeClass
    public static void palette() {
        // Loaded once for the whole class; every lookup below reads the palettes this fills.
        ColorUtils.initColor();
    }

    @Test
    public void colorName_isTheNameOfThatValueInItsPaletteOrEmpty() {
        assertEquals("Red", ColorUtils.getLegoColorName(Color.rgb(255, 0, 0), false));
        // true selects the black-and-white palette.
        assertEquals("Black", ColorUtils.getLegoColorName(Color.BLACK, true));
        // The black-and-white palette has no red, and no palette has this value.
        assertEquals("", ColorUtils.getLegoColorName(Color.rgb(255, 0, 0), true));
        // Only an exact value has a name: a near colour such as (1, 2, 3) gets the empty string,
        // not the name of the closest colour.
        assertEquals("", ColorUtils.getLegoColorName(Color.rgb(1, 2, 3), false));
    }

    @Test
    public void rgbValue_isTheValueOfThatNameInItsPalette() {
        assertEquals(Color.rgb(0, 0, 255), ColorUtils.getRgbValue("Blue", false));
        // The grey palette has values of its own, e.g. Dark Bluish Gray is (107, 106, 97).
        assertEquals(Color.rgb(107, 106, 97), ColorUtils.getRgbValue("Dark Bluish Gray", true));
    }

    @Test
    public void rgbValues_blackAndWhiteHoldsTheGreysAlone() {
        assertTrue(ColorUtils.getRgbValues(false).contains(Color.rgb(255, 0, 0)));
        assertFalse(ColorUtils.getRgbValues(true).contains(Color.rgb(255, 0, 0)));
        assertTrue(ColorUtils.getRgbValues(true).containsAll(ColorUtils.getLegoColors(true).values()));
        // Every grey is also in the full palette, so black-and-white narrows the choice without
        // adding colours.
        assertTrue(ColorUtils.getRgbValues(false).containsAll(ColorUtils.getLegoColors(true).values()));
    }
}
