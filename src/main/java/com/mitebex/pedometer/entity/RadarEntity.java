/*
 * One radar-chart score, kept in a public mutable float.
 */
package com.mitebex.pedometer.entity;

/**
 * 雷达图的一项得分
 */
public class RadarEntity {
    public float score;
}
