/*
 * Lets the user pick one image, shows it, and on confirm turns it into a brick mosaic through
 * ImageUtils.convertToPixel. The mosaic uses the slider-driven pixel size, brightness and
 * saturation and the black-and-white flag. The per-brick counts from ImageUtils.getBrickInfoList
 * are then listed in a popup. initView sets the slider defaults and wires every listener through
 * initClick. A gallery result stores the picked file in selectedImage, which confirm needs before
 * it does anything.
 */
package com.welrevel.legopixel.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import com.welrevel.legopixel.R;
import com.welrevel.legopixel.databinding.ActivityMainBinding;
import com.welrevel.legopixel.entity.BrickInfo;
import com.welrevel.legopixel.ui.popup.BrickListPopUpWindow;
import com.welrevel.legopixel.utils.ColorUtils;
import com.welrevel.legopixel.utils.ImageUtils;
import com.welrevel.legopixel.utils.PermissionCompat;
import com.welrevel.legopixel.utils.PictureSelector.GlideEngine;
import com.welrevel.legopixel.utils.PictureSelector.ImageFileCropSquareEngine;
import com.welrevel.legopixel.utils.PictureSelector.MeSandboxFileEngine;
import com.google.gson.Gson;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.language.LanguageConfig;
import com.luck.picture.lib.utils.MediaUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    private static final String TAG = "LOGCAT MainActivity";
    /**
     * Set only from a gallery result, and null until then, so confirm returns early before any
     * image has been picked.
     */
    private Uri selectedImage;
    private int pixelSize = 8;
    private float brightness = 1f;
    private float saturation = 1.5f;
    private ActivityMainBinding binding;
    private BrickListPopUpWindow brickListPopUpWindow;
    /**
     * Static, so the black-and-white choice outlives this activity instance. It is read when
     * confirm is clicked, and sets the switch when the activity starts.
     */
    private static boolean isBW = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        binding = (ActivityMainBinding) baseBinding;
        // Progress maps to a factor of progress / 100f, so 100 gives brightness 1f and 150 gives
        // saturation 1.5f, matching the field defaults. The labels show half the progress, so they
        // read 50 and 75.
        binding.brightnessSeekBar.setProgress(100);
        binding.saturationSeekBar.setProgress(150);
        binding.tvBrightness.setText("" + 50);
        // pixelSize starts at 8, which the size bar yields at progress 0.
        binding.tvSize.setText("" + pixelSize);
        binding.tvSaturation.setText("" + 75);
        binding.switchBW.setChecked(isBW);
        brickListPopUpWindow = new BrickListPopUpWindow(mContext);
        // Runs before confirm can first call ColorUtils.getRgbValues.
        ColorUtils.initColor();

        // Here it is called only to check or request at startup and its result is ignored. The
        // select button checks again and stops when it is false.
        checkPermission();
        initClick();
    }

    private void initClick() {
        // When the switch is checked the original image is hidden, leaving only the converted one
        // visible.
        binding.picSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> binding.originalImageView.setVisibility(isChecked ? View.GONE : View.VISIBLE));

        binding.brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // For example, progress 50 gives brightness 0.5f and the label 25.
                brightness = progress / 100f;
                binding.tvBrightness.setText("" + progress / 2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        binding.saturationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                saturation = progress / 100f;
                binding.tvSaturation.setText("" + progress / 2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        binding.sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int size, boolean fromUser) {
                // Each step doubles the brick size: progress 0 gives 8, 1 gives 16 and 2 gives 32.
                pixelSize = (int) Math.pow(2, size + 3);
                binding.tvSize.setText("" + pixelSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        binding.selectImageButton.setOnClickListener(view -> {
            // Without the needed permission the gallery is not opened at all.
            if (!checkPermission()) return;
            // Opens the gallery for a single image, cropped square, with WebP off and the sandbox
            // file engine. The chosen media list goes to analyticalSelectResults, and a cancel
            // changes nothing.
            PictureSelector.create(MainActivity.this)
                    .openGallery(SelectMimeType.ofImage())
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setCropEngine(new ImageFileCropSquareEngine())
                    .setMaxSelectNum(1)
                    .isWebp(false)
                    .setLanguage(LanguageConfig.ENGLISH)
                    .setSandboxFileEngine(new MeSandboxFileEngine())
                    .setOutputCameraDir(MeSandboxFileEngine.getSandboxCameraOutputPath(this))
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            Log.d(TAG, "result:" + new Gson().toJson(result));
                            analyticalSelectResults(result);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        });

        binding.confirmButton.setOnClickListener(view -> {
            try {
                if (selectedImage == null) return;
                // The shadow bitmap is decoded again on every confirm and is passed into the
                // conversion.
                Bitmap shadowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lego_shadow);
                // Slider and switch values are read at click time, so changes apply from the next
                // confirm onwards. openInputStream throws FileNotFoundException when the file is
                // gone, and that is handled below. The stream is closed once it is decoded.
                InputStream inputStream = getContentResolver().openInputStream(selectedImage);
                Bitmap selectedBitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                // The conversion runs inside the click listener, on the UI thread, and its result
                // replaces the picture in imageView.
                Bitmap convertBitmap = ImageUtils.convertToPixel(selectedBitmap,
                        pixelSize, ColorUtils.getRgbValues(isBW), brightness, saturation, shadowBitmap, isBW);
                if (convertBitmap != null) {
                    Log.d(TAG, "convertBitmap!=null");
                    binding.imageView.setImageBitmap(convertBitmap);
                } else {
                    Log.d(TAG, "convertBitmap==null");
                }

                // The brick list is read from ImageUtils after the conversion, and the popup is
                // shown even when convertBitmap is null.
                Log.d(TAG, "brickInfoList.size: " + ImageUtils.getBrickInfoList().size());
                for (BrickInfo brickInfo : ImageUtils.getBrickInfoList()) {
                    Log.d(TAG, "brickInfo: " + brickInfo.getName() + "_" + brickInfo.getAmount() + "_" + brickInfo.getColor());
                }
                showListPopup(ImageUtils.getBrickInfoList());
            } catch (IOException e) {
                e.printStackTrace();
            }
        });

        // A click listener reads the switch's new state, so isBW follows the user's taps, and
        // being static it keeps that state for the next activity instance.
        binding.switchBW.setOnClickListener(view -> isBW = binding.switchBW.isChecked());
    }

    /**
     * 选择回调
     *
     * @param result
     */
    private void analyticalSelectResults(List<LocalMedia> result) {
        // When width or height is 0, the size is read from the file, using the image or video
        // reader that matches the mime type.
        for (LocalMedia media : result) {
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize(this, media.getPath());
                    media.setWidth(imageExtraInfo.getWidth());
                    media.setHeight(imageExtraInfo.getHeight());
                } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    MediaExtraInfo videoExtraInfo = MediaUtils.getVideoSize(this, media.getPath());
                    media.setWidth(videoExtraInfo.getWidth());
                    media.setHeight(videoExtraInfo.getHeight());
                }
            }
            // Uses the cropped file when a crop was made, otherwise the real path, as a file URI.
            // With several results the last one would win, but maxSelectNum is 1.
            selectedImage = Uri.parse("file://" + (media.isCut() ? media.getCutPath() : media.getRealPath()));
            // Both views show the raw image until confirm replaces imageView with the mosaic.
            binding.imageView.setImageURI(selectedImage);
            binding.originalImageView.setImageURI(selectedImage);

        }
    }

    private boolean checkPermission() {
        // On Android 13 and above the image-specific permission is checked, and on older versions
        // the gallery permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return PermissionCompat.getInstance().checkImagePermission(this);
        }
        return PermissionCompat.getInstance().checkGalleryPermission(this);
    }

    /**
     * 显示列表
     */
    private void showListPopup(List<BrickInfo> brickInfoList) {
        // The popup is anchored to the activity's root view.
        brickListPopUpWindow.show(binding.getRoot(), brickInfoList);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }
}
