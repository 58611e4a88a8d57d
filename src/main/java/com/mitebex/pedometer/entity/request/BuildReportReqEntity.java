/*
 * Carries a community code, plus an optional report level and paging values, for a report request.
 * Three constructors set different subsets of the fields and leave the rest at null or zero, so
 * later setters fill what a constructor skipped.
 */
package com.mitebex.pedometer.entity.request;

public class BuildReportReqEntity {

    /**
     * 小区code
     */
    private String lpCode;

    /**
     * 报告级别
     */
    private String level;

    /**
     * 分页条数
     */
    private int pageSize;

    /**
     * 页码
     */
    private int pageIndex;


    /**
     * Sets the code only, so level stays null and pageSize and pageIndex stay 0; a caller that
     * needs paging must use another constructor or the setters.
     */
    public BuildReportReqEntity(String lp_code) {
        this.lpCode = lp_code;
    }

    public BuildReportReqEntity(String lp_code, String level, int page_size, int page_index) {
        this.lpCode = lp_code;
        this.level = level;
        this.pageSize = page_size;
        this.pageIndex = page_index;
    }

    /**
     * Paged request with no level, so level stays null.
     */
    public BuildReportReqEntity(String lp_code, int page_size, int page_index) {
        this.lpCode = lp_code;
        this.pageSize = page_size;
        this.pageIndex = page_index;
    }

    public String getLpCode() {
        return lpCode;
    }

    public void setLpCode(String lpCode) {
        this.lpCode = lpCode;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public String toString() {
        // Lists all four fields for logging; string values are single-quoted, so a null level
        // prints as level='null'.
        return "BuildReportReqEntity{" +
                "lpCode='" + lpCode + '\'' +
                ", level='" + level + '\'' +
                ", pageSize=" + pageSize +
                ", pageIndex=" + pageIndex +
                '}';
    }
}
