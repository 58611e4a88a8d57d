/*
 * One city option for address picking: a code and a display name in public fields.
 */
package com.mitebex.pedometer.entity.bean;

/**
 * 地址选择: 市
 */
public class City {
    public String code;
    public String name;
}
