/*
 * Holds one boolean update flag that is set in the constructor and exposed through a getter and
 * setter.
 */
package com.mitebex.pedometer.evenentity;

public class StepUpdateEntity {
    private boolean isUpdate;

    public StepUpdateEntity(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }
}
