/*
 * Models a community report page: follow state, pictures, a description, a summary and a list of
 * report levels. Each level carries a purchase price, an update price, the address of a report
 * already bought and an optional nested update entry.
 */
package com.mitebex.pedometer.entity.response;

import com.mitebex.pedometer.module.BaseRspInt;

import java.util.List;

public class BuildReportRspEntity extends BaseRspInt {
    /** 1 已关注 */
    private int isFollow;
    /** 图片, 逗号分隔, 没有为 "[]" */
    private String pic;
    /** 小区介绍 */
    private String detail;
    /** 报告摘要 */
    private String address;
    /** 报告级别 */
    private List<LevelListBean> levelList;

    public int getIsFollow() {
        return isFollow;
    }

    /**
     * The value is a plain string, so the "[]" case must be checked before splitting on commas;
     * otherwise it would be read as a single picture.
     */
    public String getPic() {
        return pic;
    }

    public String getDetail() {
        return detail;
    }

    public String getAddress() {
        return address;
    }

    public List<LevelListBean> getLevelList() {
        return levelList;
    }

    public static class LevelListBean {
        /** 报告级别编号 */
        private String code;
        /** 价格 */
        private double price;
        /** 更新价格 */
        private double updatePrice;
        /** 已购买报告的地址, 未购买为空 */
        private String path;
        /** 可更新的报告 */
        private ReportUpdateBean reportUpdate;

        public String getCode() {
            return code;
        }

        public double getPrice() {
            return price;
        }

        /**
         * Kept apart from price, so a caller chooses between the two depending on whether the
         * report is being bought or updated.
         */
        public double getUpdatePrice() {
            return updatePrice;
        }

        public String getPath() {
            return path;
        }

        /**
         * Can be null, and its own address is empty when no update is possible, so both checks are
         * needed.
         */
        public ReportUpdateBean getReportUpdate() {
            return reportUpdate;
        }

        public static class ReportUpdateBean {
            /** 更新后的报告地址, 不能更新为空 */
            private String address;

            public String getAddress() {
                return address;
            }
        }
    }
}
