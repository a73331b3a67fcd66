package com.norvalia.loginextapp.mile.loginextmodel;

import java.util.List;

/**
 * A page of the delayed delivery mediums of the dashboard, read with Gson: the number of delayed
 * ones in all and this page's rows.
 */
public class DelayedDeliverMediumModel {

    private int totalCount;
    private List<ResultsBean> results;

    public int getTotalCount() {
        return totalCount;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    /**
     * One delayed delivery medium: its name, status, last tracked time (epoch ms), network status,
     * phone number and battery level (null when unknown).
     */
    public static class ResultsBean {

        private long deliveryMediumMasterId;
        private String deliveryMediumMasterName;
        private String statusCd;
        private long lastTrackingDt;
        private String gpsStatus;
        private String phoneNumber;
        private Double batteryPerc;

        public long getDeliveryMediumMasterId() {
            return deliveryMediumMasterId;
        }

        public String getDeliveryMediumMasterName() {
            return deliveryMediumMasterName;
        }

        public String getStatusCd() {
            return statusCd;
        }

        public long getLastTrackingDt() {
            return lastTrackingDt;
        }

        public String getGpsStatus() {
            return gpsStatus;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public Double getBatteryPerc() {
            return batteryPerc;
        }
    }
}
