/*
 * A FrameLayout whose second child slides right to reveal the first, by up to 70% of this view's
 * width. onInterceptTouchEvent claims a gesture in two cases: a mainly horizontal move past the
 * touch slop in the opening or closing direction, or, while open, a press on the main view.
 * onTouchEvent then drags the main view and reports the open fraction to the DragListener. Every
 * position change goes through moveMain, which records mainLeft, and onLayout reapplies that
 * offset after the frame's normal layout. On release, setOpen settles at open or closed.
 */
package com.mitebex.pedometer.view.slidemenue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 侧滑菜单：第一个子 View 是菜单，第二个是主界面。向右拖主界面打开菜单（主界面右移宽度的 70%），
 * 打开时点主界面或向左拖关闭；松手时过半打开，否则关闭
 */
public class DragLayout extends FrameLayout {

    /**
     * For example, a width of 1080 gives a range of 756 px.
     */
    private static final float RANGE = 0.7f;

    public interface DragListener {
        void onOpen();

        void onClose();

        void onDrag(float fraction);
    }

    private DragListener dragListener;
    private final int touchSlop;
    /**
     * When false, a drag cannot start in either direction, and a closed menu ignores moves. open()
     * and close() still work.
     */
    private boolean allowShow = true;
    private boolean isOpen;
    private boolean dragging;
    /**
     * This is recomputed on each layout and stays 0 before the first one. An open() before layout
     * therefore moves nothing, and onLayout later applies range because isOpen is already true.
     */
    private int range;
    /**
     * This is the main view's intended left offset, kept so a relayout can restore it.
     */
    private int mainLeft;
    /**
     * This is the offset when the finger went down. A drag sets left to this plus the finger's
     * horizontal travel.
     */
    private int downLeft;
    private float downX, downY;

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    /** 是否允许拖出菜单 */
    public void setAllowShow(boolean allowShow) {
        this.allowShow = allowShow;
    }

    public void open() {
        setOpen(true);
    }

    public void close() {
        setOpen(false);
    }

    /**
     * onDrag is sent on every call, even when the state does not change. onOpen and onClose fire
     * only when isOpen actually flips.
     */
    private void setOpen(boolean open) {
        dragging = false;
        moveMain(open ? range : 0);
        if (dragListener != null) {
            dragListener.onDrag(open ? 1 : 0);
        }
        if (isOpen != open) {
            isOpen = open;
            if (dragListener != null) {
                if (open) {
                    dragListener.onOpen();
                } else {
                    dragListener.onClose();
                }
            }
        }
    }

    private void moveMain(int left) {
        mainLeft = left;
        if (getChildCount() > 1) {
            View main = getChildAt(1);
            // The move is by the difference from the current left, so repeating the same target
            // does not move the view further. With fewer than two children, only mainLeft is
            // recorded.
            main.offsetLeftAndRight(left - main.getLeft());
            invalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout puts the main view back at its plain position, which is why the saved offset
        // is applied again right after.
        super.onLayout(changed, left, top, right, bottom);
        range = (int) (getWidth() * RANGE);
        // During a drag the finger's position is kept. Otherwise the view snaps to the open or
        // closed offset for the new width.
        moveMain(dragging ? mainLeft : isOpen ? range : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // This is read on every down, because the drag distance is measured from where
                // this gesture started.
                downLeft = mainLeft;
                dragging = false;
                //打开时点在主界面上，由自己处理（点击关闭或拖动）
                return isOpen && ev.getX() >= mainLeft;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // The gesture is claimed only for a move that is mostly horizontal, longer than
                // the slop, and heading right while closed or left while open. For example, with a
                // slop of 16, dx = 30 and dy = 10 while closed, it is claimed.
                if (allowShow && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)
                        && (isOpen ? dx < 0 : dx > 0)) {
                    dragging = true;
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Consuming the down makes the rest of the gesture come here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (allowShow || isOpen) {
                    // The offset is clamped to [0, range]. For example, open at 756 with the
                    // finger moved -300 gives 456, and a move of -900 gives 0.
                    int left = Math.max(0, Math.min(range, downLeft + (int) (ev.getX() - downX)));
                    // A gesture that reached here without being claimed by a move still needs the
                    // slop check, such as a press on the open main view.
                    if (dragging || Math.abs(ev.getX() - downX) > touchSlop) {
                        dragging = true;
                        moveMain(left);
                        // While range is 0 (before layout), no fraction is reported, which avoids
                        // dividing by zero.
                        if (dragListener != null && range > 0) {
                            dragListener.onDrag((float) left / range);
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // The menu settles open only past half the range. With a range of 756, an
                    // offset of 400 opens it and 378 closes it.
                    setOpen(mainLeft > range / 2);
                } else if (isOpen) {
                    // A tap with no drag while the menu is open closes it.
                    close();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
