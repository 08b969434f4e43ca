/*
 * Result listener for a request: success value, server error, or local failure.
 */
package braronex.common.lib.net.interfaces;

public interface HttpCallBack<T> {
    void onApiException(String code, String msg);

    void onException(String desc);

    void onSuccess(T result);
}
