/*
 * Serializable pair of a date string and a step count, both public fields.
 */
package com.mitebex.pedometer.module;

import java.io.Serializable;

public class StepInfoBean implements Serializable{

    public String date;

    public int step;
}
