/*
 * Gives typed access to the controls of the main layout. bind() takes the layout's inflated root,
 * which must be a LinearLayout, and the constructor looks up each control once by its id, so
 * callers read fields instead of calling findViewById. getRoot() hands back that same root.
 * Lookups happen only at bind time, so later changes to the view tree are not reflected in the
 * fields.
 */
package com.welrevel.legopixel.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.welrevel.legopixel.R;

/**
 * The binding of activity_main, written by hand as the binding compiler would write it.
 */
public final class ActivityMainBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final SeekBar brightnessSeekBar;
    public final SeekBar saturationSeekBar;
    public final SeekBar sizeSeekBar;
    public final TextView tvBrightness;
    public final TextView tvSaturation;
    public final TextView tvSize;
    public final Switch picSwitch;
    public final Switch switchBW;
    public final ImageView imageView;
    public final ImageView originalImageView;
    public final Button selectImageButton;
    public final Button confirmButton;

    private ActivityMainBinding(View root) {
        // The cast throws ClassCastException unless the root is a LinearLayout, so bind() must get
        // the layout's top view rather than one of its children.
        rootView = (LinearLayout) root;
        // findViewById returns null for an id absent from this tree, and that null is stored in
        // the field unchecked.
        brightnessSeekBar = root.findViewById(R.id.brightnessSeekBar);
        saturationSeekBar = root.findViewById(R.id.saturationSeekBar);
        sizeSeekBar = root.findViewById(R.id.sizeSeekBar);
        tvBrightness = root.findViewById(R.id.tvBrightness);
        tvSaturation = root.findViewById(R.id.tvSaturation);
        tvSize = root.findViewById(R.id.tvSize);
        picSwitch = root.findViewById(R.id.picSwitch);
        switchBW = root.findViewById(R.id.switchBW);
        imageView = root.findViewById(R.id.imageView);
        originalImageView = root.findViewById(R.id.originalImageView);
        selectImageButton = root.findViewById(R.id.selectImageButton);
        confirmButton = root.findViewById(R.id.confirmButton);
    }

    public static ActivityMainBinding bind(View root) {
        return new ActivityMainBinding(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
