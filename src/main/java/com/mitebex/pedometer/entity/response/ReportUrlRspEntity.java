/*
 * Report reply: adds one URL string to the shared result code and message.
 */
package com.mitebex.pedometer.entity.response;

import com.mitebex.pedometer.module.BaseRspInt;

public class ReportUrlRspEntity extends BaseRspInt {
    /** 报告地址 */
    private String url;

    public String getUrl() {
        return url;
    }
}
