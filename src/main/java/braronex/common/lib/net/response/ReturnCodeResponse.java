package braronex.common.lib.net.response;

/**
 * Server reply that passes when returnCode is "0".
 */
public class ReturnCodeResponse<T> {
    private String returnCode;
    private String message;

    public String getReturnCode() {
        return returnCode;
    }

    public String getMessage() {
        return message;
    }
}
