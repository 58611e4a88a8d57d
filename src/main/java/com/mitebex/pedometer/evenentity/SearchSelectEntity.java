/*
 * Groups an int type, a city string and a SearchRspEntity.ListBean, and all three are given to the
 * only constructor. Each field has a getter and setter, and toString prints all of them.
 */
package com.mitebex.pedometer.evenentity;

import com.mitebex.pedometer.entity.response.SearchRspEntity;

public class SearchSelectEntity {
    private int type;
    private String city;

    private SearchRspEntity.ListBean listBean;

    public SearchSelectEntity(int type, String city, SearchRspEntity.ListBean listBean) {
        this.type = type;
        this.city = city;
        this.listBean = listBean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public SearchRspEntity.ListBean getListBean() {
        return listBean;
    }

    public void setListBean(SearchRspEntity.ListBean listBean) {
        this.listBean = listBean;
    }

    /**
     * The city is wrapped in single quotes, and listBean is printed through its own toString. A
     * null city or listBean prints as the text null and does not throw, because string
     * concatenation handles null.
     */
    @Override
    public String toString() {
        return "SearchSelectEntity{" +
                "type=" + type +
                ", city='" + city + '\'' +
                ", listBean=" + listBean +
                '}';
    }
}
