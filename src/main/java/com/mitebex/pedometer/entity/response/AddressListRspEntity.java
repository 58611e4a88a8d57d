/*
 * Models a page of shipping addresses. Each address entry implements Android's Parcelable so it
 * can travel in a Bundle or Intent. writeToParcel flattens the seven fields in a fixed order, and
 * the protected Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.mitebex.pedometer.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.mitebex.pedometer.module.BaseRspInt;

import java.util.List;

public class AddressListRspEntity extends BaseRspInt {
    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public static class PageBean {
        /** 收货地址 */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Parcelable {
            /** 地址编号 */
            private String code;
            /** 收货人 */
            private String name;
            private String phone;
            /** 区县(或城市)编码 */
            private String areaCode;
            /** 省市区文字 */
            private String provinces;
            /** 详细地址 */
            private String street;
            /** 1 默认地址, 0 否 */
            private int isDefault;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getAreaCode() {
                return areaCode;
            }

            public String getProvinces() {
                return provinces;
            }

            public String getStreet() {
                return street;
            }

            public int getIsDefault() {
                return isDefault;
            }

            /**
             * Reads the fields in exactly the order writeToParcel writes them: six strings, then
             * an int. Adding, removing or reordering a field in one method but not the other
             * shifts every later value into the wrong field.
             */
            protected ListBean(Parcel in) {
                code = in.readString();
                name = in.readString();
                phone = in.readString();
                areaCode = in.readString();
                provinces = in.readString();
                street = in.readString();
                isDefault = in.readInt();
            }

            /**
             * Android finds this static field by its name when it rebuilds objects from a Parcel,
             * so it must stay public, static and named CREATOR.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    // Returns an array of nulls of the requested size, as the Parcelable contract
                    // expects.
                    return new ListBean[size];
                }
            };

            @Override
            public int describeContents() {
                // Returns 0 because no field is a file descriptor.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The write order here defines the layout that the Parcel constructor reads back.
                // flags goes unused because no nested Parcelable is written.
                dest.writeString(code);
                dest.writeString(name);
                dest.writeString(phone);
                dest.writeString(areaCode);
                dest.writeString(provinces);
                dest.writeString(street);
                // isDefault is written as an int, so the 1/0 flag comes back unchanged.
                dest.writeInt(isDefault);
            }
        }
    }
}
