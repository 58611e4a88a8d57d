/*
 * Draws the pull-to-refresh indicator: a gray ring, a coloured arc, an arrow bitmap and a label,
 * all placed relative to the screen width. The pulling flag picks the mode. While pulling, the arc
 * sweeps mCurrentProgress degrees from 12 o'clock. Otherwise each draw adds 10 to mCurrentProgress
 * and draws a 320-degree arc starting there, so repeated redraws spin it. Those redraws come from
 * an endlessly repeating animation that startRound attaches to the parent view and stop clears.
 * The owning view feeds progress, radius, label and mode through the setters.
 */
package com.mitebex.pedometer.pullheader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.mitebex.pedometer.R;
import com.dalsaza.libs.core.utils.DensityUtil;

public class HeaderDrawable extends Drawable {

    private Context context;
    private View parentView;

    /**
     * Because the animation repeats forever and ignores its fraction, this length only sets the
     * repeat cycle; how fast the arc spins depends on how often draw runs, 10 degrees per draw.
     */
    private final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    private final int ANIMATION_DURATION = 1000;

    private Bitmap mRoundBitmap;
    private Bitmap mArrowBitmap;
    private Bitmap mRoundArrowBitmap;
    private Animation mAnimation;

    private Paint mPaint;

    private int mRoundSize;

    private float mScreenWidth;

    /**
     * In pulling mode this is the arc's sweep in degrees; in spinning mode it is the arc's start
     * offset, growing with every draw.
     */
    private int mCurrentProgress;
    private int radius;
    // 圆弧的宽度
    private int roundStrokeWidth;
    private String mTextContent = "下拉刷新";

    /**
     * The arrow bitmap's top-left corner sits this far up and to the left of the circle centre.
     */
    private int offSize;

    /**
     * Starts true, so the first draw shows the sweep arc with the arrow.
     */
    private boolean pulling = true;

    public HeaderDrawable(Context context, View parentView) {
        this.context = context;
        this.parentView = parentView;
        // Dimensions must come first, because createBitmap scales to mRoundSize.
        initViewDemin();
        createBitmap();
        setupAnimations();
    }

    private void initViewDemin() {
        this.mRoundSize = DensityUtil.dip2px(context, 33);
        this.radius = DensityUtil.dip2px(context, 11);
        this.offSize = DensityUtil.dip2px(context, 15);
        this.roundStrokeWidth = DensityUtil.dip2px(context, 1);
        // Positions below use the full screen width, not the drawable's bounds.
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        mPaint = new Paint();
    }

    private void createBitmap() {
        mRoundBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.loading01);
        mRoundBitmap = Bitmap.createScaledBitmap(mRoundBitmap, mRoundSize, mRoundSize, true);
        mArrowBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.loading05);
        mRoundArrowBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.loading06);
    }

    private void setupAnimations() {
        mAnimation = new Animation() {

            @Override
            public void applyTransformation(float triggerPercentage, Transformation t) {
                // The interpolated fraction is ignored; each animation frame only forces the
                // parent and this drawable to redraw.
                parentView.invalidate();
                invalidateSelf();
            }
        };
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.RESTART);
        mAnimation.setInterpolator(LINEAR_INTERPOLATOR);
        mAnimation.setDuration(ANIMATION_DURATION);
    }

    @Override
    public void draw(Canvas canvas) {

        // 圆心横坐标
        int centreX = (int) (mScreenWidth / 3f);
        // The circle centre is one third of the screen across, e.g. 360 px on a 1080 px wide
        // screen, and 25 dp down.
        int centre = DensityUtil.dip2px(context, 25);

        // 设置空心
        mPaint.setStyle(Paint.Style.STROKE);
        // 设置空心的外框的宽度
        mPaint.setStrokeWidth(DensityUtil.dip2px(context, 1));
        // 抗锯齿
        mPaint.setAntiAlias(true);
        mPaint.setColor(context.getResources().getColor(R.color.gray_df));
        canvas.drawCircle(centreX, centre, radius, mPaint);

        // The paint is reused across draws, so these metrics reflect the text size left from the
        // previous draw (14 dp), or the paint's default size on the first draw.
        Paint.FontMetrics fm = mPaint.getFontMetrics();

        if (pulling) {
            mPaint.setStrokeWidth(roundStrokeWidth);
            mPaint.setColor(context.getResources().getColor(R.color.tab_selected));
            RectF oval = new RectF(centreX - radius, centre - radius, radius + centreX, radius + centre);
            // The sweep is clockwise from the top: a progress of 180 gives a half ring and 360 a
            // full one.
            canvas.drawArc(oval, -90, mCurrentProgress, false, mPaint);
            // 绘制受拖动 影响的图片
            canvas.drawBitmap(mArrowBitmap, centreX - offSize, centre - offSize, null);
        } else {
            // After 36 draws the arc has made one full turn.
            mCurrentProgress += 10;
            RectF oval1 = new RectF(centreX - radius, centre - radius, radius + centreX, radius + centre);
            mPaint.setStrokeWidth(roundStrokeWidth);
            mPaint.setColor(context.getResources().getColor(R.color.tab_selected));
            // The 320-degree sweep leaves a 40-degree gap, and the gap's rotation shows the
            // motion.
            canvas.drawArc(oval1, mCurrentProgress - 90, 320, false, mPaint);
            canvas.drawBitmap(mRoundArrowBitmap, centreX - offSize, centre - offSize, null);
        }

        mPaint.setColor(context.getResources().getColor(R.color.color_global_colorblack0));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(roundStrokeWidth);
        mPaint.setTextSize(DensityUtil.dip2px(context, 14));
        // The label starts at two fifths of the screen width plus 10 dp, with its baseline at the
        // circle centre plus the font's bottom extent.
        canvas.drawText(mTextContent, mScreenWidth * 2f / 5f + DensityUtil.dip2px(context, 10), centre + fm.bottom,
                mPaint);
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setmCurrentProgress(int mCurrentProgress) {
        this.mCurrentProgress = mCurrentProgress;
    }

    public void setPulling(boolean pulling) {
        this.pulling = pulling;
    }

    public boolean isPulling() {
        return this.pulling;
    }

    public void setmTextContent(String mTextContent) {
        this.mTextContent = mTextContent;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    /**
     * The animation runs on the parent view, so this drawable is redrawn only through that view's
     * invalidation.
     */
    public void startRound() {
        parentView.startAnimation(mAnimation);
    }

    public void stop() {
        parentView.clearAnimation();
    }
}
