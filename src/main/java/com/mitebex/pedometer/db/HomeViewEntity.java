/*
 * Holds one place shown on the home screen, stored through LitePal's DataSupport and passed
 * between components as a Parcelable. Equality and hashing cover all nine fields. Parcelling
 * writes the fields in a fixed order, and CREATOR reads them back in that order through the full
 * constructor.
 */
package com.mitebex.pedometer.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.litepal.crud.DataSupport;

import java.util.Arrays;

/**
 * 首页的一个地点 (定位点 isLocation 为 "yes", 收藏的为 "no")
 */
public class HomeViewEntity extends DataSupport implements Parcelable {

    private double mLatitude;
    private double mLongitude;
    private int radius;
    private String address;
    private String name;
    private String isLocation;
    // "lat,lng"
    private String position;
    private String city;
    private String district;

    private HomeViewEntity() {
    }

    public HomeViewEntity(double lat, double lng, int radius, String address, String name, String isLocation,
                          String position, String city, String district) {
        this.mLatitude = lat;
        this.mLongitude = lng;
        this.radius = radius;
        this.address = address;
        this.name = name;
        this.isLocation = isLocation;
        this.position = position;
        this.city = city;
        this.district = district;
    }

    public double getmLatitude() {
        return mLatitude;
    }

    public double getmLongitude() {
        return mLongitude;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public String getIsLocation() {
        return isLocation;
    }

    public void setIsLocation(String isLocation) {
        this.isLocation = isLocation;
    }

    public String getPosition() {
        return position;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof HomeViewEntity)) {
            return false;
        }
        HomeViewEntity e = (HomeViewEntity) o;
        // Doubles are compared with ==, so the coordinates must be identical values.
        // TextUtils.equals counts two nulls as equal, and instanceof lets a subclass instance
        // equal this type.
        return mLatitude == e.mLatitude && mLongitude == e.mLongitude && radius == e.radius
                && TextUtils.equals(address, e.address) && TextUtils.equals(name, e.name)
                && TextUtils.equals(isLocation, e.isLocation) && TextUtils.equals(position, e.position)
                && TextUtils.equals(city, e.city) && TextUtils.equals(district, e.district);
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals compares, with the numbers boxed into the array.
        return Arrays.hashCode(new Object[]{mLatitude, mLongitude, radius, address, name, isLocation, position, city, district});
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order (two doubles, an int, then six strings) must match the reads in
        // CREATOR. Adding or moving a field on one side only shifts every later value.
        dest.writeDouble(mLatitude);
        dest.writeDouble(mLongitude);
        dest.writeInt(radius);
        dest.writeString(address);
        dest.writeString(name);
        dest.writeString(isLocation);
        dest.writeString(position);
        dest.writeString(city);
        dest.writeString(district);
    }

    public static final Creator<HomeViewEntity> CREATOR = new Creator<HomeViewEntity>() {
        @Override
        public HomeViewEntity createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so each read fills the constructor parameter
            // in the position writeToParcel wrote it: latitude, longitude, radius, then the six
            // strings.
            return new HomeViewEntity(in.readDouble(), in.readDouble(), in.readInt(), in.readString(),
                    in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public HomeViewEntity[] newArray(int size) {
            // Lets Parcel build typed arrays of this class.
            return new HomeViewEntity[size];
        }
    };
}
