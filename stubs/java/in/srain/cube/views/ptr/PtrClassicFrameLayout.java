// Stand-in for the pull-to-refresh library in.srain.cube.views.ptr (fork with load-more), not served here.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;

/** 这个替身里与 PtrFrameLayout 相同 (头部由调用者 setHeaderView 给出) */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context) {
        super(context);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
