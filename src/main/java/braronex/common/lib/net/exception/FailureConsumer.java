/*
 * Adapts RxJava error signals to a FailureCallback by splitting them into two paths. An
 * ApiException whose code is one of LocalException's three local codes, and any other Throwable,
 * goes to onException with the throwable's own message. Any other ApiException goes to
 * onApiException with its code and message.
 */
package braronex.common.lib.net.exception;

import android.text.TextUtils;

import io.reactivex.rxjava3.functions.Consumer;

public class FailureConsumer implements Consumer<Throwable> {
    private FailureCallback failureCallback;

    public FailureConsumer(FailureCallback failureCallback) {
        this.failureCallback = failureCallback;
    }

    @Override
    public void accept(Throwable throwable) throws Throwable {
        if (throwable instanceof ApiException) {
            ApiException ex = (ApiException) throwable;
            String code = ex.getCode();
            String msg = ex.getMsg();
            // Null or empty code and message become "", so the equals checks below cannot throw
            // and the callback never receives null.
            if (TextUtils.isEmpty(code))
                code = "";
            if (TextUtils.isEmpty(msg))
                msg = "";
            if (code.equals(LocalException.UNKNOWN) ||
                    code.equals(LocalException.PARSE_ERROR) ||
                    code.equals(LocalException.NETWORK_ERROR)) {
                // Local codes pass the throwable's message, not the normalised msg.
                failureCallback.onException(throwable.getMessage());
            } else
                failureCallback.onApiException(code, msg);
        } else {
            failureCallback.onException(throwable.getMessage());
        }
    }
}
