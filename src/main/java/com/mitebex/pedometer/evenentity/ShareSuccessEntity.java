/*
 * Holds one boolean share-success flag, which is set in the constructor and can be read or
 * replaced through its accessors.
 */
package com.mitebex.pedometer.evenentity;

public class ShareSuccessEntity {
    private boolean isShareSuccess;

    public ShareSuccessEntity(boolean isShareSuccess) {
        this.isShareSuccess = isShareSuccess;
    }

    public boolean isShareSuccess() {
        return isShareSuccess;
    }

    public void setIsShareSuccess(boolean isShareSuccess) {
        this.isShareSuccess = isShareSuccess;
    }
}
