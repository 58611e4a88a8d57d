// Stand-in for Umeng share (com.umeng.socialize.ShareAction), not served here.
// It records what would be shared and reports it not shared (onCancel).
package com.umeng.socialize;

import android.app.Activity;

/**
 * onCancel runs synchronously inside open(), before it returns; Umeng's open() shows a share board
 * and calls back later, after the user acts.
 */
public class ShareAction {

    private static ShareAction sLastShare;

    private String title;
    private String text;
    private String imageUrl;
    private int imageRes;
    private String url;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    /** 网络图片 */
    public ShareAction withImage(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    /** 本地图片资源 */
    public ShareAction withImage(int imageRes) {
        this.imageRes = imageRes;
        return this;
    }

    public ShareAction withUrl(String url) {
        this.url = url;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** 打开分享: 记下这次分享, 没有分享平台, 回调 onCancel */
    public void open() {
        sLastShare = this;
        if (callback != null) {
            callback.onCancel();
        }
    }

    /** 最近一次 open() 的分享 (测试读取) */
    public static ShareAction getLastShare() {
        return sLastShare;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getUrl() {
        return url;
    }
}
