/*
 * Holds one boolean isscroll flag, set at construction and readable or replaceable through the
 * getter and setter.
 */
package com.mitebex.pedometer.evenentity;

public class SmothScrollEntity {
    private boolean isscroll;

    public SmothScrollEntity(boolean isscroll) {
        this.isscroll = isscroll;
    }

    public boolean isscroll() {
        return isscroll;
    }

    public void setIsscroll(boolean isscroll) {
        this.isscroll = isscroll;
    }
}
