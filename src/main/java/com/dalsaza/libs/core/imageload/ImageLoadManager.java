/*
 * Loads remote images into ImageView widgets through Glide from one process-wide entry point.
 * Callers get the single shared instance via getInstance, then its Frame, whose loadImage
 * overloads differ in placeholder handling, bitmap decoding and whether an ImageLoadListener is
 * told the outcome. loadCircleImg is a bitmap load without the fade animation. Every call starts a
 * fresh Glide request from the given context.
 */
package com.dalsaza.libs.core.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 图片加载 (Glide)
 */
public class ImageLoadManager {

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static final ImageLoadManager INSTANCE = new ImageLoadManager();

    /**
     * One Frame is shared by all callers; it has no fields, so each call is independent of earlier
     * ones.
     */
    private final Frame frame = new Frame();

    private ImageLoadManager() {
    }

    public static ImageLoadManager getInstance() {
        return INSTANCE;
    }

    public Frame getFrame() {
        return frame;
    }

    public static class Frame {

        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        public void loadImage(Context context, String url, ImageView imageView, int defaultRes) {
            // The same resource is used while loading and after a failure, so the view shows
            // defaultRes in both cases.
            Glide.with(context).load(url).placeholder(defaultRes).error(defaultRes).into(imageView);
        }

        /**
         * 加载完成或失败时通知 listener
         */
        public void loadImage(Context context, final String url, final ImageView imageView, int defaultRes,
                              final ImageLoadListener listener) {
            // asBitmap makes Glide decode to a Bitmap, which is the type onLoadingComplete hands
            // to the listener.
            Glide.with(context).load(url).asBitmap().placeholder(defaultRes).error(defaultRes)
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target,
                                                   boolean isFirstResource) {
                            // The reason is the exception's string form; String.valueOf turns a
                            // null exception into the text "null" instead of throwing.
                            listener.onLoadingFailed(url, imageView, String.valueOf(e));
                            // Returning false lets Glide continue its default handling, so the
                            // error drawable is still set on the view after the listener runs.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                                       boolean isFromMemoryCache, boolean isFirstResource) {
                            listener.onLoadingComplete(url, imageView, resource);
                            // Returning false lets Glide still place the bitmap into imageView
                            // after the listener has seen it.
                            return false;
                        }
                    }).into(imageView);
        }

        /**
         * 头像: 控件 (CircleImageView) 自己画成圆形, 这里不做渐变
         */
        public void loadCircleImg(Context context, String url, ImageView imageView, int defaultRes) {
            // asBitmap means an animated source shows as a single frame, and dontAnimate removes
            // the cross-fade from placeholder to image.
            Glide.with(context).load(url).asBitmap().placeholder(defaultRes).error(defaultRes).dontAnimate()
                    .into(imageView);
        }
    }
}
