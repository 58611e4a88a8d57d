/*
 * Uploads a bitmap to the configured upload URL as a JPEG POST body on a new thread and passes the
 * URL the server returns to a listener on the main thread. onBegin and the compression run on the
 * caller's thread. Afterwards exactly one of onUpdateComplate, with a one-element list, or onError
 * is called.
 */
package com.mitebex.pedometer.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mitebex.pedometer.config.ServiceConfig;
import com.dalsaza.libs.core.utils.JsonParseUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片上传: 以JPEG为请求体POST到服务器, 服务器返回 {"url":"..."}
 */
public class UpdateUtil {

    private static UpdateUtil instance;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized UpdateUtil getInstance() {
        if (instance == null) {
            instance = new UpdateUtil();
        }
        return instance;
    }

    public void updateImages(Bitmap bitmap, final ImageUpdateListener listener) {
        listener.onBegin();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Compressing here, at quality 80, means the background thread only reads the finished
        // byte array and never the bitmap.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
        final byte[] body = bytes.toByteArray();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = null;
                // This default message is reported when the request succeeds but no url can be
                // read from the answer.
                String error = "上传失败";
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(ServiceConfig.UPLOAD_URL).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "image/jpeg");
                    OutputStream out = connection.getOutputStream();
                    out.write(body);
                    out.close();
                    // For an error status HttpURLConnection throws here, so server errors end in
                    // the catch with the exception's text.
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream answer = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        answer.write(buffer, 0, len);
                    }
                    in.close();
                    // A null parse result leaves url null, which is reported below as an error.
                    UploadRsp rsp = JsonParseUtils.json2Obj(answer.toString("UTF-8"), UploadRsp.class);
                    url = rsp == null ? null : rsp.url;
                } catch (Exception e) {
                    error = e.toString();
                } finally {
                    // 失败时也断开连接, 释放流
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                // Copied into final locals so the main-thread runnable can read them.
                final String imageUrl = url;
                final String message = error;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Both a null and an empty url count as failure.
                        if (TextUtils.isEmpty(imageUrl)) {
                            listener.onError(message);
                        } else {
                            List<String> urls = new ArrayList<>();
                            urls.add(imageUrl);
                            listener.onUpdateComplate(urls);
                        }
                    }
                });
            }
        }).start();
    }

    /** 上传接口的返回 */
    private static class UploadRsp {
        String url;
    }

    public interface ImageUpdateListener {
        void onUpdateComplate(List<String> bitmapUrls);

        void onProgress(int current, int total);

        void onError(String message);

        void onBegin();
    }
}
