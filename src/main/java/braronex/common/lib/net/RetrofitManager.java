/*
 * Caches one Retrofit instance per base URL, building it on the first request for that URL and
 * returning the cached one afterwards. The manager is a lazily created singleton guarded by
 * double-checked locking. Every built instance shares the OkHttp client setup from OkHttpManager,
 * RxJava3 call adapters and a Gson converter.
 */
package braronex.common.lib.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {
    private final Map<String, Retrofit> retrofits;
    /**
     * Volatile is what lets the double-checked locking below publish a fully constructed instance
     * to other threads.
     */
    private static volatile RetrofitManager sRetrofitManager;

    private RetrofitManager() {
        retrofits = Collections.synchronizedMap(new HashMap<>());
    }

    public static RetrofitManager getInstance() {
        if (sRetrofitManager == null) {
            synchronized (RetrofitManager.class) {
                if (sRetrofitManager == null) {
                    sRetrofitManager = new RetrofitManager();
                }
            }
        }
        return sRetrofitManager;
    }

    public Retrofit getRetrofit(String baseUrl) {
        // The lookup and the later put are separate map calls, so the map's own locking covers
        // each call but not the pair.
        Retrofit retrofit = retrofits.get(baseUrl);

        if (retrofit != null) {
            return retrofit;
        }

        // Complex map key serialization writes maps whose keys are objects as arrays of key/value
        // pairs instead of using the keys' toString.
        Gson gson = new GsonBuilder()
                .enableComplexMapKeySerialization().create();
        retrofit = new Retrofit.Builder()
                .client(OkHttpManager.initOkHttpClient())
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        retrofits.put(baseUrl, retrofit);

        return retrofit;
    }
}
