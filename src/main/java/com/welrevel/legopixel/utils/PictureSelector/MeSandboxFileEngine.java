package com.welrevel.legopixel.utils.PictureSelector;

import android.content.Context;

import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.utils.SandboxTransformUtils;

import java.io.File;

/**
 * PictureSelector's sandbox engine: copies a picked photo into the app's own storage.
 */
public class MeSandboxFileEngine implements UriToFileTransformEngine {

    @Override
    public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType, OnKeyValueResultCallbackListener call) {
        call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType));
    }

    /**
     * The folder for camera output inside the app's storage, made when missing.
     */
    public static String getSandboxCameraOutputPath(Context context) {
        File dir = new File(context.getExternalFilesDir(""), "Sandbox");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
