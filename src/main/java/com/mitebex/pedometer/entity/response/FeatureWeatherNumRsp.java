/*
 * Models a forecast of air-quality levels as a list of integers, one per day.
 */
package com.mitebex.pedometer.entity.response;

import com.mitebex.pedometer.module.BaseRspInt;

import java.util.List;

public class FeatureWeatherNumRsp extends BaseRspInt {
    /** 未来7天的空气质量等级 */
    private List<Integer> date;

    public List<Integer> getDate() {
        return date;
    }
}
