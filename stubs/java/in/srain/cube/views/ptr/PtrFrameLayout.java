// Stand-in for the pull-to-refresh library in.srain.cube.views.ptr (fork with load-more), not served here.
// A small working replacement: a header above one content view, dragged by touch, no scroll animations.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mitebex.pedometer.R;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 下拉刷新 / 上拉加载更多 (XML 属性 ptr_mode="both" 时)
 * 最后一个子 View 是内容; 头部由 setHeaderView 加入
 */
public class PtrFrameLayout extends ViewGroup {

    public final static byte PTR_STATUS_INIT = 1;
    public final static byte PTR_STATUS_PREPARE = 2;
    public final static byte PTR_STATUS_LOADING = 3;
    public final static byte PTR_STATUS_COMPLETE = 4;

    // ptr_mode 的取值是这两位的组合
    private static final int MODE_REFRESH = 1;
    private static final int MODE_LOAD_MORE = 2;

    private final int mMode;
    private View mHeaderView;
    private View mContent;
    private PtrHandler mPtrHandler;
    private final List<PtrUIHandler> mUIHandlers = new ArrayList<>();
    private final PtrIndicator mIndicator = new PtrIndicator();
    private byte mStatus = PTR_STATUS_INIT;
    // >0 头部被拉下的距离, <0 内容被上拉的距离
    private int mPos;
    // 这一轮是下拉刷新 (true) 还是上拉加载 (false); 头部回调只用于下拉
    private boolean mPullDown = true;
    private boolean mUnderTouch;
    private boolean mPulling;
    private float mLastY;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PtrFrameLayout);
        mMode = a.getInt(R.styleable.PtrFrameLayout_ptr_mode, MODE_REFRESH);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Takes the last child as content and never takes a header from the XML, while the library
        // can also take its header from a child.
        if (getChildCount() > 0) {
            mContent = getChildAt(getChildCount() - 1);
        }
    }

    public void setHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        addView(header, 0);
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        mUIHandlers.add(handler);
    }

    public void setPtrHandler(PtrHandler handler) {
        mPtrHandler = handler;
    }

    /** 拉过这个距离松手就刷新 (或加载更多): 头部高度的 1.2 倍, 头部还没量过时按 50dp 算 */
    public int getOffsetToRefresh() {
        int h = mHeaderView == null ? 0 : mHeaderView.getMeasuredHeight();
        if (h == 0) {
            h = (int) (50 * getResources().getDisplayMetrics().density);
        }
        return h * 6 / 5;
    }

    /** 开始刷新: 下拉松手超过刷新距离时就调用它 */
    public void autoRefresh() {
        if (mStatus == PTR_STATUS_LOADING || mPtrHandler == null || (mMode & MODE_REFRESH) == 0) {
            return;
        }
        mPullDown = true;
        if (mStatus == PTR_STATUS_INIT) {
            mStatus = PTR_STATUS_PREPARE;
            for (PtrUIHandler h : mUIHandlers) {
                h.onUIRefreshPrepare(this);
            }
        }
        mStatus = PTR_STATUS_LOADING;
        for (PtrUIHandler h : mUIHandlers) {
            h.onUIRefreshBegin(this);
        }
        // 刷新时停在头部高度
        moveTo(mHeaderView == null ? 0 : mHeaderView.getMeasuredHeight());
        mPtrHandler.onRefreshBegin(this);
    }

    /** 开始加载更多: 上拉松手超过刷新距离时就调用它 */
    public void autoLoadMore() {
        if (mStatus == PTR_STATUS_LOADING || !(mPtrHandler instanceof PtrHandler2) || (mMode & MODE_LOAD_MORE) == 0) {
            return;
        }
        mPullDown = false;
        mStatus = PTR_STATUS_LOADING;
        // 没有底部视图, 内容直接回位
        moveTo(0);
        ((PtrHandler2) mPtrHandler).onLoadMoreBegin(this);
    }

    /** 刷新 (或加载更多) 结束, 回到初始位置 */
    public void refreshComplete() {
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        // Finishes at once: the library may keep the loading state for a minimum time and scrolls
        // the header back before onUIReset, while here the reset follows immediately.
        mStatus = PTR_STATUS_COMPLETE;
        if (mPullDown) {
            for (PtrUIHandler h : mUIHandlers) {
                h.onUIRefreshComplete(this, true);
            }
        }
        moveTo(0);
        mStatus = PTR_STATUS_INIT;
        if (mPullDown) {
            for (PtrUIHandler h : mUIHandlers) {
                h.onUIReset(this);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!isEnabled() || mContent == null || mPtrHandler == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getY();
                mUnderTouch = true;
                mPulling = false;
                super.dispatchTouchEvent(e);
                return true;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (e.getY() - mLastY);
                mLastY += dy;
                if (!mPulling && mPos == 0 && dy != 0 && mStatus != PTR_STATUS_LOADING) {
                    mPulling = dy > 0 ? canRefresh() : canLoadMore();
                    if (mPulling) {
                        mPullDown = dy > 0;
                        // 拉动开始, 子 View 不再收到这次触摸
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (mPulling) {
                    // Content follows the finger one to one; the library divides the move by its
                    // resistance (1.7 by default), so here the refresh distance is reached with a
                    // shorter drag.
                    int to = mPos + dy;
                    moveTo(mPullDown ? Math.max(to, 0) : Math.min(to, 0));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mUnderTouch = false;
                if (mPulling) {
                    mPulling = false;
                    int distance = mPullDown ? mPos : -mPos;
                    if (distance >= getOffsetToRefresh()) {
                        if (mPullDown) {
                            autoRefresh();
                        } else {
                            autoLoadMore();
                        }
                    } else {
                        moveTo(0);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private boolean canRefresh() {
        return (mMode & MODE_REFRESH) != 0 && mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView);
    }

    private boolean canLoadMore() {
        return (mMode & MODE_LOAD_MORE) != 0 && mPtrHandler instanceof PtrHandler2
                && ((PtrHandler2) mPtrHandler).checkCanDoLoadMore(this, mContent, null);
    }

    // 移动头部和内容, 通知头部界面
    private void moveTo(int pos) {
        if (pos == mPos) {
            return;
        }
        if (mStatus == PTR_STATUS_INIT && mPos == 0) {
            mStatus = PTR_STATUS_PREPARE;
            if (mPullDown) {
                for (PtrUIHandler h : mUIHandlers) {
                    h.onUIRefreshPrepare(this);
                }
            }
        }
        if (mHeaderView != null) {
            mHeaderView.offsetTopAndBottom(Math.max(pos, 0) - Math.max(mPos, 0));
        }
        mContent.offsetTopAndBottom(pos - mPos);
        mPos = pos;
        invalidate();
        if (mPullDown) {
            mIndicator.setCurrentPos(Math.max(mPos, 0), getOffsetToRefresh());
            for (PtrUIHandler h : mUIHandlers) {
                h.onUIPositionChange(this, mUnderTouch, mStatus, mIndicator);
            }
        }
        // 拉回原位, 这一轮结束
        if (mPos == 0 && mStatus == PTR_STATUS_PREPARE) {
            mStatus = PTR_STATUS_INIT;
            if (mPullDown) {
                for (PtrUIHandler h : mUIHandlers) {
                    h.onUIReset(this);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mHeaderView != null) {
            int h = mHeaderView.getMeasuredHeight();
            int y = top + Math.max(mPos, 0) - h;
            mHeaderView.layout(left, y, left + mHeaderView.getMeasuredWidth(), y + h);
        }
        if (mContent != null) {
            int y = top + mPos;
            mContent.layout(left, y, left + mContent.getMeasuredWidth(), y + mContent.getMeasuredHeight());
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }
}
