/*
 * One county option for address picking: a code and a display name in public fields.
 */
package com.mitebex.pedometer.entity.bean;

/**
 * 地址选择: 区县
 */
public class County {
    public String code;
    public String name;
}
