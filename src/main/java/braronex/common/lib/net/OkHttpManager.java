/*
 * Builds a new OkHttpClient on each call, with one application interceptor that logs the lines,
 * headers and bodies of every exchange through HttpLogger.
 */
package braronex.common.lib.net;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import braronex.common.lib.net.interceptor.HttpLogger;

public class OkHttpManager {
    public static OkHttpClient initOkHttpClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLogger());
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        return new OkHttpClient.Builder().addInterceptor(logging).build();
    }
}
