/*
 * Plain holder for one selectable list entry: a time string, a chosen flag and two position
 * strings, with no logic beyond getters, setters and toString.
 */
package com.mitebex.pedometer.entity;

/**
 * 小区实体类
 *
 */
public class BuildRankItem {

    private String time;
    private boolean isChoose;
    private String fatherPosition;
    private String childPosition;

    /**
     * Leaves every field null or false, for callers that fill the item through setters.
     */
    public BuildRankItem() {
    }

    public BuildRankItem(String time, boolean isChoose, String fatherPosition, String childPosition) {
        this.time = time;
        this.isChoose = isChoose;
        this.fatherPosition = fatherPosition;
        this.childPosition = childPosition;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setIsChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }

    public String getFatherPosition() {
        return fatherPosition;
    }

    public void setFatherPosition(String fatherPosition) {
        this.fatherPosition = fatherPosition;
    }

    public String getChildPosition() {
        return childPosition;
    }

    public void setChildPosition(String childPosition) {
        this.childPosition = childPosition;
    }

    @Override
    public String toString() {
        // Position values are printed without quotes, unlike time, so a null position shows as the
        // word null.
        return "BuildRankItem{" +
                "time='" + time + '\'' +
                ", isChoose=" + isChoose +
                ", fatherPosition=" + fatherPosition +
                ", childPosition=" + childPosition +
                '}';
    }
}
