/*
 * Holds one boolean background flag that is set in the constructor and can be read or replaced
 * later through its getter and setter.
 */
package com.mitebex.pedometer.evenentity;

public class HomeBackgroundEntity {
    private boolean isBackground;

    public HomeBackgroundEntity(boolean isBackground) {
        this.isBackground = isBackground;
    }

    public boolean isBackground() {
        return isBackground;
    }

    public void setIsBackground(boolean isBackground) {
        this.isBackground = isBackground;
    }
}
