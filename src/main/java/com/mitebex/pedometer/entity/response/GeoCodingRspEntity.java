/*
 * Models a reverse-geocoding result: a status code and a result that holds coordinates, a
 * formatted address, the city and district, and nearby points of interest. Unlike the other
 * response entities, it does not extend BaseRspInt, so success can be judged only from status.
 */
package com.mitebex.pedometer.entity.response;

import java.util.List;

/**
 * 逆地理编码结果
 */
public class GeoCodingRspEntity {
    /** 0 成功 */
    private int status;
    private ResultBean result;

    /**
     * Read this before using result; any value other than 0 means the lookup failed.
     */
    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private LocationBean location;
        /** 结构化地址 */
        private String formatted_address;
        private AddressComponentBean addressComponent;
        /** 周边poi */
        private List<PoisBean> pois;

        public LocationBean getLocation() {
            return location;
        }

        public String getFormatted_address() {
            return formatted_address;
        }

        public AddressComponentBean getAddressComponent() {
            return addressComponent;
        }

        public List<PoisBean> getPois() {
            return pois;
        }

        /**
         * Coordinates are doubles; when no location was sent, getLocation() returns null rather
         * than a location with 0.0 values.
         */
        public static class LocationBean {
            private double lat;
            private double lng;

            public double getLat() {
                return lat;
            }

            public double getLng() {
                return lng;
            }
        }

        public static class AddressComponentBean {
            private String city;
            private String district;

            public String getCity() {
                return city;
            }

            public String getDistrict() {
                return district;
            }
        }

        public static class PoisBean {
            private String name;

            public String getName() {
                return name;
            }

            /**
             * setName lets a caller replace a point of interest's label; it is the only mutable
             * field in this model.
             */
            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
