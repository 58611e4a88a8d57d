/*
 * Carries a place's position, city, address, radius and code so Android can pass it between
 * components as a Parcelable. writeToParcel writes the fields in a fixed order and the Parcel
 * constructor reads them back in that same order. The two must change together, or values land in
 * the wrong fields. The platform calls CREATOR to rebuild single instances and arrays from a
 * Parcel.
 */
package com.mitebex.pedometer.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BuildDetialEntity implements Parcelable {
    private String position;
    private String city;//城市
    private String address;//详细地址
    private int radius;
    private String lpCode;//代码值

    public BuildDetialEntity(String position, String city, String address, int radius, String lpCode) {
        this.position = position;
        this.city = city;
        this.address = address;
        this.radius = radius;
        this.lpCode = lpCode;
    }

    /**
     * Reads in the exact order writeToParcel writes: three strings, an int, then a string.
     */
    protected BuildDetialEntity(Parcel in) {
        position = in.readString();
        city = in.readString();
        address = in.readString();
        radius = in.readInt();
        lpCode = in.readString();
    }

    /**
     * Android looks this field up by name to unmarshal the class, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<BuildDetialEntity> CREATOR = new Creator<BuildDetialEntity>() {
        @Override
        public BuildDetialEntity createFromParcel(Parcel in) {
            return new BuildDetialEntity(in);
        }

        @Override
        public BuildDetialEntity[] newArray(int size) {
            return new BuildDetialEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(position);
        dest.writeString(city);
        dest.writeString(address);
        dest.writeInt(radius);
        dest.writeString(lpCode);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }
    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }


    public String getLpCode() {
        return lpCode;
    }

    public void setLpCode(String lpCode) {
        this.lpCode = lpCode;
    }

    @Override
    public String toString() {
        return "BuildDetialEntity{" +
                "position='" + position + '\'' +
                ", city='" + city + '\'' +
                ", address='" + address + '\'' +
                ", radius=" + radius +
                ", lpCode='" + lpCode + '\'' +
                '}';
    }

}
