/*
 * Step upload payload made of a phone, an equipment code and a list of Info records.
 */
package com.mitebex.pedometer.module;

import com.mitebex.pedometer.db.Info;

import java.util.ArrayList;
import java.util.List;

public class StepRequests {

    public String phone;  //手机号
    public String equipmentCode;  //设备唯一码
    /**
     * Starts as an empty list, never null, so callers can add to it directly.
     */
    public List<Info> data = new ArrayList<>();

    @Override
    public String toString() {
        // Prints only the list size, not the records.
        return "stepRequest: phone=" + phone +", equipmentCode=" + equipmentCode +", data=" + data.size();
    }
}
