package com.welrevel.legopixel.utils.PictureSelector;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.engine.CropFileEngine;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;

/**
 * PictureSelector's crop engine: hands the picked photo to uCrop to be cropped square.
 */
public class ImageFileCropSquareEngine implements CropFileEngine {

    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        UCrop.of(srcUri, destinationUri).withAspectRatio(1, 1).start(fragment.requireActivity(), fragment, requestCode);
    }
}
