/*
 * Sends HTTP requests on a background thread pool and reports results on the main thread. doPost
 * serializes the request object to JSON and doGet sends no body; both go through execute, which
 * runs request, parses the body into responseClass with JsonParseUtils, and wraps the outcome in
 * an HttpContext. Any exception, a status other than 200, or a body that parses to null leaves the
 * response null, which selects the failure callback. The complete callback follows in either case.
 */
package com.dalsaza.libs.core.net.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalsaza.libs.core.utils.JsonParseUtils;
import com.dalsaza.libs.core.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求: 请求体为JSON, 在后台线程发送, 结果在主线程回调
 */
public class HttpHelper {

    private static final String TAG = "HttpHelper";
    /**
     * Cached pool: idle threads are reused and new ones created on demand, so concurrent requests
     * don't queue behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper so listener callbacks run on the UI thread whichever worker
     * finished the request.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * @param context 调用方的 Context; 请求不依赖它
     */
    public HttpHelper(Context context) {
    }

    public void doPost(String url, Object request, Class<?> responseClass, RequestListener listener) {
        // Serialization happens on the caller's thread before the work is queued; Gson renders a
        // null request as the text null, so doPost always passes a body and therefore always
        // POSTs.
        execute(url, JsonParseUtils.obj2Json(request), responseClass, listener);
    }

    /**
     * GET请求(如逆地理编码), 回调同doPost
     */
    public void doGet(String url, Class<?> responseClass, RequestListener listener) {
        // A null body is what makes request use GET.
        execute(url, null, responseClass, listener);
    }

    private void execute(final String url, final String json, final Class<?> responseClass, final RequestListener listener) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Object response = null;
                try {
                    String body = request(url, json);
                    // json2Obj logs and returns null on a parse error instead of throwing, and
                    // Gson returns null for an empty body, so both end as a failed request.
                    response = JsonParseUtils.json2Obj(body, responseClass);
                } catch (Exception e) {
                    // Network and status errors are only logged; the null response carried forward
                    // is what tells the listener it failed.
                    LogUtils.e(TAG, url + " " + e);
                }
                final HttpContext httpContext = new HttpContext();
                httpContext.setResponseObject(response);
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        // With no listener the request still runs and its result is dropped.
                        if (listener == null) {
                            return;
                        }
                        // Success means only a non-null parsed object; the status isn't rechecked
                        // because request already threw on anything but 200.
                        if (httpContext.getResponseObject() != null) {
                            listener.onHttpRequestSuccess(url, httpContext);
                        } else {
                            listener.onHttpRequestFailed(url, httpContext);
                        }
                        // Called after either branch within the same main-thread task, so it
                        // always comes last.
                        listener.onHttpRequestComplete(url, httpContext);
                    }
                });
            }
        });
    }

    /**
     * json为null时发GET请求, 否则以json为请求体发POST请求
     */
    private static String request(String url, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Both values are milliseconds: a stalled connect or a stalled read each fails after ten
        // seconds and ends in the failure callback.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            // Without a body the connection keeps HttpURLConnection's default method, GET.
            if (json != null) {
                connection.setRequestMethod("POST");
                // doOutput must be set before getOutputStream, otherwise opening the stream
                // throws.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(json.getBytes("UTF-8"));
                out.close();
            }
            // Only 200 counts; other 2xx codes such as 201 or 204, and redirects the connection
            // does not follow, become failures.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Reads in 4096-byte chunks until read returns -1; the whole body is collected before
            // decoding, so a multi-byte UTF-8 character split across two chunks still decodes
            // correctly.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            // Runs on every path, including the exception thrown for a bad status.
            connection.disconnect();
        }
    }
}
