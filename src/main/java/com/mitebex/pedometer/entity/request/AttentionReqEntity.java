/*
 * Request body that names a single community by its lpCode.
 */
package com.mitebex.pedometer.entity.request;

public class AttentionReqEntity {
    /** 小区code */
    private String lpCode;

    public AttentionReqEntity(String lpCode) {
        this.lpCode = lpCode;
    }
}
