/*
 * One street option for address picking: a code and a display name in public fields.
 */
package com.mitebex.pedometer.entity.bean;

/**
 * 地址选择: 街道
 */
public class Street {
    public String code;
    public String name;
}
