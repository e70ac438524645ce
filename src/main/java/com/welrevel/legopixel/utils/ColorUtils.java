/*
 * Holds two static name-to-RGB palettes, a full colour set and a grayscale subset, plus flat lists
 * of their values for nearest-colour matching. initColor must run before any getter, because until
 * then the maps and lists are empty. Callers choose a palette with the isBlackAndWhite flag.
 * getRgbValues supplies the candidates for matching and getLegoColorName turns a matched value
 * back into a name, so both calls must use the same flag.
 */
package com.welrevel.legopixel.utils;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ColorUtils {

    private final static String TAG = "LOGCAT ColorUtils";

    /**
     * Keys are colour names and values are opaque ARGB ints packed by Color.rgb; several names
     * share the same value.
     */
    private static final HashMap<String, Integer> legoColors = new HashMap<>();

    private static final HashMap<String, Integer> bwColors = new HashMap<>();

    /**
     * Filled by initColor from the map values, with repeated values kept as separate entries.
     */
    private static List<Integer> rgbValues = new ArrayList<>();

    private static List<Integer> bwRgbValues = new ArrayList<>();

    /**
     * Appends to the lists on every run while the maps only overwrite keys, so a second call
     * doubles every list entry; it is meant to run once.
     */
    public static void initColor() {
        // 黑白灰
        legoColors.put("White", Color.rgb(255, 255, 255));
        // Some names hold identical values; for example, Very Light Bluish Gray and Dark Gray are
        // both 169,169,169, so a matched value can be turned back into only one of them.
        legoColors.put("Very Light Gray", Color.rgb(192, 192, 192));
        legoColors.put("Very Light Bluish Gray", Color.rgb(169, 169, 169));
        legoColors.put("Light Bluish Gray", Color.rgb(184, 184, 184));
        legoColors.put("Light Gray", Color.rgb(211, 211, 211));
        legoColors.put("Dark Gray", Color.rgb(169, 169, 169));
        legoColors.put("Dark Bluish Gray", Color.rgb(107, 106, 97));
        legoColors.put("Black", Color.rgb(0, 0, 0));

        // 红色
        legoColors.put("Dark Red", Color.rgb(139, 0, 0));
        legoColors.put("Red", Color.rgb(255, 0, 0));
        legoColors.put("Reddish Orange", Color.rgb(255, 69, 0));
        legoColors.put("Dark Salmon", Color.rgb(233, 150, 122));
        legoColors.put("Salmon", Color.rgb(250, 128, 114));
        legoColors.put("Coral", Color.rgb(255, 127, 97));
        legoColors.put("Light Salmon", Color.rgb(255, 160, 122));
        legoColors.put("Sand Red", Color.rgb(139, 105, 105));
        legoColors.put("Dark Brown", Color.rgb(92, 64, 51));
        legoColors.put("Brown", Color.rgb(150, 75, 0));
        legoColors.put("Reddish Brown", Color.rgb(165, 42, 42));
        legoColors.put("Light Brown", Color.rgb(205, 133, 63));
        legoColors.put("Medium Brown", Color.rgb(165, 42, 42));
        legoColors.put("Fabuland Brown", Color.rgb(200, 160, 128));
        legoColors.put("Dark Tan", Color.rgb(145, 129, 81));
        legoColors.put("Tan", Color.rgb(210, 180, 140));
        legoColors.put("Light Nougat", Color.rgb(255, 204, 153));
        legoColors.put("Medium Tan", Color.rgb(210, 180, 140));
        legoColors.put("Nougat", Color.rgb(255, 165, 108));
        legoColors.put("Medium Nougat", Color.rgb(204, 142, 104));
        legoColors.put("Dark Nougat", Color.rgb(126, 81, 30));
        legoColors.put("Fabuland Orange", Color.rgb(228, 94, 78));
        legoColors.put("Earth Orange", Color.rgb(233, 116, 81));

        // 橙色
        legoColors.put("Dark Orange", Color.rgb(255, 140, 0));
        legoColors.put("Rust", Color.rgb(183, 65, 14));
        legoColors.put("Neon Orange", Color.rgb(255, 168, 18));
        legoColors.put("Orange", Color.rgb(255, 165, 0));
        legoColors.put("Medium Orange", Color.rgb(255, 160, 112));
        legoColors.put("Light Orange", Color.rgb(255, 215, 0));
        legoColors.put("Bright Light Orange", Color.rgb(255, 215, 0));
        legoColors.put("Very Light Orange", Color.rgb(255, 215, 0));

        // 黄色
        legoColors.put("Dark Yellow", Color.rgb(255, 215, 0));
        legoColors.put("Yellow", Color.rgb(255, 255, 0));
        legoColors.put("Light Yellow", Color.rgb(255, 255, 224));
        legoColors.put("Bright Light Yellow", Color.rgb(255, 255, 224));
        legoColors.put("Neon Yellow", Color.rgb(255, 255, 0));

        // 绿色
        legoColors.put("Neon Green", Color.rgb(0, 255, 0));
        legoColors.put("Light Lime", Color.rgb(191, 255, 0));
        legoColors.put("Yellowish Green", Color.rgb(192, 216, 96));
        legoColors.put("Medium Lime", Color.rgb(168, 202, 94));
        legoColors.put("Fabuland Lime", Color.rgb(140, 184, 136));
        legoColors.put("Lime", Color.rgb(50, 205, 50));
        legoColors.put("Dark Olive Green", Color.rgb(85, 107, 47));
        legoColors.put("Olive Green", Color.rgb(85, 107, 47));
        legoColors.put("Dark Green", Color.rgb(0, 100, 0));
        legoColors.put("Green", Color.rgb(0, 128, 0));
        legoColors.put("Bright Green", Color.rgb(0, 255, 0));
        legoColors.put("Medium Green", Color.rgb(0, 165, 114));
        legoColors.put("Light Green", Color.rgb(144, 238, 144));
        legoColors.put("Sand Green", Color.rgb(174, 189, 139));

        // 青色
        legoColors.put("Dark Turquoise", Color.rgb(0, 206, 209));
        legoColors.put("Light Turquoise", Color.rgb(0, 206, 209));
        legoColors.put("Aqua", Color.rgb(0, 255, 255));
        legoColors.put("Light Aqua", Color.rgb(127, 255, 212));

        // 蓝色
        legoColors.put("Dark Blue", Color.rgb(0, 0, 139));
        legoColors.put("Blue", Color.rgb(0, 0, 255));
        legoColors.put("Dark Azure", Color.rgb(21, 96, 189));
        legoColors.put("Little Robots Blue", Color.rgb(0, 136, 204));
        legoColors.put("Maersk Blue", Color.rgb(0, 85, 179));
        legoColors.put("Medium Azure", Color.rgb(0, 102, 204));
        legoColors.put("Sky Blue", Color.rgb(135, 206, 235));
        legoColors.put("Medium Blue", Color.rgb(0, 0, 205));
        legoColors.put("Bright Light Blue", Color.rgb(56, 176, 222));
        legoColors.put("Light Blue", Color.rgb(173, 216, 230));
        legoColors.put("Sand Blue", Color.rgb(89, 126, 170));

        // 紫色
        legoColors.put("Dark Blue-Violet", Color.rgb(138, 43, 226));
        legoColors.put("Violet", Color.rgb(138, 43, 226));
        legoColors.put("Blue-Violet", Color.rgb(138, 43, 226));
        legoColors.put("Lilac", Color.rgb(200, 162, 200));
        legoColors.put("Medium Violet", Color.rgb(147, 112, 219));
        legoColors.put("Light Lilac", Color.rgb(230, 230, 250));
        legoColors.put("Light Violet", Color.rgb(216, 191, 216));
        legoColors.put("Dark Purple", Color.rgb(148, 0, 211));
        legoColors.put("Purple", Color.rgb(128, 0, 128));
        legoColors.put("Light Purple", Color.rgb(147, 112, 219));
        legoColors.put("Medium Lavender", Color.rgb(147, 112, 219));
        legoColors.put("Lavender", Color.rgb(230, 230, 250));
        legoColors.put("Clikits Lavender", Color.rgb(255, 183, 197));
        legoColors.put("Sand Purple", Color.rgb(142, 49, 121));

        // 洋红色
        legoColors.put("Magenta", Color.rgb(255, 0, 255));

        // 粉色
        legoColors.put("Dark Pink", Color.rgb(255, 20, 147));
        legoColors.put("Medium Dark Pink", Color.rgb(255, 110, 180));
        legoColors.put("Bright Pink", Color.rgb(255, 0, 127));
        legoColors.put("Pink", Color.rgb(255, 105, 180));
        legoColors.put("Light Pink", Color.rgb(255, 182, 193));

        // The list follows HashMap iteration order, which is unspecified, so it does not follow
        // insertion order. That order also decides which of several equally close entries the
        // matcher picks.
        for (String key : legoColors.keySet()) {
            rgbValues.add(legoColors.get(key));
        }

        // 第二套 黑白灰
        bwColors.put("White", Color.rgb(255, 255, 255));
        bwColors.put("Very Light Gray", Color.rgb(192, 192, 192));
        bwColors.put("Very Light Bluish Gray", Color.rgb(169, 169, 169));
        bwColors.put("Light Bluish Gray", Color.rgb(184, 184, 184));
        bwColors.put("Light Gray", Color.rgb(211, 211, 211));
        bwColors.put("Dark Gray", Color.rgb(169, 169, 169));
        bwColors.put("Dark Bluish Gray", Color.rgb(107, 106, 97));
        bwColors.put("Black", Color.rgb(0, 0, 0));

        for (String key : bwColors.keySet()) {
            bwRgbValues.add(bwColors.get(key));
        }


    }

    // 颜色 数值RGB
    public static List<Integer> getRgbValues(boolean isBlackAndWhite) {
        // Returns the live field, so a caller that edits the list changes the palette used by
        // every later match.
        return isBlackAndWhite ? bwRgbValues : rgbValues;
    }

    public static HashMap<String, Integer> getLegoColors(boolean isBlackAndWhite) {
        return isBlackAndWhite ? bwColors : legoColors;
    }

    /**
     * Reverse lookup by a linear scan over the chosen map. When several keys share a value, the
     * name returned is whichever key iteration reaches first; for example, 169,169,169 can come
     * back as Dark Gray or as Very Light Bluish Gray.
     */
    public static String getLegoColorName(int rgbValue, boolean isBlackAndWhite) {

        HashMap<String, Integer> colors;
        if (isBlackAndWhite) {
            colors = bwColors;
        } else {
            colors = legoColors;
        }

        for (String key : colors.keySet()) {
            // The stored Integer is unboxed here, so colours are compared by value, not by object
            // identity.
            if (colors.get(key) == rgbValue) {
                return key;
            }
        }
        // An empty string means no name in this palette has the value; ImageUtils skips such
        // colours when it builds its brick list.
        return "";
    }

    public static int getRgbValue(String colorName, boolean isBlackAndWhite) {
        // For an unknown name, get returns null and unboxing it to int throws
        // NullPointerException.
        return isBlackAndWhite ? bwColors.get(colorName) : legoColors.get(colorName);
    }


}
