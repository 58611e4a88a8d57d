/*
 * Models one page of community reviews, together with the overall count and the count for each of
 * the three ratings.
 */
package com.mitebex.pedometer.entity.response;

import com.mitebex.pedometer.module.BaseRspInt;

import java.util.List;

public class BuildLPCDataRspEntity extends BaseRspInt {
    /** 评论总数 */
    private int total;
    /** 好评数 */
    private int goodTotal;
    /** 中评数 */
    private int mediumTotal;
    /** 差评数 */
    private int badTotal;
    /** 本页评论 */
    private List<ListBean> list;

    /**
     * total comes as sent. Nothing here checks that it equals goodTotal + mediumTotal + badTotal,
     * for example 10 = 6 + 3 + 1.
     */
    public int getTotal() {
        return total;
    }

    public int getGoodTotal() {
        return goodTotal;
    }

    public int getMediumTotal() {
        return mediumTotal;
    }

    public int getBadTotal() {
        return badTotal;
    }

    /**
     * Holds only the current page, so its size can be smaller than total; total, not list.size(),
     * is the full count.
     */
    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /** 评论人昵称 */
        private String nickName;
        /** 评论人头像 */
        private String headPic;
        /** 评论内容 */
        private String content;
        /** 0 好评, 1 中评, 2 差评 */
        private int level;
        /** 评论时间 */
        private String createTime;

        public String getNickName() {
            return nickName;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getContent() {
            return content;
        }

        /**
         * Uses the same 0/1/2 rating encoding as the level sent in a review request.
         */
        public int getLevel() {
            return level;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
