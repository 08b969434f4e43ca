/*
 * Robolectric tests of the common library's pieces on the JVM. They cover the image URL helper,
 * the per-URL Retrofit cache, how LocalException maps throwables to local codes and Chinese texts,
 * how FailureConsumer routes errors, both response transformers, the scheduler threading and
 * RSBlur. Tests share only process-wide singletons such as RetrofitManager's cache. The private
 * helpers at the end turn each case into one call: assertMapped checks code and getMessage, and
 * assertFails checks code and getMsg on the error that ends a stream.
 */
package braronex.common.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.net.ParseException;
import android.os.Looper;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import retrofit2.Retrofit;

import braronex.common.lib.image_loader.glide.ProcessingUrlTool;
import braronex.common.lib.image_loader.glide.RSBlur;
import braronex.common.lib.img.R;
import braronex.common.lib.net.RetrofitManager;
import braronex.common.lib.net.exception.ApiException;
import braronex.common.lib.net.exception.FailureCallback;
import braronex.common.lib.net.exception.FailureConsumer;
import braronex.common.lib.net.exception.LocalException;
import braronex.common.lib.net.response.FlagCodeResponse;
import braronex.common.lib.net.response.ReturnCodeResponse;
import braronex.common.lib.net.schedulers.SchedulerProvider;
import braronex.common.lib.net.transformer.FlagCodeResponseTransformer;
import braronex.common.lib.net.transformer.ReturnCodeResponseTransformer;

/**
 * Robolectric supplies Looper, Bitmap, RenderScript and the library's resources without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonLibTest {
    @Test
    public void covertGivesPlaceholderUrlOrImageDomainPath() {
        // null and empty input both give the placeholder drawable id instead of a URL.
        assertEquals(R.drawable.icn_empty_portrait, ProcessingUrlTool.covert(null));
        assertEquals(R.drawable.icn_empty_portrait, ProcessingUrlTool.covert(""));
        // Checks that the placeholder id really resolves to a drawable.
        assertTrue(RuntimeEnvironment.getApplication().getDrawable(R.drawable.icn_empty_portrait) != null);
        // Absolute http and https URLs pass through unchanged.
        assertEquals("http://a.example/1.png", ProcessingUrlTool.covert("http://a.example/1.png"));
        assertEquals("https://a.example/1.png", ProcessingUrlTool.covert("https://a.example/1.png"));
        // A relative path is appended to IMAGE_DOMAIN as is: "/1.png" becomes IMAGE_DOMAIN +
        // "/1.png", with no slash added or removed.
        assertEquals(ProcessingUrlTool.IMAGE_DOMAIN + "/1.png", ProcessingUrlTool.covert("/1.png"));
    }

    @Test
    public void getRetrofitCachesOnePerBaseUrlOnTheLoggingClient() {
        // Building a Retrofit opens no connection, so ports 1 and 2 are never contacted; a
        // repeated base URL must return the cached instance.
        Retrofit retrofit = RetrofitManager.getInstance().getRetrofit("http://127.0.0.1:1/");
        assertSame(retrofit, RetrofitManager.getInstance().getRetrofit("http://127.0.0.1:1/"));
        // A different port is a different key, so a new Retrofit is built for it.
        assertNotSame(retrofit, RetrofitManager.getInstance().getRetrofit("http://127.0.0.1:2/"));
        // The call factory must be an OkHttpClient whose first application interceptor is an
        // HttpLoggingInterceptor, so every request is logged.
        assertTrue(((OkHttpClient) retrofit.callFactory()).interceptors().get(0) instanceof HttpLoggingInterceptor);
    }

    @Test
    public void handleExceptionMapsToLocalCodes() {
        // Parse failures from Gson, org.json and Android all map to PARSE_ERROR with 数据解析异常.
        assertMapped(new JsonParseException("x"), LocalException.PARSE_ERROR, "数据解析异常");
        assertMapped(new JSONException("x"), LocalException.PARSE_ERROR, "数据解析异常");
        assertMapped(new ParseException("x"), LocalException.PARSE_ERROR, "数据解析异常");
        // A refused connection gives NETWORK_ERROR with 网络异常; an unknown host and a timeout share
        // NETWORK_ERROR but use 服务连接失败.
        assertMapped(new ConnectException(), LocalException.NETWORK_ERROR, "网络异常");
        assertMapped(new UnknownHostException(), LocalException.NETWORK_ERROR, "服务连接失败");
        assertMapped(new SocketTimeoutException(), LocalException.NETWORK_ERROR, "服务连接失败");
        // Any other throwable is UNKNOWN with 未知错误, and the cause's own message is kept as rawMsg.
        assertEquals("boom", assertMapped(new IllegalStateException("boom"), LocalException.UNKNOWN, "未知错误").getRawMsg());
        // A null throwable is accepted as well and gives UNKNOWN with a null rawMsg.
        assertNull(assertMapped(null, LocalException.UNKNOWN, "未知错误").getRawMsg());
    }

    @Test
    public void failureConsumerRoutesLocalCodesAndThrowablesToOnException() throws Throwable {
        // Records each callback as text, so the order and the arguments can be compared in one
        // assertion.
        List<String> calls = new ArrayList<>();
        FailureConsumer consumer = new FailureConsumer(new FailureCallback() {
            @Override
            public void onException(String desc) {
                calls.add("exception " + desc);
            }

            @Override
            public void onApiException(String code, String msg) {
                calls.add("api " + code + "|" + msg);
            }
        });
        // The three local codes go to onException with the exception's message, even though they
        // arrive as ApiExceptions.
        consumer.accept(new ApiException(LocalException.UNKNOWN, "u"));
        consumer.accept(new ApiException(LocalException.PARSE_ERROR, "p"));
        consumer.accept(new ApiException(LocalException.NETWORK_ERROR, "n"));
        // A throwable that is not an ApiException also goes to onException, using its message.
        consumer.accept(new IOException("io"));
        // Any other code, here 1001, counts as a server error and reaches onApiException with its
        // code and msg.
        consumer.accept(new ApiException("1001", "bad"));
        // A null code and a null msg still count as a server error and arrive as empty strings, so
        // the record reads "api |" and not "api null|null".
        consumer.accept(new ApiException(null, null));
        assertEquals(List.of("exception u", "exception p", "exception n", "exception io", "api 1001|bad", "api |"), calls);
    }

    @Test
    public void flagCodeTransformerPassesCodeZeroOrFlag() {
        // The anonymous TypeToken keeps the generic type, so Gson builds FlagCodeResponse<Object>
        // from the JSON.
        TypeToken<FlagCodeResponse<Object>> type = new TypeToken<FlagCodeResponse<Object>>() {};
        ObservableTransformer<FlagCodeResponse<Object>, FlagCodeResponse<Object>> transformer =
                FlagCodeResponseTransformer.handleResponse();
        // code "0" alone passes, and the very same object comes out.
        assertPasses(parse("{\"code\":\"0\"}", type), transformer);
        // A non-zero code still passes when flag is true.
        assertPasses(parse("{\"code\":\"5\",\"flag\":true}", type), transformer);
        // Code 5 without flag fails, carrying the server's code and msg.
        assertFails(Observable.just(parse("{\"code\":\"5\",\"msg\":\"no\"}", type)), transformer, "5", "no");
        // Without a code field Gson leaves code null, and the transformer reports it as an empty
        // code with the reply's msg.
        assertFails(Observable.just(parse("{\"msg\":\"none\"}", type)), transformer, "", "none");
        // Errors from upstream go through LocalException, so a ConnectException arrives as
        // NETWORK_ERROR.
        assertFails(Observable.error(new ConnectException()), transformer, LocalException.NETWORK_ERROR, "网络异常");
    }

    @Test
    public void returnCodeTransformerPassesReturnCodeZero() {
        TypeToken<ReturnCodeResponse<Object>> type = new TypeToken<ReturnCodeResponse<Object>>() {};
        ObservableTransformer<ReturnCodeResponse<Object>, ReturnCodeResponse<Object>> transformer =
                ReturnCodeResponseTransformer.handleResponse();
        // returnCode "0" passes unchanged.
        assertPasses(parse("{\"returnCode\":\"0\"}", type), transformer);
        // Another returnCode fails with that code, and the reply's message field becomes msg.
        assertFails(Observable.just(parse("{\"returnCode\":\"7\",\"message\":\"no\"}", type)), transformer, "7", "no");
        // A JsonParseException from upstream becomes PARSE_ERROR.
        assertFails(Observable.error(new JsonParseException("x")), transformer, LocalException.PARSE_ERROR, "数据解析异常");
    }

    @Test
    public void schedulerProviderWorksOnIoAndDeliversOnTheMainThread() throws InterruptedException {
        // AtomicReference hands each thread over to the test thread safely.
        AtomicReference<Thread> worker = new AtomicReference<>();
        AtomicReference<Thread> receiver = new AtomicReference<>();
        // fromCallable runs on the io thread picked by subscribeOn.
        Observable.fromCallable(() -> {
            worker.set(Thread.currentThread());
            return 1;
        }).compose(new SchedulerProvider().applySchedulers()).subscribe(value -> receiver.set(Thread.currentThread()));
        // Robolectric's main looper runs posted work only when it is idled, so the loop drains it
        // every 10 ms until the value arrives or 5000 ms pass.
        long end = System.currentTimeMillis() + 5000;
        while (receiver.get() == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // The value must be delivered on the main looper's thread and not on the worker thread.
        assertSame(Looper.getMainLooper().getThread(), receiver.get());
        assertNotSame(receiver.get(), worker.get());
    }

    @Test
    public void blurLeavesTheContextThatAnotherBlurUses() {
        // A 4x4 ARGB_8888 bitmap keeps the blur cheap.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // This second context is created before the blur runs.
        RenderScript other = RenderScript.create(RuntimeEnvironment.getApplication());
        // blur returns the bitmap it was given, so it writes its result in place.
        assertSame(bitmap, RSBlur.blur(RuntimeEnvironment.getApplication(), bitmap, 2));
        // Using the other context after the blur shows that blur tore down only the context it
        // created.
        Allocation.createFromBitmap(other, bitmap).destroy();
    }

    /**
     * Maps e through LocalException and checks both code and getMessage; it returns the exception
     * so callers can also check rawMsg.
     */
    private static ApiException assertMapped(Throwable e, String code, String msg) {
        ApiException ex = LocalException.handleException(e);
        assertEquals(code, ex.getCode());
        assertEquals(msg, ex.getMessage());
        return ex;
    }

    /**
     * A fresh Gson leaves fields missing from the JSON at their Java defaults: null strings and a
     * false flag.
     */
    private static <T> T parse(String json, TypeToken<T> type) {
        return new Gson().fromJson(json, type.getType());
    }

    /**
     * test() subscribes at once; assertValue requires exactly one value equal to the input.
     */
    private static <T> void assertPasses(T response, ObservableTransformer<T, T> transformer) {
        Observable.just(response).compose(transformer).test().assertValue(response);
    }

    /**
     * Passes only when the stream ends in an ApiException whose code and getMsg both match.
     */
    private static <T> void assertFails(Observable<T> source, ObservableTransformer<T, T> transformer, String code, String msg) {
        source.compose(transformer).test().assertError(e -> code.equals(((ApiException) e).getCode())
                && msg.equals(((ApiException) e).getMsg()));
    }
}
