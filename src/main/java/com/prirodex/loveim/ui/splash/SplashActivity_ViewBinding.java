/*
 * Connects the splash activity to its views: the constructor looks up the start layout into the
 * activity's field and sends debounced taps on the start view to the activity's click handler.
 * unbind then clears these references and detaches the listener, and can succeed only once.
 */
package com.prirodex.loveim.ui.splash;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirodex.loveim.R;

/**
 * 启动页
 */

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;
    private View tvStartView;

    public SplashActivity_ViewBinding(SplashActivity target) {
        // Uses the window's decor view as the root for the view lookups.
        this(target,target.getWindow().getDecorView());
    }

    public SplashActivity_ViewBinding(final SplashActivity target, View source) {
        this.target=target;

        target.llStart= Utils.findRequiredViewAsType(source,R.id.ll_start,"field 'llStart'",
                LinearLayout.class);

        tvStartView= Utils.findRequiredView(source,R.id.tv_start,"method 'onViewClick'");
        tvStartView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        SplashActivity activity=target;
        // A second unbind finds target already null and throws.
        if(activity==null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target=null;
        activity.llStart=null;
        // The anonymous listener captures the activity, so removing it keeps the view from holding
        // the activity.
        tvStartView.setOnClickListener(null);
        tvStartView=null;
    }
}
