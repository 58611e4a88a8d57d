/*
 * Downloads a URL to dir/name on a new thread for each call and reports through a listener whose
 * callbacks are all posted to the main looper. Failures while connecting or checking the status go
 * to onDownloadFailed. Failures while saving go to onDownloadError, after the streams are closed
 * and the partial file is deleted. A lazily created singleton shares one main-thread Handler.
 */
package com.mitebex.pedometer.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载: 后台线程下载到 dir/name, 回调在主线程
 */
public class DownloadUtil {

    private static DownloadUtil downloadUtil;
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread called
     * download.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so two first callers cannot create two instances.
     */
    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    public void download(final OnDownloadListener listener, final String url, final String dir, final String name) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream in;
                int total;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // Any status but 200 counts as a request failure, including redirects that are
                    // not followed. It is thrown so it shares the failure path below.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new Exception("HTTP " + connection.getResponseCode());
                    }
                    // HttpURLConnection returns -1 when the length is unknown; progress is then
                    // reported as -1.
                    total = connection.getContentLength();
                    in = connection.getInputStream();
                } catch (Exception e) {
                    // 请求失败
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadFailed();
                        }
                    });
                    // Returns before any file is created, so there is nothing to clean up.
                    return;
                }
                final File file = new File(dir, name);
                FileOutputStream out = null;
                try {
                    // Creates missing directories, and FileOutputStream overwrites a file of the
                    // same name.
                    file.getParentFile().mkdirs();
                    out = new FileOutputStream(file);
                    byte[] buffer = new byte[4096];
                    int len;
                    long sum = 0;
                    int last = -1;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        sum += len;
                        // sum is a long, so sum * 100 cannot overflow for large files. For
                        // example, 4096 bytes of 200,000 gives 409,600 / 200,000 = 2.
                        final int progress = total > 0 ? (int) (sum * 100 / total) : -1;
                        // Posts only when the percentage changes, which keeps the posts to at most
                        // 101. With an unknown length, -1 is posted once.
                        if (progress != last) {
                            last = progress;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onDownloading(progress);
                                }
                            });
                        }
                    }
                    // Closes the streams before reporting success, so the listener gets a fully
                    // written file.
                    out.close();
                    in.close();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadSuccess(file);
                        }
                    });
                } catch (Exception e) {
                    // 保存出错, 关掉流, 删掉不完整的文件
                    try {
                        if (out != null) {
                            out.close();
                        }
                        in.close();
                    } catch (Exception ignored) {
                    }
                    // Removes the incomplete file so a failed save leaves nothing behind under
                    // that name.
                    file.delete();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadError();
                        }
                    });
                }
            }
        }).start();
    }

    public interface OnDownloadListener {
        /** 下载成功 */
        void onDownloadSuccess(File file);

        /** 下载进度(0-100) */
        void onDownloading(int progress);

        /** 请求失败 */
        void onDownloadFailed();

        /** 保存出错 */
        void onDownloadError();
    }
}
