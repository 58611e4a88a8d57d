/*
 * Custom view that draws a 270-degree track and, on top of it, a coloured arc whose length is the
 * score's share of 100. setCurrentValues clamps the score and requests a redraw. onDraw sizes the
 * arc to the smaller side of the view and picks the colour from the score.
 */
package com.mitebex.pedometer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环境分数圆弧：270° 的底弧上按分数（0-100）画彩色弧
 */
public class ColorArcProgressBar extends View {

    /**
     * Angles run clockwise from three o'clock, so 135° starts at the lower left and a 270° sweep
     * ends at the lower right, leaving a gap at the bottom.
     */
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;
    private static final float MAX_VALUES = 100;

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private float currentValues;

    public ColorArcProgressBar(Context context) {
        this(context, null);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setColor(0x33FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        // Stroke width is 8dp in pixels, and both paints share it so the coloured arc exactly
        // covers the track.
        float stroke = 8 * context.getResources().getDisplayMetrics().density;
        bgPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
    }

    /** 设置当前分数（超出 0-100 时取边界值） */
    public void setCurrentValues(float values, Context context) {
        // E.g. 120 becomes 100 and -5 becomes 0.
        currentValues = Math.max(0, Math.min(MAX_VALUES, values));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = bgPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        // Insetting by half the stroke keeps the thick line inside the square. The square is
        // anchored at the top-left, so a non-square view leaves empty space on its longer side.
        arcRect.set(half, half, size - half, size - half);
        // 与首页分级一致：80 以上优（绿），50 以上良（黄），否则差（红）
        progressPaint.setColor(currentValues >= 80 ? Color.GREEN : currentValues >= 50 ? Color.YELLOW : Color.RED);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, bgPaint);
        // Sweep is 270 × value / 100; a score of 60 draws 162°.
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * currentValues / MAX_VALUES, false, progressPaint);
    }
}
