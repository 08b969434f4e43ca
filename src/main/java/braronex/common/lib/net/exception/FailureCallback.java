/*
 * Two-channel failure listener: local errors versus server-reported code and message.
 */
package braronex.common.lib.net.exception;

public interface FailureCallback {
    void onException(String desc);

    void onApiException(String code, String msg);
}
