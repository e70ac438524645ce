/*
 * Shows the splash layout, then after one second opens MainActivity through doIntent and finishes
 * itself, so back does not return here.
 */
package com.welrevel.legopixel.ui.activity;

import android.os.Bundle;

import com.welrevel.legopixel.R;

public class SplashActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        //延时跳转主页
        getWindow().getDecorView().postDelayed(() -> {
            doIntent(MainActivity.class, null);
            finish();
        }, 1000);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_splash;
    }

}
