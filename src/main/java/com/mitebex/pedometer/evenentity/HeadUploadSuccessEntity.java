/*
 * Carries a single boolean upload-success flag, which is given at construction and can be read or
 * overwritten later through the accessor pair.
 */
package com.mitebex.pedometer.evenentity;

public class HeadUploadSuccessEntity {
    private boolean isUploadSuccess;

    public HeadUploadSuccessEntity(boolean isUploadSuccess) {
        this.isUploadSuccess = isUploadSuccess;
    }

    public boolean isUploadSuccess() {
        return isUploadSuccess;
    }

    public void setIsUploadSuccess(boolean isUploadSuccess) {
        this.isUploadSuccess = isUploadSuccess;
    }
}
