/*
 * Helpers for a ListView's scroll offset and for giving several views one click listener or one
 * visibility; null views are skipped.
 */
package com.dalsaza.libs.core.utils;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ListView;

/**
 * View 工具
 */
public class ViewUtil {

    /**
     * @return 列表已滚动的距离 (按首个可见行的高度估算)
     */
    public static int getScrollY(ListView listView) {
        View c = listView.getChildAt(0);
        // No laid-out child, as with an empty list, counts as not scrolled.
        if (c == null) {
            return 0;
        }
        // Example: first visible position 3, rows 100 px tall, top at -40 gives 40 + 3 * 100 =
        // 340; rows of differing heights make this approximate.
        return -c.getTop() + listView.getFirstVisiblePosition() * c.getHeight();
    }

    public static void setViewListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public static void setViewVisibility(int visibility, Animation animation, View... views) {
        for (View view : views) {
            if (view != null) {
                if (animation != null) {
                    // Every view receives the same Animation object, started before its visibility
                    // changes.
                    view.startAnimation(animation);
                }
                view.setVisibility(visibility);
            }
        }
    }
}
