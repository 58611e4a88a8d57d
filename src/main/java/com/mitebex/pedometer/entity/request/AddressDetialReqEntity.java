/*
 * Holds one area id for a request body, though its constructor and accessors name it an address
 * id.
 */
package com.mitebex.pedometer.entity.request;

public class AddressDetialReqEntity {

    /**
     * 城市id
     */
    private String areaId;

    public AddressDetialReqEntity(String addressID){
        this.areaId=addressID;
    }

    public String getAddressID() {
        return areaId;
    }

    public void setAddressID(String addressID) {
        this.areaId = addressID;
    }

}
