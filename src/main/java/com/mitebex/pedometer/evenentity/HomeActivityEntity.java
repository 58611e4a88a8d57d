/*
 * Immutable event value set once in the constructor; the position has a getter, while the source
 * string is kept only inside the object.
 */
package com.mitebex.pedometer.evenentity;

/**
 * 打开侧边栏并选中 position
 */
public class HomeActivityEntity {
    private String from;
    private int position;

    public HomeActivityEntity(String from, int position) {
        this.from = from;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
