/*
 * Lets a ScrollView's first child be dragged past the top or bottom edge and springs it back when
 * the finger lifts. On the first move at an edge, the child's rest rectangle is recorded in
 * normal. Later moves shift the child by a quarter of the finger movement, stopping at a limit
 * taken from the header ImageView and the configured visible height. On up or cancel, a 200 ms
 * translate animation plays and the child is laid back at its rest rectangle. Intercepting
 * forwards every event to onTouchEvent, so the drag sees each down, and setHeader must be called
 * before any touch.
 */
package com.mitebex.pedometer.pullheader;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.mitebex.pedometer.R;
import com.dalsaza.libs.core.utils.DensityUtil;

public class PullScrollView extends ScrollView {
	/**
	 * Read from psv_headerVisibleHeight, or -1 if the attribute is absent; it stays 0 when the
	 * view is built without attributes.
	 */
	private int mHeaderVisibleHeight;
	private View inner;
	private float y;
	/**
	 * The child's rest position; while it is empty, the child is not displaced and no spring-back
	 * is needed.
	 */
	private Rect normal = new Rect();
	/**
	 * Divisor that turns finger movement into child movement.
	 */
	private static final int size = 4;
	private float mInitTop;
	private float mInitBottom;
	// 头部当前底部位置
	private float mCurrentBottom;
	private float mCurrentTop;

	private ImageView header;

	public PullScrollView(Context context) {
		super(context);
		init(context, null);
	}

	public PullScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		setOverScrollMode(View.OVER_SCROLL_NEVER);
		if (attrs != null) {
			TypedArray ta = context.obtainStyledAttributes(attrs,
					R.styleable.PullScrollView);
			if (ta != null) {
				mHeaderVisibleHeight = (int) ta.getDimension(R.styleable.PullScrollView_psv_headerVisibleHeight, -1);
				ta.recycle();
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0)
			inner = getChildAt(0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (inner == null) {
			// Without a child there is nothing to displace, so touches get plain scroll handling.
			return super.onTouchEvent(ev);
		} else {
			commOnTouchEvent(ev);
		}
		return super.onTouchEvent(ev);
	}

	private float interceptDownX;
	private float interceptDownY;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		boolean interceptFlag = false;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                interceptFlag = false;
                interceptDownX = ev.getX();
                interceptDownY = ev.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
            	
            	float interceptMoveX = ev.getX();
                float interceptMoveY = ev.getY();
                float interceptX = Math.abs(interceptMoveX - interceptDownX);
                float interceptY = Math.abs(interceptMoveY - interceptDownY);
                
                // Movement over 10 raw pixels on either axis lets this view take the gesture from
                // its children.
                if(interceptX > 10 || interceptY > 10){
                	interceptFlag = true;
                }else{
                	interceptFlag = false;
                }
                
                break;
            }
            default:
                break;
        }
        
        // Every event, including DOWN, is passed through here, so commOnTouchEvent records the
        // start Y and header edges even when a child later handles the touch.
        onTouchEvent(ev);

        return interceptFlag;
	}

	public void commOnTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			y = ev.getY();
			// A null header throws NullPointerException here, so setHeader must come first.
			mCurrentTop = mInitTop = header.getTop();
			mCurrentBottom = mInitBottom = header.getBottom();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (isNeedAnimation()) {
				animation();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			final float preY = y;
			float nowY = ev.getY();
			/**
			 * size=4 表示布局移动的距离为手指拖动距离的四分之一
			 */
			int deltaY = (int) (preY - nowY) / size;
			y = nowY;
			// 当滚动到最上或者最下时就不会再滚动，这时移动布局
			if (isNeedMove()) {
				// The first move at an edge only records the rest rectangle and does not move the
				// child.
				if (normal.isEmpty()) {
					normal.set(inner.getLeft(), inner.getTop(),
							inner.getRight(), inner.getBottom());
					return;
				}
				

				// The header edges follow a quarter of the delta, e.g. a delta of -8 moves them by
				// -2 from their positions at the down event.
				float headerMoveHeight = 0.5f * deltaY * 0.5f;
				mCurrentTop = (int) (mInitTop + headerMoveHeight);
				mCurrentBottom = (int) (mInitBottom + headerMoveHeight);
				int headerBottom = (int) (mCurrentBottom - mHeaderVisibleHeight);
				
				int top = inner.getTop() - deltaY;
				// The move is rejected when the new top would pass 140 dp above the header's
				// bottom minus its visible height.
				if(top > (headerBottom - DensityUtil.dip2px(getContext(), 140))){
					return;
				}
				
				// Both edges shift together, so the child keeps its height.
				inner.layout(inner.getLeft(), top, inner.getRight(),
						inner.getBottom() - deltaY);

			}
			break;
		default:
			break;
		}
	}

	public void animation() {
		// The translation is built from the displaced top before the child is laid back at its
		// rest rectangle; clearing normal afterwards ends the displaced state.
		TranslateAnimation ta = new TranslateAnimation(0, 0, inner.getTop(),
				normal.top);
		ta.setDuration(200);
		inner.startAnimation(ta);
		inner.layout(normal.left, normal.top, normal.right, normal.bottom);
		normal.setEmpty();
	}

	public boolean isNeedAnimation() {
		return !normal.isEmpty();
	}

	public boolean isNeedMove() {
		// This is the maximum scroll position, so a move counts only at the very top (0) or the
		// very bottom (offset).
		int offset = inner.getMeasuredHeight() - getHeight();
		int scrollY = getScrollY();
		if (scrollY == 0 || scrollY == offset) {
			return true;
		}
		return false;
	}

	public void setHeader(ImageView header) {
		this.header = header;
	}
}
