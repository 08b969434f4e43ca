/*
 * Binds WebActivity's app bar and web view fields to views found under a root view, and nulls them
 * again on unbind. The one-argument constructor uses the activity window's decor view as that
 * root.
 */
package com.prirodex.loveim.ui.setting;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirodex.loveim.R;
import com.prirodex.module.middle.widget.AppActionBar;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    // A missing view or one of the wrong type throws here, with the quoted field name in the
    // message.
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppActionBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    // Since target is cleared below, a second unbind call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.webView = null;
  }
}
