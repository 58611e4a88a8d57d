/*
 * Immutable event value: only the constructor sets the selected position.
 */
package com.mitebex.pedometer.evenentity;

/**
 * 侧边栏选中某个地点
 */
public class ChooseItemEntity {
    private int position;

    public ChooseItemEntity(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
