/*
 * Checks a ReturnCodeResponse stream the same way as the flag-code variant, using returnCode
 * alone. Upstream errors are mapped to local-code ApiExceptions by LocalException. Each emitted
 * response either passes through when returnCode is "0" or becomes an ApiException built from
 * returnCode and message.
 */
package braronex.common.lib.net.transformer;

import android.text.TextUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.functions.Function;

import braronex.common.lib.net.exception.ApiException;
import braronex.common.lib.net.exception.LocalException;
import braronex.common.lib.net.response.ReturnCodeResponse;

public class ReturnCodeResponseTransformer {
    public static <T> ObservableTransformer<ReturnCodeResponse<T>, ReturnCodeResponse<T>> handleResponse() {
        // Mapping errors before flatMap keeps ResponseFunction's ApiException out of
        // LocalException. If the order were reversed, server codes would be replaced by UNKNOWN.
        return observable -> observable
                .onErrorResumeNext(new ErrorResumeFunction<>())
                .flatMap(new ResponseFunction<>());
    }

    //returnCode为"0"时放行，否则以returnCode和message发出ApiException
    private static class ResponseFunction<T> implements Function<ReturnCodeResponse<T>, ObservableSource<ReturnCodeResponse<T>>> {
        @Override
        public ObservableSource<ReturnCodeResponse<T>> apply(ReturnCodeResponse<T> httpResult) {

            String returnCode = httpResult.getReturnCode();
            // A null or empty returnCode becomes "", so it fails the check. For example, null
            // yields ApiException("", message) rather than an NPE.
            if (TextUtils.isEmpty(returnCode))
                returnCode = "";
            if (returnCode.equals("0")) {
                return Observable.just(httpResult);
            } else {
                return Observable.error(new ApiException(returnCode, httpResult.getMessage()));
            }
        }
    }

    private static class ErrorResumeFunction<T> implements Function<Throwable, ObservableSource<? extends ReturnCodeResponse<T>>> {
        @Override
        public ObservableSource<? extends ReturnCodeResponse<T>> apply(Throwable throwable) throws Exception {
            // Any transport, parse or other upstream failure reaches subscribers as an
            // ApiException with a local code.
            return Observable.error(LocalException.handleException(throwable));
        }
    }
}
