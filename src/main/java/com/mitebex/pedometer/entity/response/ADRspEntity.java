/*
 * Models an advertisement response: one nested entity that holds a code and the content.
 */
package com.mitebex.pedometer.entity.response;

import com.mitebex.pedometer.module.BaseRspInt;

public class ADRspEntity extends BaseRspInt {
    /** 广告 */
    private EntityBean entity;

    /**
     * Returns null if the response carried no advertisement, so check it before reading the code
     * or content.
     */
    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        /** 广告编号, 变化时才显示 */
        private String adCode;
        /** 广告内容 */
        private String content;

        public String getAdCode() {
            return adCode;
        }

        public String getContent() {
            return content;
        }
    }
}
