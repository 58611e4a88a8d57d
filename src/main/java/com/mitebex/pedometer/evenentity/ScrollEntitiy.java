/*
 * Immutable event value pairing a page position with a vertical offset, so listeners can tell
 * which page scrolled and to which offset.
 */
package com.mitebex.pedometer.evenentity;

/**
 * 首页某一页滚动到 y, 其它页跟随
 */
public class ScrollEntitiy {
    private int position;
    private int y;

    public ScrollEntitiy(int position, int y) {
        this.position = position;
        this.y = y;
    }

    public int getPosition() {
        return position;
    }

    public int getY() {
        return y;
    }
}
