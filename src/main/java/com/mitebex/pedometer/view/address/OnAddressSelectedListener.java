/*
 * Callback that AddressSelector invokes each time the user taps a final row, carrying new beans
 * filled with the chosen nodes' name and code.
 */
package com.mitebex.pedometer.view.address;

import com.mitebex.pedometer.entity.bean.City;
import com.mitebex.pedometer.entity.bean.County;
import com.mitebex.pedometer.entity.bean.Province;
import com.mitebex.pedometer.entity.bean.Street;

/**
 * 地址选择完成：city 不为空；没有区县时 county 为空，没有街道时 street 为空
 */
public interface OnAddressSelectedListener {
    void onAddressSelected(Province province, City city, County county, Street street);
}
