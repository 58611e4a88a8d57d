/*
 * Describes a filtered, paged query of carbon-coin income and expenditure records. Three
 * constructors cover different call shapes: paging plus a day limit, paging without a day limit,
 * and a day limit without paging.
 */
package com.mitebex.pedometer.entity.request;

public class IncomeExpenditureReqEntity {
    /** 操作类型: DC170208100002 收入, DC170208100003 支出, 空为全部 */
    private String operationType;
    /** 操作子类型, 空为全部 */
    private String operationTypeChild;
    /** 页码, 从0开始 */
    private int pageIndex;
    /** 分页条数 */
    private int pageSize;
    /** 最近多少天, 空为不限 */
    private String days;

    public IncomeExpenditureReqEntity(String operationType, String operationTypeChild, int pageIndex, int pageSize, String days) {
        this.operationType = operationType;
        this.operationTypeChild = operationTypeChild;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.days = days;
    }

    /**
     * Leaves days null, which by the field's rule means no day limit.
     */
    public IncomeExpenditureReqEntity(String operationType, String operationTypeChild, int pageIndex, int pageSize) {
        this.operationType = operationType;
        this.operationTypeChild = operationTypeChild;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    /**
     * The parameter order differs from the other two constructors because days comes first;
     * pageIndex and pageSize stay at 0.
     */
    public IncomeExpenditureReqEntity(String days, String operationType, String operationTypeChild) {
        this.days = days;
        this.operationType = operationType;
        this.operationTypeChild = operationTypeChild;
    }
}
