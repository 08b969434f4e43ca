/*
 * Blacklist screen. BaseActivity sets R.layout.app_bar and binds the bar by its id, then initView
 * titles it with the text AppTest expects.
 */
package com.prirodex.loveim.ui.setting;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import com.prirodex.loveim.R;
import com.prirodex.module.middle.base.BaseActivity;
import com.prirodex.module.middle.widget.AppActionBar;

public class BlackListActivity extends BaseActivity {
    @BindView(R.id.app_bar)
    AppActionBar appBar;

    public static void startMe(Context context) {
        context.startActivity(new Intent(context, BlackListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        // The layout holds only the bar, so app_bar must be in it for the @BindView to resolve.
        return R.layout.app_bar;
    }

    @Override
    protected void initView() {
        appBar.setCenterText("黑名单");
    }
}
