/*
 * Holds the parsed form of a JSON response envelope: status, message, an error flag, a
 * more-results flag and a nested data payload. Gson reads the annotated keys and writes the fields
 * directly by reflection, so the setters and the many-argument constructor serve code that builds
 * or edits instances by hand. The payload class DetaBean groups several parts of the response,
 * including a list of AwbItem records, each a flat bundle of shipment, trip, package and order
 * attributes. No method validates or derives anything: every accessor reads or writes one field as
 * stored, and lists are passed by reference rather than copied.
 */
package com.norvalia.loginextapp.mile.loginextmodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InfoScanResponseModel {

    /**
     * Stays null when the response has no "data" key or sends it as null, so callers must check it
     * before chaining calls such as getData().getAwb().
     */
    @SerializedName("data")
    private DetaBean data;
    /**
     * Primitive, so an absent "hasError" key leaves it false; a missing flag cannot be told apart
     * from an explicit false.
     */
    @SerializedName("hasError")
    private boolean hasError;
    @SerializedName("message")
    private String message;
    /**
     * Primitive int, so an absent "status" key reads back as 0 rather than null.
     */
    @SerializedName("status")
    private int status;
    /**
     * Also primitive; an absent key means false, as with hasError.
     */
    @SerializedName("moreResultsExists")
    private boolean moreResultsExists;

    public void setData(DetaBean data) {
        this.data = data;
    }

    public DetaBean getData() {
        return data;
    }

    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }

    public boolean isHasError() {
        return hasError;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setMoreResultsExists(boolean moreResultsExists) {
        this.moreResultsExists = moreResultsExists;
    }

    public boolean isMoreResultsExists() {
        return moreResultsExists;
    }

    /**
     * Wraps every value in single quotes, including numbers and booleans, and prints data through
     * DetaBean.toString, so the nested payload and its AwbItem list appear inline; the result is
     * not JSON.
     */
    @Override
    public String toString() {
        return "InfoScanResponseModel{" +
                "data = '" + data + '\'' +
                ",hasError = '" + hasError + '\'' +
                ",message = '" + message + '\'' +
                ",status = '" + status + '\'' +
                ",moreResultsExists = '" + moreResultsExists + '\'' +
                "}";
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing InfoScanResponseModel, and
     * code outside it that creates one directly needs an outer instance, as in model.new
     * DetaBean(). For manifest and order the Java field names differ from the JSON keys, so the
     * annotations, not the field names, decide what is read.
     */
    public class DetaBean {
        /**
         * Read from the "manifest" key into manifestBean, but exposed as getManifest and
         * setManifest, so a search by the field name misses its callers.
         */
        @SerializedName("manifest")
        private ManifestBean manifestBean;
        @SerializedName("manifestOrderList")
        private List<ManifestOrderListItem> manifestOrderList;
        @SerializedName("exceptionList")
        private List<ExceptionListItem> exceptionList;
        /**
         * Read from the "order" key into orderBean, exposed as getOrder and setOrder.
         */
        @SerializedName("order")
        private OrderDetail orderBean;
        /**
         * The "awb" key carries a JSON array, and each element becomes one AwbItem; an absent key
         * leaves null while an empty array gives an empty list, so callers need both checks.
         */
        @SerializedName("awb")
        private List<AwbItem> awb;
        /**
         * Boxed Integer list; a JSON null inside the array stays a null element, and unboxing it
         * to int throws NullPointerException.
         */
        @SerializedName("manifestOrderIdsList")
        private List<Integer> manifestOrderIdsList;
        /**
         * Primitive, so 0 when absent; it is stored separately from exceptionList and nothing in
         * this class compares it with that list's size.
         */
        @SerializedName("totalExceptionCount")
        private int totalExceptionCount;

        public int getTotalExceptionCount() {
            return totalExceptionCount;
        }

        public void setTotalExceptionCount(int totalExceptionCount) {
            this.totalExceptionCount = totalExceptionCount;
        }

        public List<Integer> getManifestOrderIdsList() {
            return manifestOrderIdsList;
        }

        public void setManifestOrderIdsList(List<Integer> manifestOrderIdsList) {
            this.manifestOrderIdsList = manifestOrderIdsList;
        }

        /**
         * Returns the object parsed from "manifest", or null when that key was absent.
         */
        public ManifestBean getManifest() {
            return manifestBean;
        }

        public void setManifest(ManifestBean manifestBean) {
            this.manifestBean = manifestBean;
        }

        public List<ManifestOrderListItem> getManifestOrderList() {
            return manifestOrderList;
        }

        public void setManifestOrderList(List<ManifestOrderListItem> manifestOrderList) {
            this.manifestOrderList = manifestOrderList;
        }

        public List<ExceptionListItem> getExceptionList() {
            return exceptionList;
        }

        public void setExceptionList(List<ExceptionListItem> exceptionList) {
            this.exceptionList = exceptionList;
        }

        public OrderDetail getOrder() {
            return orderBean;
        }

        public void setOrder(OrderDetail orderBean) {
            this.orderBean = orderBean;
        }

        public List<AwbItem> getAwb() {
            return awb;
        }

        public void setAwb(List<AwbItem> awb) {
            this.awb = awb;
        }

        /**
         * Prints manifest, manifestOrderList, exceptionList, order and awb only;
         * manifestOrderIdsList and totalExceptionCount do not appear in the output.
         */
        @Override
        public String toString() {
            return "DetaBean{" +
                    "manifest=" + manifestBean +
                    ", manifestOrderList=" + manifestOrderList +
                    ", exceptionList=" + exceptionList +
                    ", order=" + orderBean +
                    ", awb=" + awb +
                    '}';
        }
    }

    /**
     * Static nested class whose fields carry no SerializedName annotations, so a Gson with default
     * naming matches each JSON key to the exact Java field name. Renaming a field here therefore
     * changes which key it is read from, and Gson treats the private and public fields alike.
     */
    public static class AwbItem {
        /**
         * Counts and ids are primitive int or long, so keys missing from the JSON read as 0, while
         * String fields read as null.
         */
        private int totalCrates;
        private String deliveryMediumName;
        private String clientName;
        private double packageWeight;
        private String paymentType;
        private String delayStatus;
        private double packageValue;
        /**
         * Held as a String exactly as sent, not as a boolean; this field and the two other Fl
         * fields must be compared as text by callers.
         */
        private String isPartialDeliveryAllowedFl;
        private String manifestId;
        /**
         * startTimeWindow, endTimeWindow and startDt are stored as plain long values, with no unit
         * conversion anywhere in this class.
         */
        private long startTimeWindow;
        private String customerAddress;
        private String isReturnAllowedFl;
        private String clientNodeName;
        private String isCancelAllowedFl;
        private double packageVolume;
        private long endTimeWindow;
        private int shipmentId;
        private int ubmDistributionCenter;
        private int tripId;
        private String shipmentOrderTypeCd;
        private long startDt;
        private String tripStatus;
        private String clientNodePhone;
        private String packageStatusCd;
        private String orderNo;
        private String destinationAddress;
        private String originAddress;
        private String branchName;
        private String outwardMFId;
        private String awbNumber;
        private String orderState;
        private String hubScanStatus;
        private String tripName;
        /**
         * From here on the fields are public and also have getters and setters, so they can be
         * read or changed either way; none of them appears in toString.
         */
        public int orderId;
        public String orderNoMM;
        public String orderStatusMM;
        public String detailedOrderStatus;
        public String movementType;
        public String orderTypeCd;
        public String orderSubTypeCd;
        /**
         * Boxed list; the constructor and the setter keep the caller's list object itself, so
         * later changes to that list show through this item.
         */
        public java.util.List<Integer> inrouteBranchIds;
        public  String serviceType;
        public  String deliveryType;

        /**
         * No-argument constructor that Gson can use to create an instance before it sets fields,
         * so a parsed item starts from Java defaults and only keys present in the JSON overwrite
         * them.
         */
        public AwbItem() {
        }

        /**
         * Positional constructor whose parameter order differs from the field declaration order,
         * starting with packageStatusCd, destinationAddress and totalCrates. Many neighbouring
         * parameters are Strings, so two swapped arguments still compile and land in the wrong
         * fields. Each argument is assigned to the field of the same name with no checks or
         * conversion.
         */
        public AwbItem(String packageStatusCd, String destinationAddress, int totalCrates, String deliveryMediumName, String clientName, String originAddress, double packageWeight, String outwardMFId, String orderState, String paymentType, String delayStatus, double packageValue, String hubScanStatus, String tripName, String isPartialDeliveryAllowedFl, String manifestId, long startTimeWindow, String customerAddress, String orderNo, String isReturnAllowedFl, String clientNodeName, String branchName, String awbNumber, String isCancelAllowedFl, double packageVolume, long endTimeWindow, int shipmentId, int ubmDistributionCenter, int tripId, String shipmentOrderTypeCd, long startDt, String tripStatus, String clientNodePhone,
                       int orderId, String orderNoMM, String orderStatusMM, String detailedOrderStatus, String movementType, String orderTypeCd, String orderSubTypeCd, java.util.List<Integer> inrouteBranchIds
                ,String serviceType,String deliveryType
        ) {
            this.packageStatusCd = packageStatusCd;
            this.destinationAddress = destinationAddress;
            this.totalCrates = totalCrates;
            this.deliveryMediumName = deliveryMediumName;
            this.clientName = clientName;
            this.originAddress = originAddress;
            this.packageWeight = packageWeight;
            this.outwardMFId = outwardMFId;
            this.orderState = orderState;
            this.paymentType = paymentType;
            this.delayStatus = delayStatus;
            this.packageValue = packageValue;
            this.hubScanStatus = hubScanStatus;
            this.tripName = tripName;
            this.isPartialDeliveryAllowedFl = isPartialDeliveryAllowedFl;
            this.manifestId = manifestId;
            this.startTimeWindow = startTimeWindow;
            this.customerAddress = customerAddress;
            this.orderNo = orderNo;
            this.isReturnAllowedFl = isReturnAllowedFl;
            this.clientNodeName = clientNodeName;
            this.branchName = branchName;
            this.awbNumber = awbNumber;
            this.isCancelAllowedFl = isCancelAllowedFl;
            this.packageVolume = packageVolume;
            this.endTimeWindow = endTimeWindow;
            this.shipmentId = shipmentId;
            this.ubmDistributionCenter = ubmDistributionCenter;
            this.tripId = tripId;
            this.shipmentOrderTypeCd = shipmentOrderTypeCd;
            this.startDt = startDt;
            this.tripStatus = tripStatus;
            this.clientNodePhone = clientNodePhone;
            // The last ten parameters fill the public fields in the same order as they are
            // declared.
            this.orderId = orderId;
            this.orderNoMM = orderNoMM;
            this.orderStatusMM = orderStatusMM;
            this.detailedOrderStatus = detailedOrderStatus;
            this.movementType = movementType;
            this.orderTypeCd = orderTypeCd;
            this.orderSubTypeCd = orderSubTypeCd;
            this.inrouteBranchIds = inrouteBranchIds;
            this.serviceType = serviceType;
            this.deliveryType = deliveryType;
        }

        public String getOrderTypeCd(){
            return  orderTypeCd;
        }

        public void setOrderTypeCd(String orderTypeCd){
            this.orderTypeCd = orderTypeCd;

        }
        public int getOrderId(){
            return orderId;
        }

        public void setOrderId(int orderId){
            this.orderId = orderId;
        }
        public String getOrderNoMM(){
            return orderNoMM;
        }

        public void setOrderNoMM(String orderNoMM){
            this.orderNoMM = orderNoMM;
        }
        public String getOrderStatusMM(){
            return orderStatusMM;
        }

        public void setOrderStatusMM(String orderStatusMM){
            this.orderStatusMM = orderStatusMM;
        }

        public String getDetailedOrderStatus() {
            return detailedOrderStatus;
        }

        public void setDetailedOrderStatus(String detailedOrderStatus) {
            this.detailedOrderStatus = detailedOrderStatus;
        }

        public String getMovementType(){
            return movementType;
        }
        public  void setMovementType(String movementType){
            this.movementType =movementType;
        }
        public String getOrderSubTypeCd(){
            return orderSubTypeCd;
        }
        public void setOrderSubTypeCd(String orderSubTypeCd){
            this.orderSubTypeCd = orderSubTypeCd;
        }
        /**
         * Returns the stored list itself, so edits by the caller change this item's state; null if
         * the key was absent.
         */
        public  java.util.List<Integer> getInrouteBranchIds(){
            return inrouteBranchIds;
        }
        public void setInrouteBranchIds(java.util.List<Integer> inrouteBranchIds){
            this.inrouteBranchIds = inrouteBranchIds;
        }

        public  String getServiceType(){
            return serviceType;
        }
        public void setServiceType(String serviceType){
            this.serviceType =serviceType;
        }
        public String getDeliveryType(){
            return deliveryType;
        }
        public void setDeliveryType(String deliveryType){
            this.deliveryType = deliveryType;
        }

        public void setPackageStatusCd(String packageStatusCd) {
            this.packageStatusCd = packageStatusCd;
        }

        public String getPackageStatusCd() {
            return packageStatusCd;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setDestinationAddress(String destinationAddress) {
            this.destinationAddress = destinationAddress;
        }

        public String getDestinationAddress() {
            return destinationAddress;
        }

        public void setOriginAddress(String originAddress) {
            this.originAddress = originAddress;
        }

        public String getOriginAddress() {
            return originAddress;
        }

        public void setBranchName(String branchName) {
            this.branchName = branchName;
        }

        public String getBranchName() {
            return branchName;
        }

        public void setTripId(int tripId) {
            this.tripId = tripId;
        }

        public int getTripId() {
            return tripId;
        }

        public void setOutwardMFId(String outwardMFId) {
            this.outwardMFId = outwardMFId;
        }

        public String getOutwardMFId() {
            return outwardMFId;
        }

        public void setAwbNumber(String awbNumber) {
            this.awbNumber = awbNumber;
        }

        public String getAwbNumber() {
            return awbNumber;
        }

        public void setOrderState(String orderState) {
            this.orderState = orderState;
        }

        public String getOrderState() {
            return orderState;
        }

        public void setHubScanStatus(String hubScanStatus) {
            this.hubScanStatus = hubScanStatus;
        }

        public String getHubScanStatus() {
            return hubScanStatus;
        }

        public void setShipmentId(int shipmentId) {
            this.shipmentId = shipmentId;
        }

        public int getShipmentId() {
            return shipmentId;
        }

        public void setUbmDistributionCenter(int ubmDistributionCenter) {
            this.ubmDistributionCenter = ubmDistributionCenter;
        }

        public int getUbmDistributionCenter() {
            return ubmDistributionCenter;
        }

        public void setShipmentOrderTypeCd(String shipmentOrderTypeCd) {
            this.shipmentOrderTypeCd = shipmentOrderTypeCd;
        }

        public String getShipmentOrderTypeCd() {
            return shipmentOrderTypeCd;
        }

        public void setTripName(String tripName) {
            this.tripName = tripName;
        }

        public String getTripName() {
            return tripName;
        }

        /**
         * Prints the thirty-three private fields in constructor-parameter order, with String
         * values in single quotes and numbers bare; a null String prints as the text null inside
         * the quotes.
         */
        @Override
        public String toString() {
            return "AwbItem{" +
                    "packageStatusCd='" + packageStatusCd + '\'' +
                    ", destinationAddress='" + destinationAddress + '\'' +
                    ", totalCrates=" + totalCrates +
                    ", deliveryMediumName='" + deliveryMediumName + '\'' +
                    ", clientName='" + clientName + '\'' +
                    ", originAddress='" + originAddress + '\'' +
                    ", packageWeight=" + packageWeight +
                    ", outwardMFId='" + outwardMFId + '\'' +
                    ", orderState='" + orderState + '\'' +
                    ", paymentType='" + paymentType + '\'' +
                    ", delayStatus='" + delayStatus + '\'' +
                    ", packageValue=" + packageValue +
                    ", hubScanStatus='" + hubScanStatus + '\'' +
                    ", tripName='" + tripName + '\'' +
                    ", isPartialDeliveryAllowedFl='" + isPartialDeliveryAllowedFl + '\'' +
                    ", manifestId='" + manifestId + '\'' +
                    ", startTimeWindow=" + startTimeWindow +
                    ", customerAddress='" + customerAddress + '\'' +
                    ", orderNo='" + orderNo + '\'' +
                    ", isReturnAllowedFl='" + isReturnAllowedFl + '\'' +
                    ", clientNodeName='" + clientNodeName + '\'' +
                    ", branchName='" + branchName + '\'' +
                    ", awbNumber='" + awbNumber + '\'' +
                    ", isCancelAllowedFl='" + isCancelAllowedFl + '\'' +
                    ", packageVolume=" + packageVolume +
                    ", endTimeWindow=" + endTimeWindow +
                    ", shipmentId=" + shipmentId +
                    ", ubmDistributionCenter=" + ubmDistributionCenter +
                    ", tripId=" + tripId +
                    ", shipmentOrderTypeCd='" + shipmentOrderTypeCd + '\'' +
                    ", startDt=" + startDt +
                    ", tripStatus='" + tripStatus + '\'' +
                    ", clientNodePhone='" + clientNodePhone + '\'' +
                    '}';
        }

        public int getTotalCrates() {
            return totalCrates;
        }

        public void setTotalCrates(int totalCrates) {
            this.totalCrates = totalCrates;
        }

        public String getDeliveryMediumName() {
            return deliveryMediumName;
        }

        public void setDeliveryMediumName(String deliveryMediumName) {
            this.deliveryMediumName = deliveryMediumName;
        }

        public String getClientName() {
            return clientName;
        }

        public void setClientName(String clientName) {
            this.clientName = clientName;
        }

        /**
         * packageWeight, packageValue and packageVolume are doubles, so they keep fractional
         * values from the JSON as parsed, with no rounding here.
         */
        public double getPackageWeight() {
            return packageWeight;
        }

        public void setPackageWeight(double packageWeight) {
            this.packageWeight = packageWeight;
        }

        public String getPaymentType() {
            return paymentType;
        }

        public void setPaymentType(String paymentType) {
            this.paymentType = paymentType;
        }

        public String getDelayStatus() {
            return delayStatus;
        }

        public void setDelayStatus(String delayStatus) {
            this.delayStatus = delayStatus;
        }

        public double getPackageValue() {
            return packageValue;
        }

        public void setPackageValue(double packageValue) {
            this.packageValue = packageValue;
        }

        public String getIsPartialDeliveryAllowedFl() {
            return isPartialDeliveryAllowedFl;
        }

        public void setIsPartialDeliveryAllowedFl(String isPartialDeliveryAllowedFl) {
            this.isPartialDeliveryAllowedFl = isPartialDeliveryAllowedFl;
        }

        public String getManifestId() {
            return manifestId;
        }

        public void setManifestId(String manifestId) {
            this.manifestId = manifestId;
        }

        public long getStartTimeWindow() {
            return startTimeWindow;
        }

        public void setStartTimeWindow(long startTimeWindow) {
            this.startTimeWindow = startTimeWindow;
        }

        public String getCustomerAddress() {
            return customerAddress;
        }

        public void setCustomerAddress(String customerAddress) {
            this.customerAddress = customerAddress;
        }

        public String getIsReturnAllowedFl() {
            return isReturnAllowedFl;
        }

        public void setIsReturnAllowedFl(String isReturnAllowedFl) {
            this.isReturnAllowedFl = isReturnAllowedFl;
        }

        public String getClientNodeName() {
            return clientNodeName;
        }

        public void setClientNodeName(String clientNodeName) {
            this.clientNodeName = clientNodeName;
        }

        public String getIsCancelAllowedFl() {
            return isCancelAllowedFl;
        }

        public void setIsCancelAllowedFl(String isCancelAllowedFl) {
            this.isCancelAllowedFl = isCancelAllowedFl;
        }

        public double getPackageVolume() {
            return packageVolume;
        }

        public void setPackageVolume(double packageVolume) {
            this.packageVolume = packageVolume;
        }

        public long getEndTimeWindow() {
            return endTimeWindow;
        }

        public void setEndTimeWindow(long endTimeWindow) {
            this.endTimeWindow = endTimeWindow;
        }

        public long getStartDt() {
            return startDt;
        }

        public void setStartDt(long startDt) {
            this.startDt = startDt;
        }

        public String getTripStatus() {
            return tripStatus;
        }

        public void setTripStatus(String tripStatus) {
            this.tripStatus = tripStatus;
        }

        public String getClientNodePhone() {
            return clientNodePhone;
        }

        public void setClientNodePhone(String clientNodePhone) {
            this.clientNodePhone = clientNodePhone;
        }
    }
}
