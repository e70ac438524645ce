/*
 * Holds static references to the running application object and its context, both set in onCreate,
 * and initializes PreferenceUtil with that context at startup. Other classes can then reach a
 * Context through getContext or getInstance without being given one.
 */
package com.welrevel.legopixel.procedure;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.welrevel.legopixel.utils.PreferenceUtil;

public class App extends Application {
    private final static String TAG = "LOGCAT app";

    private static App mInstance;
    private static Context mContext;

    /**
     * Returns null until onCreate has run, and afterwards whatever setContext last stored.
     */
    public static Context getContext() {
        return mContext;
    }

    public static void setContext(Context context) {
        mContext = context;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        mContext = getApplicationContext();
        PreferenceUtil.initialize(getApplicationContext());
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Finds this process's name by matching its pid against the running process list, and returns
     * null when no entry matches.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    public static App getInstance() {
        return mInstance;
    }



}
