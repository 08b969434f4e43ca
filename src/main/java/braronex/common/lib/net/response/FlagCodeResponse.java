package braronex.common.lib.net.response;

/**
 * Server reply that passes when code is "0" or flag is true.
 */
public class FlagCodeResponse<T> {
    private String code;
    private boolean flag;
    private String msg;

    public String getCode() {
        return code;
    }

    public boolean isFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }
}
