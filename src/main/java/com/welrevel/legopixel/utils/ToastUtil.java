/*
 * Shows toasts by posting tagged Messages to one shared handler, which turns plain text into a
 * long toast and cancels the previous one kept in mToast. Error messages become one of two fixed
 * texts and are posted again as plain text.
 */
package com.welrevel.legopixel.utils;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.welrevel.legopixel.procedure.App;

/**
 * Toast 工具类
 */
public class ToastUtil {
    private static final int TAG_TXT = 1;
    private static final int TAG_ERROR = 2;

    private static Toast mToast;

    /**
     * One handler is created when the class first loads, and every call posts to it.
     */
    private static ToastHandler mHandler = ToastHandler.getInstance();

    public static void toast(String txt) {
        Message msg = new Message();
        msg.what = TAG_TXT;
        msg.obj = txt;
        mHandler.sendMessage(msg);
    }

    public static void requestError(Throwable e) {
        Message msg = new Message();
        msg.what = TAG_ERROR;
        // A null exception message is passed on as "null" and shown as an error request.
        msg.obj = String.valueOf(e.getMessage());
        mHandler.sendMessage(msg);
    }

    private static class ToastHandler extends Handler {
        private static final String ERROR_TIME_OUT = "Timeout";

        public static ToastHandler getInstance() {
            return new ToastHandler();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAG_TXT:
                    // Only one toast is shown at a time
                    if (mToast != null) {
                        mToast.cancel();
                    }
                    String txt = (String) msg.obj;
                    if (App.getContext() != null && !TextUtils.isEmpty(txt)) {
                        mToast = Toast.makeText(App.getContext(), txt, Toast.LENGTH_LONG);
                        mToast.show();
                    }
                    break;
                case TAG_ERROR:
                    String error = (String) msg.obj;
                    // The match is a case-sensitive substring test: "Read Timeout" gives "Time
                    // out", but "timeout" gives "Error request".
                    if (error.contains(ERROR_TIME_OUT)) {
                        ToastUtil.toast("Time out");
                    } else {
                        ToastUtil.toast("Error request");
                    }
                    break;
            }
        }
    }
}
