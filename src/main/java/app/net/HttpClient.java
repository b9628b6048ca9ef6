/*
 * Sends GET requests through one shared OkHttp client and delivers results on the main thread.
 * request appends query parameters with buildUrl and enqueues the call. OkHttp's background
 * callbacks go through postFailure or postSuccess, which post to a main-looper Handler. Both paths
 * check connectivity and report onMessage instead of the normal result when the device looks
 * offline. Exceptions thrown by the callback are caught.
 */
package app.net;

import android.os.Handler;
import android.os.Looper;

import com.synono.game.sdk.base.utils.AppUtils;
import com.synono.game.sdk.base.utils.LogUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClient {
    public static OkHttpClient client;
    public Handler mainHandler;
    public static volatile HttpClient instance;

    /**
     * Each new instance replaces the static client, built with 10-second connect, read and write
     * timeouts.
     */
    public HttpClient() {
        client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS).build();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Creates the instance on first call; later calls return it.
     */
    public static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public void request(final String url, final Map<String, String> queryMap, final HttpCallback callback) {
        // A null map is treated as empty, so the URL is used unchanged.
        String requestUrl = buildUrl(url, queryMap == null ? new HashMap<String, String>() : queryMap);
        LogUtils.d("请求URL: " + requestUrl);

        Request request = new Request.Builder().url(requestUrl).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailure("netFaiure", e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx reply is closed and reported through onFailure.
                if (!response.isSuccessful()) {
                    response.close();
                    postFailure("netFaiure", new IOException("" + response), callback);
                    return;
                }
                // string() reads the whole body and closes it.
                String respBody = response.body().string();
                postSuccess(respBody, callback);
            }
        });
    }

    public final void postFailure(final String message, final IOException e, final HttpCallback callback) {
        // Connectivity is read on the OkHttp thread before posting; postSuccess reads it later, on
        // the main thread.
        final boolean networkAvailable = AppUtils.isNetworkConnected(AppUtils.getContext());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null callback receives nothing.
                if (callback != null) {
                    try {
                        if (networkAvailable) {
                            callback.onFailure(message, e);
                        } else {
                            // When offline, the failure detail is dropped in favour of a fixed
                            // prompt.
                            callback.onMessage("请检查网络链接", "请检查网络链接");
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    public final void postSuccess(final String respBody, final HttpCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    try {
                        boolean networkAvailable = AppUtils.isNetworkConnected(AppUtils.getContext());
                        if (networkAvailable) {
                            callback.onSuccess(respBody);
                        } else {
                            callback.onMessage("请检查网络链接", "请检查网络链接");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Appends each entry verbatim as key=value, without encoding. The first entry gets ? unless
     * the URL already has one, and the rest get &: "/p" with {a=1} gives "/p?a=1", and "/p?x=0"
     * with {a=1} gives "/p?x=0&a=1". Entry order follows the map's iteration.
     */
    public static String buildUrl(String url, Map<String, String> param) {
        StringBuilder buffer = new StringBuilder(url);
        boolean first = true;
        for (Map.Entry<String, String> entry : param.entrySet()) {
            if (first && !url.contains("?")) {
                first = false;
                buffer.append("?");
            } else {
                buffer.append("&");
            }
            buffer.append(entry.getKey());
            buffer.append("=");
            buffer.append(entry.getValue());
        }
        return buffer.toString();
    }

    /**
     * Static shortcut through the singleton.
     */
    public static void get(String url, Map<String, String> queryMap, HttpCallback callback) {
        getInstance().request(url, queryMap, callback);
    }

    public interface HttpCallback {
        /**
         * 请求成功
         */
        void onSuccess(String respBody);

        /**
         * 请求失败
         */
        void onFailure(String message, IOException e);

        /**
         * 请求失败的提示信息
         */
        void onMessage(String title, String hintMsg);
    }
}
