/*
 * Immutable event value holding one display-type string that only the constructor sets.
 */
package com.mitebex.pedometer.evenentity;

/**
 * 行情显示方式: "list" 或 "chartline"
 */
public class QutationsEntity {
    private String type;

    public QutationsEntity(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
