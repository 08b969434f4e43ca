/*
 * On process start, runs the common module setup so that SpUtils and ToastUtils are ready.
 */
package com.prirodex.loveim;

import android.app.Application;

import braronex.common.lib.base.CommonModuleInit;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        new CommonModuleInit().onCreate(this);
    }
}
