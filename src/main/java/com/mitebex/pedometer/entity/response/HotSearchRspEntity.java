/*
 * Models a list of search keywords, used for both hot searches and search history, where each
 * entry holds one keyword string.
 */
package com.mitebex.pedometer.entity.response;

import com.mitebex.pedometer.module.BaseRspInt;

import java.util.List;

public class HotSearchRspEntity extends BaseRspInt {
    /** 热门搜索或搜索历史 */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String keyWord;

        public String getKeyWord() {
            return keyWord;
        }
    }
}
