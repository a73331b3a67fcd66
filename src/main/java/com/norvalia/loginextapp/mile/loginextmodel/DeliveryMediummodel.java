/*
 * Holds one page of the delivery medium list as Gson reads it: the outer status and message, then
 * a total count with the page's results. Each result nests the medium's last login event, so
 * reading it goes through getData, getResults and getDeliveryMediumLoginDetails. Any of these can
 * return null when its key is missing.
 */
package com.norvalia.loginextapp.mile.loginextmodel;

import java.util.List;

/**
 * A page of delivery mediums (the delivery medium list), read with Gson.
 */
public class DeliveryMediummodel {

    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Counts every medium, not only this page's rows, so it can be larger than the size of
         * results.
         */
        private int totalCount;
        private List<ResultsBean> results;

        public int getTotalCount() {
            return totalCount;
        }

        public List<ResultsBean> getResults() {
            return results;
        }

        /**
         * One delivery medium; trackingDate is epoch milliseconds (0 when never tracked),
         * networkStatus online, offline or IDLE, batteryPerc null when unknown.
         */
        public static class ResultsBean {

            private long deliveryMediumMasterId;
            private String deliveryMediumMasterName;
            private long clientBranchId;
            private String statusCd;
            /**
             * Primitive, so a missing or null key also reads as 0.
             */
            private long trackingDate;
            private String tripName;
            private String networkStatus;
            private String phoneNumber;
            /**
             * Boxed so that an unknown level stays null instead of turning into 0; unboxing it
             * without a null check throws a NullPointerException.
             */
            private Double batteryPerc;
            /**
             * Null when the reply carries no login details for this medium.
             */
            private DeliveryMediumLoginDetailsBean deliveryMediumLoginDetails;

            public long getDeliveryMediumMasterId() {
                return deliveryMediumMasterId;
            }

            public String getDeliveryMediumMasterName() {
                return deliveryMediumMasterName;
            }

            public long getClientBranchId() {
                return clientBranchId;
            }

            public String getStatusCd() {
                return statusCd;
            }

            public long getTrackingDate() {
                return trackingDate;
            }

            public String getTripName() {
                return tripName;
            }

            public String getNetworkStatus() {
                return networkStatus;
            }

            public String getPhoneNumber() {
                return phoneNumber;
            }

            public Double getBatteryPerc() {
                return batteryPerc;
            }

            public DeliveryMediumLoginDetailsBean getDeliveryMediumLoginDetails() {
                return deliveryMediumLoginDetails;
            }

            /**
             * The last login event of a tracker user: type LOGIN, LOGOUT or NOTLOGEDIN, at
             * mobileTime (epoch milliseconds).
             */
            public static class DeliveryMediumLoginDetailsBean {

                private String type;
                /**
                 * Primitive, so it reads as 0 when the key is missing.
                 */
                private long mobileTime;

                public String getType() {
                    return type;
                }

                public long getMobileTime() {
                    return mobileTime;
                }
            }
        }
    }
}
