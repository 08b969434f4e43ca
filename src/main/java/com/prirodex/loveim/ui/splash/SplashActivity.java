package com.prirodex.loveim.ui.splash;

import android.view.View;
import android.widget.LinearLayout;

import com.prirodex.loveim.R;
import com.prirodex.loveim.ui.setting.SettingActivity;
import com.prirodex.module.middle.base.BaseActivity;

/**
 * 启动页: a tap on the start text opens the settings; this page stays beneath them.
 */
public class SplashActivity extends BaseActivity {
    LinearLayout llStart;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
    }

    void onViewClick(View v) {
        SettingActivity.startMe(mContext);
    }
}
