/*
 * Turns any Throwable from a request pipeline into an ApiException that carries one of three local
 * codes and a fixed message. Parse failures map to PARSE_ERROR. Connection, unknown-host and
 * timeout failures map to NETWORK_ERROR. Everything else, including null, maps to UNKNOWN.
 */
package braronex.common.lib.net.exception;

import android.net.ParseException;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

public class LocalException {
    public static final String UNKNOWN = "20201010";
    public static final String PARSE_ERROR = "20201011";
    public static final String NETWORK_ERROR = "20201012";

    public static ApiException handleException(Throwable e) {

        try {
            // A null e throws here and is caught. Logging then never stops the mapping, and null
            // falls through to the UNKNOWN branch.
            Log.d("braronex-OkHttp-error", e.getMessage());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            return new ApiException(PARSE_ERROR, "数据解析异常");
        }
        if (e instanceof ConnectException) {
            // Shares NETWORK_ERROR with the next branch but has its own message, so callers can
            // tell them apart only by message.
            return new ApiException(NETWORK_ERROR, "网络异常");
        }
        if (e instanceof UnknownHostException ||
                e instanceof SocketTimeoutException) {
            return new ApiException(NETWORK_ERROR, "服务连接失败");
        } else {
            // Only this branch keeps the original exception text, and only when it is non-empty.
            // For example, a null e or a blank message leaves the raw message unset.
            ApiException ex = new ApiException(UNKNOWN, "未知错误");
            if (e != null) {
                String desc = e.getMessage();
                if (!TextUtils.isEmpty(desc)) {
                    ex.setRawMsg(desc);
                }
            }
            return ex;
        }
    }
}
