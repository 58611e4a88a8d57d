// Stand-in for Umeng share (com.umeng.socialize.UMShareAPI), not served here. No share client is ever started.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static UMShareAPI sInstance;

    public static UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /** 分享客户端返回的结果; 替身从不调起客户端, 没有结果要处理 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
        sInstance = null;
    }
}
