// Stand-in for LitePal's org.litepal.LitePalApplication (the LitePal library is not served here).
package org.litepal;

import android.app.Application;
import android.content.Context;

/**
 * 应用类: 把 Context 交给 LitePal (清单里的 application)
 */
public class LitePalApplication extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }

    /**
     * Gives null before onCreate here; LitePal throws GlobalException instead.
     */
    public static Context getContext() {
        return sContext;
    }
}
