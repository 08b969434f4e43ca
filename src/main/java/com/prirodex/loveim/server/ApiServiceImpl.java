/*
 * Builds each backend call from RetrofitManager's Retrofit for the current Constants.BASE_URL.
 * ReturnCodeResponseTransformer turns a rejected returnCode or a transport error into an
 * ApiException that ends the stream. The shared provider then moves the work to io and the
 * delivery to the main thread.
 */
package com.prirodex.loveim.server;

import io.reactivex.rxjava3.functions.Consumer;

import braronex.common.lib.base.utils.SpUtils;
import braronex.common.lib.base.utils.ToastUtils;
import braronex.common.lib.net.RetrofitManager;
import braronex.common.lib.net.exception.FailureCallback;
import braronex.common.lib.net.exception.FailureConsumer;
import braronex.common.lib.net.response.ReturnCodeResponse;
import braronex.common.lib.net.schedulers.BaseSchedulerProvider;
import braronex.common.lib.net.schedulers.SchedulerProvider;
import braronex.common.lib.net.transformer.ReturnCodeResponseTransformer;

import com.prirodex.loveim.manager.Constants;

/**
 * Backend calls: the answer reaches onSuccess on the main thread, and a failure is toasted.
 */
public class ApiServiceImpl {
    private static final BaseSchedulerProvider sSchedulers = new SchedulerProvider();

    /**
     * Shared by every call, and both branches toast: local failures show their mapped text, and
     * server failures show only the reply's message, never its code.
     */
    private static final FailureCallback sToastFailure = new FailureCallback() {
        @Override
        public void onException(String desc) {
            ToastUtils.showShort(desc);
        }

        @Override
        public void onApiException(String code, String msg) {
            ToastUtils.showShort(msg);
        }
    };

    /** Deletes the account of the token stored at the time of the call. */
    public static void deleteAccount(Consumer<ReturnCodeResponse<Object>> onSuccess) {
        // The token is read when deleteAccount runs, and an empty string is sent if none is
        // stored.
        RetrofitManager.getInstance().getRetrofit(Constants.BASE_URL).create(ApiService.class)
                .deleteAccount(SpUtils.getInstance().getString("token", ""))
                .compose(ReturnCodeResponseTransformer.handleResponse())
                .compose(sSchedulers.applySchedulers())
                .subscribe(onSuccess, new FailureConsumer(sToastFailure));
    }
}
