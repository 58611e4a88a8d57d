/*
 * Holds one boolean modify flag, set at construction, with a getter and setter and a readable
 * toString.
 */
package com.mitebex.pedometer.evenentity;

public class ModifyEmailEntity {
    private boolean isModify;

    public ModifyEmailEntity(boolean isModify) {
        this.isModify = isModify;
    }

    public boolean isModify() {
        return isModify;
    }

    public void setIsModify(boolean isModify) {
        this.isModify = isModify;
    }

    /**
     * Prints in the form ModifyEmailEntity{isModify=true}, or with false, to match the flag.
     */
    @Override
    public String toString() {
        return "ModifyEmailEntity{" +
                "isModify=" + isModify +
                '}';
    }
}
