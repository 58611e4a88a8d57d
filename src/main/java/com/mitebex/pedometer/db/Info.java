/*
 * LitePal table row holding one day's step total; app code must use the two-argument constructor
 * because the no-argument one is private.
 */
package com.mitebex.pedometer.db;

import org.litepal.crud.DataSupport;

/**
 * 某一天的步数 (date 为 yyyy-MM-dd)
 */
public class Info extends DataSupport {

    private String date;
    private int step;

    private Info() {
    }

    public Info(String date, int step) {
        this.date = date;
        this.step = step;
    }

    public String getDate() {
        return date;
    }

    public int getStep() {
        return step;
    }
}
