/*
 * Sends each OkHttp logging-interceptor line to the Android debug log under one tag.
 */
package braronex.common.lib.net.interceptor;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        Log.d("ymyy-OkHttp", message);
    }
}
