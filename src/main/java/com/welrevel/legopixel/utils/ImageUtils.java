/*
 * Turns a bitmap into a grid of flat colour blocks. The palette version adjusts brightness and
 * saturation, crops to a square whose side is a whole number of blocks, and averages each block.
 * It then snaps each average to the nearest palette colour, tints it with a scaled shadow texture,
 * and records per-colour block counts in a static list read through getBrickInfoList. The
 * three-argument version only scales brightness and fills each block with its plain average,
 * keeping the full image size. Colour names come from ColorUtils, so its palettes must already be
 * initialised and must match the colorList passed in.
 */
package com.welrevel.legopixel.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.welrevel.legopixel.entity.BrickInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageUtils {


    private final static String TAG = "LOGCAT ImageUtils";

    /**
     * Shared by all calls: each palette conversion clears and refills it, and it is handed out as
     * the live list.
     */
    private static List<BrickInfo> brickInfoList = new ArrayList<>();

    /**
     * partCount must be from 1 to the bitmap width: 0 divides by zero, and a larger value gives a
     * zero-sized bitmap, which createBitmap rejects. colorList must not be empty and shadowBitmap
     * must not be null.
     */
    public static Bitmap convertToPixel(Bitmap bitmap, int partCount, List<Integer> colorList, float brightness, float saturation, Bitmap shadowBitmap, boolean isBlackAndWhite) {
        HashMap<Integer, Integer> colorCountMap = new HashMap<>();

        int width = bitmap.getWidth();

        // 每个像素块的边长
        int partSize = width / partCount;
        // Trims width to a whole number of blocks. Example: width 1000 and partCount 48 give
        // partSize 20 and a 960 by 960 square, dropping the rightmost 40 columns.
        width = partCount * partSize;
        Log.d(TAG, "size:" + width + "_" + width + "_" + partSize);

        // 创建一个新的1:1正方形位图
        Bitmap newBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);

        // 创建颜色矩阵
        ColorMatrix colorMatrix = new ColorMatrix();
        Log.d(TAG, "convertToPixel brightness:" + brightness);

        // The diagonal scales each RGB channel by brightness, so 1.0 leaves the colours unchanged.
        float[] matrix = {
                brightness, 0, 0, 0, 0,
                0, brightness, 0, 0, 0,
                0, 0, brightness, 0, 0,
                0, 0, 0, 1, 0
        };

        // 将矩阵设置到颜色矩阵对象
        colorMatrix.set(matrix);
        // setSaturation replaces the whole matrix, so it is set on its own one and concatenated.
        ColorMatrix saturationMatrix = new ColorMatrix();
        saturationMatrix.setSaturation(saturation);
        // postConcat applies the brightness scale first, then the saturation change to that
        // result.
        colorMatrix.postConcat(saturationMatrix);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));

        // Drawing through the filtered paint bakes both adjustments into newBitmap, which is read
        // out in one getPixels call and then freed.
        canvas.drawBitmap(bitmap, 0, 0, paint);

        int[] pixels = new int[width * width];
        newBitmap.getPixels(pixels, 0, width, 0, 0, width, width);
        newBitmap.recycle();
        // 创建一个新的信纸位图
        Bitmap outputBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);

        // Because width is a multiple of partSize, every block is full, the break checks below
        // never fire, and count ends at partSize squared.
        for (int y = 0; y < width; y += partSize) {
            for (int x = 0; x < width; x += partSize) {
                int sumRed = 0, sumGreen = 0, sumBlue = 0, count = 0;

                for (int row = 0; row < partSize; row++) {
                    if (y + row >= width) break;
                    for (int col = 0; col < partSize; col++) {
                        if (x + col >= width) break;
                        int color = pixels[(x + col) + (y + row) * width];
                        sumRed += Color.red(color);
                        sumGreen += Color.green(color);
                        sumBlue += Color.blue(color);
                        count++;
                    }
                }

                // Integer division truncates each channel mean; source alpha is ignored and the
                // result is opaque.
                int averageColor = Color.rgb(sumRed / count, sumGreen / count, sumBlue / count);
                if (isBlackAndWhite) {
                    // Luma weights of 0.3, 0.59 and 0.11. Example: an average of 200,100,50 gives
                    // 60 + 59 + 5.5 = 124.5, truncated to gray 124.
                    int grayValue = (int) (0.3 * Color.red(averageColor) + 0.59 * Color.green(averageColor) + 0.11 * Color.blue(averageColor));
                    averageColor = Color.rgb(grayValue, grayValue, grayValue);
                }
                // The result is an entry of colorList, which is why the name lookup below succeeds
                // when that list comes from the same ColorUtils palette.
                int closestColor = findClosestColor(averageColor, colorList);
                // 往哈希桶里添加或增量更新数据，hashmap
                if (colorCountMap.containsKey(closestColor)) {
                    colorCountMap.put(closestColor, colorCountMap.get(closestColor) + 1);
                } else {
                    colorCountMap.put(closestColor, 1);
                }
                // 绘制像素块
                for (int row = 0; row < partSize; row++) {
                    if (y + row >= width) break;
                    for (int col = 0; col < partSize; col++) {
                        if (x + col >= width) break;
                        // 将当前像素颜色与信纸底色混合
                        int combinedColor = blendColors(closestColor, getShadowColor(shadowBitmap, col, row, partSize));
                        outputBitmap.setPixel(x + col, y + row, combinedColor);
                    }
                }
            }
        }

        // Colours with no name in the chosen palette are counted but left out, so the listed
        // amounts can sum to less than partCount squared.
        brickInfoList.clear();
        for (Map.Entry<Integer, Integer> entry : colorCountMap.entrySet()) {
            BrickInfo brickInfo = new BrickInfo();
            int color = entry.getKey();
            String name = ColorUtils.getLegoColorName(color, isBlackAndWhite);
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            brickInfo.setColor(color);
            brickInfo.setName(name);
            brickInfo.setAmount(entry.getValue());
            brickInfoList.add(brickInfo);
        }

        return outputBitmap;
    }

    /**
     * Keeps the full width and height, so blocks on the right and bottom edges can be partial and
     * the break checks trim them. Example: width 1000, height 730 and partCount 48 give partSize
     * 20, so the last row of blocks is only 10 pixels tall. The same partCount limits apply as in
     * the palette version.
     */
    public static Bitmap convertToPixel(Bitmap bitmap, int partCount, float brightness) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // 每个像素块的边长
        int partSize = width / partCount;

        // 创建一个新的与原图大小相同的位图
        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);

        // 创建颜色矩阵
        ColorMatrix colorMatrix = new ColorMatrix();

        Log.d(TAG, "convertToPixel brightness:" + brightness);

        float[] matrix = {
                brightness, 0, 0, 0, 0,
                0, brightness, 0, 0, 0,
                0, 0, brightness, 0, 0,
                0, 0, 0, 1, 0
        };

        // 将矩阵设置到颜色矩阵对象
        colorMatrix.set(matrix);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));

        canvas.drawBitmap(bitmap, 0, 0, paint);

        int[] pixels = new int[width * height];
        newBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        newBitmap.recycle();

        // 创建一个新的信纸位图
        Bitmap outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        for (int y = 0; y < height; y += partSize) {
            for (int x = 0; x < width; x += partSize) {
                int sumRed = 0, sumGreen = 0, sumBlue = 0, count = 0;

                for (int row = 0; row < partSize; row++) {
                    if (y + row >= height) break;
                    for (int col = 0; col < partSize; col++) {
                        if (x + col >= width) break;
                        int color = pixels[(x + col) + (y + row) * width];
                        sumRed += Color.red(color);
                        sumGreen += Color.green(color);
                        sumBlue += Color.blue(color);
                        count++;
                    }
                }

                // count is at least 1, because each block starts inside the image.
                int averageColor = Color.rgb(sumRed / count, sumGreen / count, sumBlue / count);

                // 绘制像素块
                for (int row = 0; row < partSize; row++) {
                    if (y + row >= height) break;
                    for (int col = 0; col < partSize; col++) {
                        if (x + col >= width) break;
                        outputBitmap.setPixel(x + col, y + row, averageColor);
                    }
                }
            }
        }

        return outputBitmap;
    }

    private static int findClosestColor(int color, List<Integer> colorList) {
        // Seeded with the first entry, so an empty list throws here. On ties the earlier entry is
        // kept, since only a strictly smaller difference replaces it.
        int result = colorList.get(0);
        int minDiff = Integer.MAX_VALUE;
        for (int i : colorList) {
            int diff = calculateColorDifference(color, i);
            if (diff < minDiff) {
                minDiff = diff;
                result = i;
            }
        }
        return result;
    }

    private static int calculateColorDifference(int color1, int color2) {
        int r1 = Color.red(color1);
        int g1 = Color.green(color1);
        int b1 = Color.blue(color1);
        int r2 = Color.red(color2);
        int g2 = Color.green(color2);
        int b2 = Color.blue(color2);
        // Squared RGB distance; the largest possible value, 3 × 255² = 195075, fits in an int.
        // Example: 255,0,0 against 200,0,0 gives 55² = 3025.
        return (r1 - r2) * (r1 - r2) + (g1 - g2) * (g1 - g2) + (b1 - b2) * (b1 - b2);
    }

    private static int getShadowColor(Bitmap shadowBitmap, int xIndex, int yIndex, int partSize) {
        // 根据信纸底色和当前像素块的位置获取对应位置的颜色
        int imgWidth = shadowBitmap.getWidth();
        int imgHeight = shadowBitmap.getHeight();
        // Scales the offset inside the block to the shadow bitmap's size. Example: with partSize
        // 20 and a 100-pixel-wide shadow, col 7 maps to x 35; the largest index,
        // (partSize-1)*imgWidth/partSize, stays below imgWidth.
        int x = xIndex * imgWidth / partSize;
        int y = yIndex * imgHeight / partSize;
        return shadowBitmap.getPixel(x, y);
    }

    private static int blendColors(int color1, int color2) {
        // 混合两个颜色的透明度和颜色值
        int alpha = Color.alpha(color2);
        int inverseAlpha = 255 - alpha;
        return Color.rgb(
                (Color.red(color1) * inverseAlpha + Color.red(color2) * alpha) / 255,
                (Color.green(color1) * inverseAlpha + Color.green(color2) * alpha) / 255,
                (Color.blue(color1) * inverseAlpha + Color.blue(color2) * alpha) / 255
        );
    }


    public static void setImageBitmap(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Returns the live static list, so a later palette conversion changes what every holder of it
     * sees.
     */
    public static List<BrickInfo> getBrickInfoList() {
        return brickInfoList;
    }

}
