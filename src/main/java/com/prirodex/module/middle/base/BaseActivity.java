package com.prirodex.module.middle.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;

/**
 * Sets the screen's layout, binds its views and then lets it fill them.
 */
public abstract class BaseActivity extends Activity {
    protected Context mContext;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
    }
}
