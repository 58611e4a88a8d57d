/*
 * Wraps a single avatar address as a request value that has no setters and no getters.
 */
package com.mitebex.pedometer.entity.request;

public class HeadPicReqEntity {
    /** 头像地址 */
    private String headPic;

    public HeadPicReqEntity(String headPic) {
        this.headPic = headPic;
    }
}
