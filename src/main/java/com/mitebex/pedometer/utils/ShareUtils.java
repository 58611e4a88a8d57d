/*
 * Configures the Umeng share platforms and opens the share panel for a web page. The two openShare
 * overloads differ only in whether the image is a URL string or a drawable resource id. Both
 * report success, failure or cancel with a toast from getListener.
 */
package com.mitebex.pedometer.utils;

import android.app.Activity;
import android.content.Context;

import com.dalsaza.libs.core.view.toast.ToastUtils;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;

import java.util.HashMap;

/**
 * 友盟分享
 */
public class ShareUtils {

    /**
     * 设置各分享平台的key(启动配置接口返回)
     */
    public static void initShareKey(Context context, HashMap<String, String> keys) {
        // The map is handed to PlatformConfig as is; a platform without an entry gets no key here.
        PlatformConfig.setKeys(keys);
    }

    /**
     * 分享网页, 图片为网络图片
     */
    public static void openShare(Activity activity, String title, String imgUrl, String content, String url) {
        new ShareAction(activity).withTitle(title).withText(content).withImage(imgUrl).withUrl(url)
                .setCallback(getListener(activity)).open();
    }

    /**
     * 分享网页, 图片为本地资源
     */
    public static void openShare(Activity activity, String title, int imgRes, String content, String url) {
        new ShareAction(activity).withTitle(title).withText(content).withImage(imgRes).withUrl(url)
                .setCallback(getListener(activity)).open();
    }

    /**
     * The toasts use the sharing Activity, so the listener holds it until a callback fires.
     */
    private static UMShareListener getListener(final Activity activity) {
        return new UMShareListener() {
            @Override
            public void onResult() {
                ToastUtils.showToast(activity, "分享成功");
            }

            @Override
            public void onError(Throwable t) {
                ToastUtils.showToast(activity, "分享失败");
            }

            @Override
            public void onCancel() {
                ToastUtils.showToast(activity, "分享取消");
            }
        };
    }
}
