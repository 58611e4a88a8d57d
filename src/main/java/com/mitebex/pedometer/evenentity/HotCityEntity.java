/*
 * Wraps a single HotCityResponseEntity.ListBean reference that is passed in at construction. It
 * can be read or swapped later. The object is stored as given, with no null check.
 */
package com.mitebex.pedometer.evenentity;

import com.mitebex.pedometer.entity.response.HotCityResponseEntity;

public class HotCityEntity {
    private HotCityResponseEntity.ListBean listBean;

    public HotCityEntity(HotCityResponseEntity.ListBean listBean) {
        this.listBean = listBean;
    }

    public HotCityResponseEntity.ListBean getListBean() {
        return listBean;
    }

    public void setListBean(HotCityResponseEntity.ListBean listBean) {
        this.listBean = listBean;
    }
}
