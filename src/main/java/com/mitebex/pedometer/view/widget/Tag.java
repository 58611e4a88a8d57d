/*
 * Holds mutable data for one tag in TagListView. TagView reads the title, the checked flag and the
 * two resource ids once, when it is built, and 0 ids keep its defaults. TagListView hands the same
 * Tag object to the click listener, so the id travels with it.
 */
package com.mitebex.pedometer.view.widget;

/**
 * TagListView 的一个标签：id（调用方的下标）、文字、是否选中、背景与文字颜色资源（0 为默认）
 */
public class Tag {

    private int id;
    private String title;
    /**
     * This is read only when the TagView is created. Changing it later does not update a shown
     * view until setTags runs again.
     */
    private boolean checked;
    private int backgroundResId;
    /**
     * This must name a color state list resource, because TagView loads it with getColorStateList.
     */
    private int textColorId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    public int getTextColorId() {
        return textColorId;
    }

    public void setTextColorId(int textColorId) {
        this.textColorId = textColorId;
    }
}
