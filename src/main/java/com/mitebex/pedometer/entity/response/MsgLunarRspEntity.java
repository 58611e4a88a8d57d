/*
 * Response carrying one calendar day as flat fields: a boolean flag, the weekday, the lunar date
 * and lunar year, the animal year, the holiday name, description and festival, and the suit and
 * avoid text. Every value is a string except flag. Each field has a getter and setter with no
 * logic, so nothing is checked or derived here.
 */
package com.mitebex.pedometer.entity.response;

import com.mitebex.pedometer.module.BaseRspInt;

public class MsgLunarRspEntity extends BaseRspInt {

    /**
     * Defaults to false when unset; its getter is isFlag, the boolean form, not getFlag.
     */
    private boolean flag;
    private String weekday;
    private String holidayName;
    private String lunarYear;
    private String suit;
    private String lunar;
    private String holidayDesc;
    /**
     * Held as text, with no date parsing or format check in this class.
     */
    private String date;
    private String animalsYear;
    private String avoid;
    private String holidayFestival;

    /**
     * Accessors are not in field order; animalsYear and avoid come first.
     */
    public String getAnimalsYear() {
        return animalsYear;
    }

    public void setAnimalsYear(String animalsYear) {
        this.animalsYear = animalsYear;
    }

    public String getAvoid() {
        return avoid;
    }

    public void setAvoid(String avoid) {
        this.avoid = avoid;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public String getHolidayName() {
        return holidayName;
    }

    public void setHolidayName(String holidayName) {
        this.holidayName = holidayName;
    }

    public String getLunarYear() {
        return lunarYear;
    }

    public void setLunarYear(String lunarYear) {
        this.lunarYear = lunarYear;
    }

    public String getSuit() {
        return suit;
    }

    public void setSuit(String suit) {
        this.suit = suit;
    }

    public String getLunar() {
        return lunar;
    }

    public void setLunar(String lunar) {
        this.lunar = lunar;
    }

    public String getHolidayDesc() {
        return holidayDesc;
    }

    public void setHolidayDesc(String holidayDesc) {
        this.holidayDesc = holidayDesc;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHolidayFestival() {
        return holidayFestival;
    }

    public void setHolidayFestival(String holidayFestival) {
        this.holidayFestival = holidayFestival;
    }
}
