/*
 * Response holding a list of step records. Each record has an int step count plus carbonMoney,
 * co2, kilo and createTime as strings. Only step is numeric, so sums or comparisons on the other
 * values need parsing by the caller.
 */
package com.mitebex.pedometer.entity.response;

import com.mitebex.pedometer.module.BaseRspInt;

import java.util.List;

public class UserStepInfoRspEntity extends BaseRspInt {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One record; step defaults to 0 and the string fields to null when unset.
     */
    public static class DataBean {
        private String carbonMoney;
        private String co2;
        private String createTime;
        /**
         * Text, not a number, like carbonMoney and co2.
         */
        private String kilo;
        private int step;

        public String getKilo() {
            return kilo;
        }

        public void setKilo(String kilo) {
            this.kilo = kilo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCo2() {
            return co2;
        }

        public void setCo2(String co2) {
            this.co2 = co2;
        }

        public String getCarbonMoney() {
            return carbonMoney;
        }

        public void setCarbonMoney(String carbonMoney) {
            this.carbonMoney = carbonMoney;
        }

        public int getStep() {
            return step;
        }

        public void setStep(int step) {
            this.step = step;
        }
    }
}
