/*
 * Plain holder for one walking record: distance, creation time, CO2 and carbon money kept as
 * strings, plus an int step count, with no conversion or logic.
 */
package com.mitebex.pedometer.entity;

public class MileageEntity {
    private String kilo;
    private String createTime;
    private String co2;
    private String carbonMoney;
    private int step;

    /**
     * Leaves the four strings null and step 0 until setters run.
     */
    public MileageEntity() {
    }

    /**
     * Arguments follow field order; all four strings are stored as given, so any numeric
     * formatting is the caller's.
     */
    public MileageEntity(String kilo, String createTime, String co2, String carbonMoney, int step) {
        this.kilo = kilo;
        this.createTime = createTime;
        this.co2 = co2;
        this.carbonMoney = carbonMoney;
        this.step = step;
    }

    public String getKilo() {
        return kilo;
    }

    public void setKilo(String kilo) {
        this.kilo = kilo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCo2() {
        return co2;
    }

    public void setCo2(String co2) {
        this.co2 = co2;
    }

    public String getCarbonMoney() {
        return carbonMoney;
    }

    public void setCarbonMoney(String carbonMoney) {
        this.carbonMoney = carbonMoney;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
