/*
 * Wraps a device's unique code as a request value that has no setters and no getters.
 */
package com.mitebex.pedometer.entity.request;

public class MileageReqEntity {
    /** 设备唯一码 */
    private String equipmentCode;

    public MileageReqEntity(String equipmentCode) {
        this.equipmentCode = equipmentCode;
    }
}
