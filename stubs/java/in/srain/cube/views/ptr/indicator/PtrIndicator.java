// Stand-in for the pull-to-refresh library in.srain.cube.views.ptr (fork with load-more), not served here.
package in.srain.cube.views.ptr.indicator;

/** 头部下拉的位置: 当前、上一次, 以及相对刷新距离的比例 */
public class PtrIndicator {

    private int mCurrentPosY;
    private int mLastPosY;
    private int mOffsetToRefresh;

    public void setCurrentPos(int posY, int offsetToRefresh) {
        mLastPosY = mCurrentPosY;
        mCurrentPosY = posY;
        mOffsetToRefresh = offsetToRefresh;
    }

    public int getCurrentPosY() {
        return mCurrentPosY;
    }

    public int getLastPosY() {
        return mLastPosY;
    }

    public float getCurrentPercent() {
        return mOffsetToRefresh == 0 ? 0 : mCurrentPosY * 1f / mOffsetToRefresh;
    }
}
