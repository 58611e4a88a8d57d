package com.mitebex.pedometer.config;

import android.os.Environment;

/**
 * 常量
 */
public class OneConstant {

    /** 应用文件目录(报告等) */
    public static final String DDHj_Path_File = Environment.getExternalStorageDirectory().getPath() + "/DDHJ/file/";

    /** 应用图片目录 */
    public static final String DDHj_Path_Images = Environment.getExternalStorageDirectory().getPath() + "/DDHJ/images/";

    /** 头像图片名 */
    public static final String Head_Img_Name = "head_img.jpg";
}
