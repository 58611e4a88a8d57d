/*
 * Response for a paged order list: repCount, a maxCarbon string and a list of RepListBean entries.
 * Each entry implements Android's Parcelable so it can be written into and rebuilt from a Parcel.
 * Its nested ReportUpdateBean is written inside the entry with writeParcelable. writeToParcel and
 * the Parcel constructor share one fixed field order and must be changed together, and the static
 * CREATOR fields are what readParcelable and the platform use to rebuild each type.
 */
package com.mitebex.pedometer.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.mitebex.pedometer.module.BaseRspInt;

import java.util.List;

public class OrderListRspEntity extends BaseRspInt{


    /**
     * Count sent with the list; nothing here ties it to repList.size().
     */
    private int repCount;
    /**
     * Kept as a string, while each entry's carbonMoney is a double.
     */
    private String maxCarbon;
    private List<RepListBean> repList;

    public int getRepCount() {
        return repCount;
    }

    public void setRepCount(int repCount) {
        this.repCount = repCount;
    }

    public List<RepListBean> getRepList() {
        return repList;
    }

    public void setRepList(List<RepListBean> repList) {
        this.repList = repList;
    }

    public String getMaxCarbon() {
        return maxCarbon;
    }

    public void setMaxCarbon(String maxCarbon) {
        this.maxCarbon = maxCarbon;
    }

    /**
     * One order entry. payPrice and carbonMoney are doubles, realPrice is a string, and status is
     * an int with no named values in this class. Unset strings and the nested reportUpdate are
     * null, and unset numbers are 0.
     */
    public static class RepListBean implements Parcelable {

        private String createTime;
        private ReportUpdateBean reportUpdate;
        private String payCode;
        private double payPrice;
        private String updateTime;
        private int status;
        private String reportSimplification;
        private String image;
        private String reportFull;
        private String code;
        private String pic;
        private String title;
        private String address;
        private double carbonMoney;
        private String levelName;
        private String path;
        private String reportCode;

        /**
         * Declared apart from the other fields but still parcelled, as the last value written and
         * read.
         */
        private String realPrice;

        public String getRealPrice() {
            return realPrice;
        }

        public void setRealPrice(String realPrice) {
            this.realPrice = realPrice;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public ReportUpdateBean getReportUpdate() {
            return reportUpdate;
        }

        public void setReportUpdate(ReportUpdateBean reportUpdate) {
            this.reportUpdate = reportUpdate;
        }

        public String getPayCode() {
            return payCode;
        }

        public void setPayCode(String payCode) {
            this.payCode = payCode;
        }

        public double getPayPrice() {
            return payPrice;
        }

        public void setPayPrice(double payPrice) {
            this.payPrice = payPrice;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getReportSimplification() {
            return reportSimplification;
        }

        public void setReportSimplification(String reportSimplification) {
            this.reportSimplification = reportSimplification;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getReportFull() {
            return reportFull;
        }

        public void setReportFull(String reportFull) {
            this.reportFull = reportFull;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getCarbonMoney() {
            return carbonMoney;
        }

        public void setCarbonMoney(double carbonMoney) {
            this.carbonMoney = carbonMoney;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getReportCode() {
            return reportCode;
        }

        public void setReportCode(String reportCode) {
            this.reportCode = reportCode;
        }


        /**
         * Reads fields in exactly the order writeToParcel writes them. Parcel values carry no
         * names, so reordering, adding or removing a field on only one side shifts every later
         * read and gives wrong values or a failure. To add a field, append it at the end of both
         * methods, as realPrice is.
         */
        protected RepListBean(Parcel in) {
            createTime = in.readString();
            // Passes ReportUpdateBean's class loader so the nested type can be found; a null
            // written by writeParcelable comes back as null.
            reportUpdate = in.readParcelable(ReportUpdateBean.class.getClassLoader());
            payCode = in.readString();
            // Doubles and the int status must be read with the matching typed call; reading a
            // string here would consume the wrong bytes.
            payPrice = in.readDouble();
            updateTime = in.readString();
            status = in.readInt();
            reportSimplification = in.readString();
            image = in.readString();
            reportFull = in.readString();
            code = in.readString();
            pic = in.readString();
            title = in.readString();
            address = in.readString();
            carbonMoney = in.readDouble();
            levelName = in.readString();
            path = in.readString();
            reportCode = in.readString();
            realPrice = in.readString();
        }

        /**
         * Static CREATOR required by Parcelable: createFromParcel rebuilds one entry through the
         * Parcel constructor, and newArray makes typed arrays.
         */
        public static final Creator<RepListBean> CREATOR = new Creator<RepListBean>() {
            @Override
            public RepListBean createFromParcel(Parcel in) {
                return new RepListBean(in);
            }

            @Override
            public RepListBean[] newArray(int size) {
                // Returns an array of the given size holding nulls; the caller fills it.
                return new RepListBean[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 means the contents hold no file descriptors, which fits since only strings,
            // numbers and a nested Parcelable are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(createTime);
            // Writes the nested object with its class name so readParcelable can rebuild it; flags
            // are passed on unchanged.
            dest.writeParcelable(reportUpdate, flags);
            dest.writeString(payCode);
            dest.writeDouble(payPrice);
            dest.writeString(updateTime);
            dest.writeInt(status);
            dest.writeString(reportSimplification);
            dest.writeString(image);
            dest.writeString(reportFull);
            dest.writeString(code);
            dest.writeString(pic);
            dest.writeString(title);
            dest.writeString(address);
            dest.writeDouble(carbonMoney);
            dest.writeString(levelName);
            dest.writeString(path);
            dest.writeString(reportCode);
            // Last value written, matching the last read in the Parcel constructor.
            dest.writeString(realPrice);
        }

        /**
         * Nested location data for an entry: position, address, lpCode and city, all strings. It
         * is parcelled by its own constructor and writeToParcel in one shared order.
         */
        public static class ReportUpdateBean implements Parcelable{

            private String position;
            private String address;
            private String lpCode;
            private String city;

            /**
             * Reads the four strings in the order writeToParcel writes them (position, address,
             * lpCode, city); swapping any two silently swaps their values, since all are strings.
             */
            protected ReportUpdateBean(Parcel in) {
                position = in.readString();
                address = in.readString();
                lpCode = in.readString();
                city = in.readString();
            }

            /**
             * Used by readParcelable in RepListBean's constructor to rebuild this type.
             */
            public static final Creator<ReportUpdateBean> CREATOR = new Creator<ReportUpdateBean>() {
                @Override
                public ReportUpdateBean createFromParcel(Parcel in) {
                    return new ReportUpdateBean(in);
                }

                @Override
                public ReportUpdateBean[] newArray(int size) {
                    return new ReportUpdateBean[size];
                }
            };

            /**
             * Must keep the same order as the Parcel constructor above.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(position);
                dest.writeString(address);
                dest.writeString(lpCode);
                dest.writeString(city);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Plain getters and setters; changing a value does not touch a parcel already written.
             */
            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getLpCode() {
                return lpCode;
            }

            public void setLpCode(String lpCode) {
                this.lpCode = lpCode;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }
        }
    }
}
