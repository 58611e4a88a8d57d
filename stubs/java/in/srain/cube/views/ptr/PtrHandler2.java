// Stand-in for the pull-to-refresh library in.srain.cube.views.ptr (fork with load-more), not served here.
package in.srain.cube.views.ptr;

import android.view.View;

/** 带加载更多的 PtrHandler; footer 在这个替身里总是 null */
public interface PtrHandler2 extends PtrHandler {

    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    void onLoadMoreBegin(PtrFrameLayout frame);
}
