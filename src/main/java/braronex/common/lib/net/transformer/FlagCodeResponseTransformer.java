/*
 * Checks a FlagCodeResponse stream and turns failures into ApiException. Transport or parse errors
 * are first mapped through LocalException. Each emitted response is then passed on or turned into
 * an error depending on its code and flag, so subscribers get either a successful response or an
 * ApiException.
 */
package braronex.common.lib.net.transformer;

import android.text.TextUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.functions.Function;

import braronex.common.lib.net.exception.ApiException;
import braronex.common.lib.net.exception.LocalException;
import braronex.common.lib.net.response.FlagCodeResponse;

public class FlagCodeResponseTransformer {
    public static <T> ObservableTransformer<FlagCodeResponse<T> , FlagCodeResponse<T> > handleResponse() {
        // The order matters. Errors are mapped before flatMap, so the ApiException that
        // ResponseFunction creates does not pass through LocalException and get turned into
        // UNKNOWN.
        return observable -> observable
                .onErrorResumeNext(new ErrorResumeFunction<>())
                .flatMap(new ResponseFunction<>());
    }

    //code为"0"或flag为true时放行，否则以code和msg发出ApiException
    private static class ResponseFunction<T> implements Function<FlagCodeResponse<T>, ObservableSource<FlagCodeResponse<T>>> {
        @Override
        public ObservableSource<FlagCodeResponse<T>> apply(FlagCodeResponse<T> httpResult) {
            String code = httpResult.getCode();
            boolean flag = httpResult.isFlag();
            // A null code becomes "" to avoid an NPE. For example, code null with flag false
            // yields ApiException("", msg).
            if (TextUtils.isEmpty(code))
                code = "";
            // Either condition is enough. Code "5" with flag true still passes.
            if (code.equals("0") || flag) {
                return Observable.just(httpResult);
            } else {
                return Observable.error(new ApiException(code, httpResult.getMsg()));
            }
        }
    }

    private static class ErrorResumeFunction<T> implements Function<Throwable, ObservableSource<? extends FlagCodeResponse<T>>> {
        @Override
        public ObservableSource<? extends FlagCodeResponse<T>> apply(Throwable throwable) throws Exception {
            // Replaces the upstream error with the mapped ApiException, so downstream sees only
            // ApiException.
            return Observable.error(LocalException.handleException(throwable));
        }
    }
}
