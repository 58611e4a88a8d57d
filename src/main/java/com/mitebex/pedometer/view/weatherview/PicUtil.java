/*
 * Maps a weather code string to one of six mipmap ids. The code is trimmed and parsed as an
 * integer, then tested against ranges in a fixed order, so the earlier branch wins where ranges
 * overlap. Text that does not parse, or a code in no branch, gives weather_qing.
 */
package com.mitebex.pedometer.view.weatherview;

import com.mitebex.pedometer.R;

/**
 * 天气现象代码（国标 GB/T 22164：00 晴、01 多云、02 阴、03-12 雨、13-17 雪、18 雾、53 霾…）对应的图标
 */
public class PicUtil {

    public static int getDayWeatherPic(String code) {
        int value;
        try {
            // A null code throws on trim and, like text that is not a number, is caught and gives
            // weather_qing. " 07 " parses to 7.
            value = Integer.parseInt(code.trim());
        } catch (Exception e) {
            return R.mipmap.weather_qing;
        }
        if (value == 1) {
            return R.mipmap.weather_duoyun;
        } else if (value == 2) {
            return R.mipmap.weather_yin;
        } else if (value >= 13 && value <= 17 || value >= 26 && value <= 28 || value == 302) {
            return R.mipmap.weather_xue;
        } else if (value >= 3 && value <= 25 && value != 18 && value != 20 || value == 301) {
            return R.mipmap.weather_yu;
        } else if (value == 18 || value == 32 || value == 49 || value == 57 || value == 58) {
            return R.mipmap.weather_wu;
        } else if (value == 20 || value >= 29 && value <= 31 || value >= 53 && value <= 56) {
            return R.mipmap.weather_mai;
        }
        return R.mipmap.weather_qing;
    }
}
