/*
 * Page screen. startMe packs the title and the URL as the "title" and "url" extras, and initView
 * reads both back from the launching Intent to label the bar and load the page.
 */
package com.prirodex.loveim.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.prirodex.loveim.R;
import com.prirodex.module.middle.base.BaseActivity;
import com.prirodex.module.middle.widget.AppActionBar;

/**
 * Shows a web page under its title.
 */
public class WebActivity extends BaseActivity {
    AppActionBar appBar;
    WebView webView;

    public static void startMe(Context context, String title, String url) {
        context.startActivity(new Intent(context, WebActivity.class)
                .putExtra("title", title)
                .putExtra("url", url));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        appBar.setCenterText(getIntent().getStringExtra("title"));
        // The URL is loaded exactly as given, so the caller of startMe decides its scheme and
        // host.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
