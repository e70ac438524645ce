package com.welrevel.legopixel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.welrevel.legopixel.R;
import com.welrevel.legopixel.databinding.ActivityMainBinding;

/**
 * Sets the content from getLayoutResId(), keeps that layout's binding in baseBinding, then calls
 * initView.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    /**
     * The binding of the content layout, or null for a layout that has no binding class.
     */
    protected ViewBinding baseBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutResId());
        View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        if (getLayoutResId() == R.layout.activity_main) {
            baseBinding = ActivityMainBinding.bind(root);
        }
        initView(savedInstanceState);
    }

    protected abstract void initView(Bundle savedInstanceState);

    public abstract int getLayoutResId();

    /**
     * Starts the given activity, with the bundle, when there is one, as its extras.
     */
    public void doIntent(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
