/*
 * Callback pair for one image load: failure with a text reason, or success with the decoded
 * bitmap.
 */
package com.dalsaza.libs.core.imageload;

import android.graphics.Bitmap;

/**
 * 图片加载结果
 */
public interface ImageLoadListener {

    void onLoadingFailed(String imageUri, Object view, String failReason);

    void onLoadingComplete(String imageUri, Object view, Bitmap loadedImage);
}
