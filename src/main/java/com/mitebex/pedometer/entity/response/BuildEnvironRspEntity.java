/*
 * Models a community's environment summary: a tip line plus a list of named indicators, each with
 * a level kept as a string.
 */
package com.mitebex.pedometer.entity.response;

import com.mitebex.pedometer.module.BaseRspInt;

import java.util.List;

public class BuildEnvironRspEntity extends BaseRspInt {
    /** 提示语 */
    private String tiptitle;
    /** 各项环境指标 */
    private List<DetailListBean> detailList;

    public String getTiptitle() {
        return tiptitle;
    }

    public List<DetailListBean> getDetailList() {
        return detailList;
    }

    public static class DetailListBean {
        /** 指标名 */
        private String name;
        /** 指标等级, 由 Utils.getEnvLevel 换算成 0~5 */
        private String level;

        public String getName() {
            return name;
        }

        /**
         * Returns the raw string unchanged; this class does no parsing or range check on it.
         */
        public String getLevel() {
            return level;
        }
    }
}
