package com.prirodex.loveim.utils;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A prompt with a title, a text and up to three buttons; a tap hands the button's text to its
 * listener and closes the dialog.
 */
public class ThreeDialog {
    public interface OnButtonClickListener {
        void onClick(String name);
    }

    private final AlertDialog.Builder builder;

    public ThreeDialog(Context context, int type) {
        builder = new AlertDialog.Builder(context);
    }

    public ThreeDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ThreeDialog setContent(String content) {
        builder.setMessage(content);
        return this;
    }

    public ThreeDialog setOneButton(String name, OnButtonClickListener listener) {
        builder.setPositiveButton(name, (dialog, which) -> listener.onClick(name));
        return this;
    }

    public ThreeDialog setThreeButton(String name, OnButtonClickListener listener) {
        builder.setNegativeButton(name, (dialog, which) -> listener.onClick(name));
        return this;
    }

    public void show() {
        builder.show();
    }
}
