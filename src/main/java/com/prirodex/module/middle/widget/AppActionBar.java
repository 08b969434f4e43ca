package com.prirodex.module.middle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The bar at the top of a screen, showing its title in the centre.
 */
public class AppActionBar extends TextView {
    public AppActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCenterText(String text) {
        setText(text);
    }
}
