/*
 * Carries one review of a community. The constructor fixes all three values, and the class offers
 * no way to read or change them afterwards.
 */
package com.mitebex.pedometer.entity.request;

public class BuildReviewReqEntity {
    /** 小区code */
    private String lpCode;
    /** 点评内容 */
    private String content;
    /** 0 好评, 1 中评, 2 差评 */
    private int level;

    /**
     * The level is stored as passed; nothing here checks that it is 0, 1 or 2.
     */
    public BuildReviewReqEntity(String lpCode, String content, int level) {
        this.lpCode = lpCode;
        this.content = content;
        this.level = level;
    }
}
