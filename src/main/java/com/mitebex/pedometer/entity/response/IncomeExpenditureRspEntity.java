/*
 * Models carbon-coin transaction records. Each entry has a timestamp, the type and subtype codes
 * with their display names, and the coin amount.
 */
package com.mitebex.pedometer.entity.response;

import com.mitebex.pedometer.module.BaseRspInt;

import java.util.List;

public class IncomeExpenditureRspEntity extends BaseRspInt {
    /** 碳币明细 */
    private List<ListBean> data;

    public List<ListBean> getData() {
        return data;
    }

    public static class ListBean {
        /** yyyy-MM-dd HH:mm:ss */
        private String createTime;
        private String operationType;
        private String operationTypeName;
        private String operationTypeChild;
        private String operationTypeChildName;
        /** 碳币数 */
        private double carbonSum;

        /**
         * The timestamp is a string, so it has to be parsed with the pattern in the field comment
         * before comparing or sorting by time.
         */
        public String getCreateTime() {
            return createTime;
        }

        /**
         * These codes are the same kind of values sent as operationType and operationTypeChild in
         * the request; the Name getters give text for display.
         */
        public String getOperationType() {
            return operationType;
        }

        public String getOperationTypeName() {
            return operationTypeName;
        }

        public String getOperationTypeChild() {
            return operationTypeChild;
        }

        public String getOperationTypeChildName() {
            return operationTypeChildName;
        }

        public double getCarbonSum() {
            return carbonSum;
        }
    }
}
