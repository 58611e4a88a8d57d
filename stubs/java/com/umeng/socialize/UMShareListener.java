// Stand-in for Umeng share (com.umeng.socialize.UMShareListener), not served here.
package com.umeng.socialize;

/** 分享结果; 替身总是回调 onCancel (没有分享出去) */
public interface UMShareListener {

    void onResult();

    void onError(Throwable t);

    void onCancel();
}
