package com.mitebex.pedometer.entity.request;

public class BuildRankReqEntity {
    /** 城市 */
    private String city;
    /** month / quarter / year */
    private String type;
    /** 月: "YYYY-MM", 季度: "1".."4", 年: "YYYY" */
    private String date;
    /** 季度所在的年, 其它为空 */
    private String year;
    /** 分页条数 */
    private int pageSize;
    /** 页码, 从1开始 */
    private int pageIndex;

    public BuildRankReqEntity(String city, String type, String date, String year, int pageSize, int pageIndex) {
        this.city = city;
        this.type = type;
        this.date = date;
        this.year = year;
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
    }
}
