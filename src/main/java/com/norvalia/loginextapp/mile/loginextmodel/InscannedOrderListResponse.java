/*
 * Parses a JSON response that lists scanned orders: an envelope with status, message and error and
 * more-results flags wraps a DataBean holding two counts, a branch id and a list of ResultsBean
 * rows. Gson fills all of these from the annotated keys. Two static helpers build instances from a
 * JSON string, each with a new Gson: DataBean.objectFromData returns a whole envelope, and
 * ResultsBean.objectFromData returns a single row.
 */
package com.norvalia.loginextapp.mile.loginextmodel;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InscannedOrderListResponse {


    /**
     * Null when the response omits "data", and getData().getResults() then throws, so check it
     * first.
     */
    @SerializedName("data")
    private DataBean data;
    /**
     * The primitive hasError, status and moreResultsExists fields fall back to false, 0 and false
     * when their keys are missing.
     */
    @SerializedName("hasError")
    private boolean hasError;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private int status;
    @SerializedName("moreResultsExists")
    private boolean moreResultsExists;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isMoreResultsExists() {
        return moreResultsExists;
    }

    public void setMoreResultsExists(boolean moreResultsExists) {
        this.moreResultsExists = moreResultsExists;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public boolean isHasError() {
        return hasError;
    }

    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }

    /**
     * Static nested class, so it can be created without an enclosing envelope instance.
     */
    public static class DataBean {
        @SerializedName("totalCount")
        private int totalCount;
        /**
         * totalCount and otherCount are read as given; nothing here relates them to the size of
         * results.
         */
        @SerializedName("otherCount")
        private int otherCount;
        @SerializedName("clientBranchId")
        private int clientBranchId;
        @SerializedName("results")
        private List<ResultsBean> results;

        /**
         * Although it sits in DataBean, it parses the full envelope type, so the input must be the
         * whole response JSON with "data" as a nested object. Passing only the data object yields
         * an envelope with data null, status 0 and both flags false. Malformed JSON makes Gson
         * throw JsonSyntaxException, and a null string returns null.
         */
        public static InscannedOrderListResponse objectFromData(String str) {

            return new Gson().fromJson(str, InscannedOrderListResponse.class);
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getOtherCount() {
            return otherCount;
        }

        public void setOtherCount(int otherCount) {
            this.otherCount = otherCount;
        }

        public int getClientBranchId() {
            return clientBranchId;
        }

        public void setClientBranchId(int clientBranchId) {
            this.clientBranchId = clientBranchId;
        }

        /**
         * Returns the stored list itself; an empty JSON array gives an empty list and an absent
         * key gives null.
         */
        public List<ResultsBean> getResults() {
            return results;
        }

        public void setResults(List<ResultsBean> results) {
            this.results = results;
        }

        /**
         * One scanned order row; every field is mapped by an explicit key, so the Java names can
         * change without affecting parsing.
         */
        public static class ResultsBean {
            @SerializedName("shipmentId")
            private int shipmentId;
            @SerializedName("orderNo")
            private String orderNo;
            @SerializedName("hubScanStatus")
            private String hubScanStatus;
            @SerializedName("orderStatus")
            private String orderStatus;
            @SerializedName("clientBranchName")
            private String clientBranchName;
            /**
             * Boxed Long, so a missing or null "scanDt" stays null, whereas the primitive
             * startTimeWindow, endTimeWindow and eta read as 0 in the same case.
             */
            @SerializedName("scanDt")
            private Long scanDt;
            @SerializedName("exception")
            private String exception;
            @SerializedName("geofenceName")
            private String geofenceName;
            @SerializedName("orderType")
            private String orderType;
            @SerializedName("orderState")
            private String orderState;
            @SerializedName("startTimeWindow")
            private long startTimeWindow;
            @SerializedName("endTimeWindow")
            private long endTimeWindow;
            @SerializedName("awbNumber")
            private String awbNumber;
            /**
             * Primitive, so an absent count reads as 0, the same as a real zero.
             */
            @SerializedName("noOfAttempts")
            private int noOfAttempts;
            @SerializedName("scannedByUser")
            private String scannedByUser;
            @SerializedName("scannedByBranch")
            private String scannedByBranch;
            @SerializedName("tripName")
            private String tripName;
            @SerializedName("deliveryMediumMasterName")
            private String deliveryMediumMasterName;
            @SerializedName("eta")
            private long eta;

            /**
             * Parses a single row object, not an array; a list of rows is read through the
             * envelope. Each call creates a new Gson, so parsing many rows one at a time repeats
             * that setup.
             */
            public static ResultsBean objectFromData(String str) {

                return new Gson().fromJson(str, ResultsBean.class);
            }

            public int getShipmentId() {
                return shipmentId;
            }

            public void setShipmentId(int shipmentId) {
                this.shipmentId = shipmentId;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public String getHubScanStatus() {
                return hubScanStatus;
            }

            public void setHubScanStatus(String hubScanStatus) {
                this.hubScanStatus = hubScanStatus;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(String orderStatus) {
                this.orderStatus = orderStatus;
            }

            public String getClientBranchName() {
                return clientBranchName;
            }

            public void setClientBranchName(String clientBranchName) {
                this.clientBranchName = clientBranchName;
            }

            /**
             * Returns the boxed value; assigning it to a long throws NullPointerException when the
             * scan date was absent.
             */
            public Long getScanDt() {
                return scanDt;
            }

            public void setScanDt(Long scanDt) {
                this.scanDt = scanDt;
            }

            public String getException() {
                return exception;
            }

            public void setException(String exception) {
                this.exception = exception;
            }

            public String getGeofenceName() {
                return geofenceName;
            }

            public void setGeofenceName(String geofenceName) {
                this.geofenceName = geofenceName;
            }

            public String getOrderType() {
                return orderType;
            }

            public void setOrderType(String orderType) {
                this.orderType = orderType;
            }

            public String getOrderState() {
                return orderState;
            }

            public void setOrderState(String orderState) {
                this.orderState = orderState;
            }

            public long getStartTimeWindow() {
                return startTimeWindow;
            }

            public void setStartTimeWindow(long startTimeWindow) {
                this.startTimeWindow = startTimeWindow;
            }

            public long getEndTimeWindow() {
                return endTimeWindow;
            }

            public void setEndTimeWindow(long endTimeWindow) {
                this.endTimeWindow = endTimeWindow;
            }

            public String getAwbNumber() {
                return awbNumber;
            }

            public void setAwbNumber(String awbNumber) {
                this.awbNumber = awbNumber;
            }

            public int getNoOfAttempts() {
                return noOfAttempts;
            }

            public void setNoOfAttempts(int noOfAttempts) {
                this.noOfAttempts = noOfAttempts;
            }

            public String getScannedByUser() {
                return scannedByUser;
            }

            public void setScannedByUser(String scannedByUser) {
                this.scannedByUser = scannedByUser;
            }

            public String getScannedByBranch() {
                return scannedByBranch;
            }

            public void setScannedByBranch(String scannedByBranch) {
                this.scannedByBranch = scannedByBranch;
            }

            public String getTripName() {
                return tripName;
            }

            public void setTripName(String tripName) {
                this.tripName = tripName;
            }

            public String getDeliveryMediumMasterName() {
                return deliveryMediumMasterName;
            }

            public void setDeliveryMediumMasterName(String deliveryMediumMasterName) {
                this.deliveryMediumMasterName = deliveryMediumMasterName;
            }

            /**
             * Primitive long, so 0 when the "eta" key is absent rather than null.
             */
            public long getEta() {
                return eta;
            }

            public void setEta(long eta) {
                this.eta = eta;
            }
        }
    }
}
