package braronex.common.lib.net.exception;

/**
 * An error with a server or local code; getMessage gives msg, and rawMsg keeps the original cause
 * text.
 */
public class ApiException extends Exception {
    private final String code;
    private final String msg;
    private String rawMsg;

    public ApiException(String code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getRawMsg() {
        return rawMsg;
    }

    public void setRawMsg(String rawMsg) {
        this.rawMsg = rawMsg;
    }
}
