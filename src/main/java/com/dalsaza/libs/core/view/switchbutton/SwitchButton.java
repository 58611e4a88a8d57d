/*
 * Draws a pill-shaped track with a white knob, green with the knob at the right when checked, grey
 * with the knob at the left otherwise. State changes only through setChecked, which triggers a
 * redraw; being clickable lets click listeners receive taps.
 */
package com.dalsaza.libs.core.view.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：只负责显示开/关状态，点击时不自行切换（由调用方在点击监听里 setChecked）
 */
public class SwitchButton extends View {

    private boolean mChecked;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes the view accept touches and deliver clicks even though it has no toggle logic of
        // its own.
        setClickable(true);
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return mChecked;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Default size is 50 by 30 dp, 150 by 90 px at density 3; resolveSize lets an exact or
        // smaller parent constraint override it.
        setMeasuredDimension(resolveSize((int) (50 * d), widthMeasureSpec), resolveSize((int) (30 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2;
        mRect.set(0, 0, w, h);
        mPaint.setColor(mChecked ? 0xFF4CD964 : 0xFFDDDDDD);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setColor(Color.WHITE);
        // The knob's centre sits one radius in from the chosen end, and its radius is 2 px less
        // than half the height, leaving a thin rim: at 90 px high, r is 45 and the knob radius 43.
        canvas.drawCircle(mChecked ? w - r : r, r, r - 2, mPaint);
    }
}
