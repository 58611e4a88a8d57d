// Stand-in for the pull-to-refresh library in.srain.cube.views.ptr (fork with load-more), not served here.
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler {

    /** 下拉时询问是否可以刷新 */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /** 开始刷新 */
    void onRefreshBegin(PtrFrameLayout frame);
}
