/*
 * Models a week of step counts, where each entry pairs a date string with an integer step total.
 */
package com.mitebex.pedometer.entity.response;

import com.mitebex.pedometer.module.BaseRspInt;

import java.util.List;

public class MileageRspEntity extends BaseRspInt {
    /** 最近一周的步数 */
    private List<WeekBean> week;

    public List<WeekBean> getWeek() {
        return week;
    }

    public static class WeekBean {
        /** 日期, 同 TimeUtils.getDateFormat() */
        private String createDate;
        private int step;

        /**
         * Plain string equality with a locally formatted date works only because both sides use
         * that same format.
         */
        public String getCreateDate() {
            return createDate;
        }

        public int getStep() {
            return step;
        }
    }
}
