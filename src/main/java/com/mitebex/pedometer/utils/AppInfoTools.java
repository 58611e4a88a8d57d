/*
 * Creates the app's file and image directories when external storage is mounted. Otherwise it does
 * nothing, and existing directories are left as they are.
 */
package com.mitebex.pedometer.utils;

import android.app.Activity;

import com.mitebex.pedometer.config.OneConstant;

import java.io.File;

public class AppInfoTools {

    /**
     * 启动时检查应用的本地设置: 建好文件和图片目录
     */
    public static void checkSetting(Activity activity) {
        if (Utils.checkSD()) {
            new File(OneConstant.DDHj_Path_File).mkdirs();
            new File(OneConstant.DDHj_Path_Images).mkdirs();
        }
    }
}
