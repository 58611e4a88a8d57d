/*
 * Address request body with no getters, so its fields are read reflectively, for example by a JSON
 * serializer. The seven-argument constructor fills every field for saving an address. The
 * one-argument form sets only code and leaves the other six fields null, for requests that only
 * name an existing address.
 */
package com.mitebex.pedometer.entity.request;

public class AddressEditReqEntity {
    /** 地址编号, 新增时为空 */
    private String code;
    /** 收货人电话 */
    private String phone;
    /** 区县(或城市)编码 */
    private String areaCode;
    /** 详细地址 */
    private String street;
    /** 是否默认地址: 1 是, 0 否 */
    private String isDefault;
    /** 收货人 */
    private String name;
    /** 省市区文字 */
    private String provinces;

    public AddressEditReqEntity(String code) {
        this.code = code;
    }

    public AddressEditReqEntity(String code, String phone, String areaCode, String street, String isDefault, String name, String provinces) {
        this.code = code;
        this.phone = phone;
        this.areaCode = areaCode;
        this.street = street;
        this.isDefault = isDefault;
        this.name = name;
        this.provinces = provinces;
    }
}
