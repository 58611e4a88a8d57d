/*
 * Holds an index together with an optional int type, a HomeViewEntity and an lpCode string. Each
 * of the four overloaded constructors fills one more of these fields, in that order, and every
 * field has a getter and setter so it can be changed afterwards.
 */
package com.mitebex.pedometer.evenentity;

import com.mitebex.pedometer.db.HomeViewEntity;

public class HomeIndexEntity {
    private int index;
    private int type;
    private HomeViewEntity entity;
    private String lpCode;

    /**
     * A field that no constructor sets keeps its Java default: type is 0, and entity and lpCode
     * are null. For example, new HomeIndexEntity(3) gives index 3, type 0 and a null entity.
     */
    public HomeIndexEntity(int index) {
        this.index = index;
    }

    public HomeIndexEntity(int index, int type) {
        this.index = index;
        this.type = type;
    }

    public HomeIndexEntity(int index, int type, HomeViewEntity entity) {
        this.index = index;
        this.type = type;
        this.entity = entity;
    }

    public HomeIndexEntity(int index, int type, HomeViewEntity entity, String lpCode) {
        this.index = index;
        this.type = type;
        this.entity = entity;
        this.lpCode = lpCode;
    }

    public HomeViewEntity getEntity() {
        return entity;
    }

    public void setEntity(HomeViewEntity entity) {
        this.entity = entity;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLpCode() {
        return lpCode;
    }

    public void setLpCode(String lpCode) {
        this.lpCode = lpCode;
    }
}
