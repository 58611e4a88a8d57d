/*
 * Models the hot-city list, where each entry holds only a city name read through its getter.
 */
package com.mitebex.pedometer.entity.response;

import com.mitebex.pedometer.module.BaseRspInt;

import java.util.List;

public class HotCityResponseEntity extends BaseRspInt {
    /** 热门城市 */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
