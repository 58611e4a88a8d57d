/*
 * Holds one boolean flag that is set in the constructor and can be read or replaced later through
 * its getter and setter.
 */
package com.mitebex.pedometer.evenentity;

public class GetLocationEntity {
    private boolean isGetLocation;

    public GetLocationEntity(boolean isGetLocation) {
        this.isGetLocation = isGetLocation;
    }

    public boolean isGetLocation() {
        return isGetLocation;
    }

    public void setIsGetLocation(boolean isGetLocation) {
        this.isGetLocation = isGetLocation;
    }
}
