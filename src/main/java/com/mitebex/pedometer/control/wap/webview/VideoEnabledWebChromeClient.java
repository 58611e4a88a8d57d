/*
 * Handles a web page's request for fullscreen video by swapping two views supplied by the caller.
 * onShowCustomView hides the normal content, mounts the video view in the video container and
 * shows that container; onHideCustomView reverses those steps. The current video view and the
 * WebView's callback are kept between the two calls. An optional listener is told each time
 * fullscreen turns on or off.
 */
package com.mitebex.pedometer.control.wap.webview;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 支持网页视频全屏的 WebChromeClient：全屏时把视频 View 放进 videoLayout 并隐藏页面，退出全屏时还原
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    /**
     * The normal content is made INVISIBLE rather than GONE, so it keeps its layout space while
     * the video covers it.
     */
    private View activityNonVideoView;
    private ViewGroup activityVideoView;
    private View loadingView;
    /**
     * videoView and videoViewCallback are non-null only while fullscreen is active;
     * onHideCustomView clears both.
     */
    private View videoView;
    private CustomViewCallback videoViewCallback;
    private ToggledFullscreenCallback toggledFullscreenCallback;

    public VideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView, View loadingView, WebView webView) {
        this.activityNonVideoView = activityNonVideoView;
        this.activityVideoView = activityVideoView;
        this.loadingView = loadingView;
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        this.toggledFullscreenCallback = callback;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        videoView = view;
        videoViewCallback = callback;
        activityNonVideoView.setVisibility(View.INVISIBLE);
        // MATCH_PARENT in both directions makes the player fill the video container.
        activityVideoView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activityVideoView.setVisibility(View.VISIBLE);
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(true);
        }
    }

    @Override
    public void onHideCustomView() {
        // A hide request with nothing shown returns early, so repeated hide calls change nothing
        // and do not notify the listener a second time.
        if (videoView == null) {
            return;
        }
        activityVideoView.setVisibility(View.INVISIBLE);
        activityVideoView.removeView(videoView);
        activityNonVideoView.setVisibility(View.VISIBLE);
        if (videoViewCallback != null) {
            // Tells the WebView its custom view was dismissed, so the page leaves its fullscreen
            // state.
            videoViewCallback.onCustomViewHidden();
        }
        // Clearing both fields makes the next show start fresh and sends any later stray hide to
        // the early return above.
        videoView = null;
        videoViewCallback = null;
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(false);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        // Uses the supplied loading view while video buffers; without one it falls back to
        // WebChromeClient's default, which is null.
        return loadingView != null ? loadingView : super.getVideoLoadingProgressView();
    }
}
