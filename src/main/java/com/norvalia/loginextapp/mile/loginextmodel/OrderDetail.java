/*
 * Holds the details of one order as plain fields and moves them between Android components through
 * the Parcelable mechanism. Objects are filled either through the no-argument constructor plus
 * setters, or all at once through the long constructor. writeToParcel flattens 39 values in a
 * fixed order, and the protected Parcel constructor, reached through CREATOR, reads them back in
 * exactly that order. The two sequences form an unlabelled wire format, so any field added,
 * removed or moved has to change both methods together in the same position. toString prints every
 * field for logging.
 */
package com.norvalia.loginextapp.mile.loginextmodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Instances are plain mutable holders with no synchronisation, so one object should not be updated
 * from two threads at once.
 */
public class OrderDetail implements Parcelable{
    /**
     * Most String fields start as the empty string, so an object built with the no-argument
     * constructor reports "" rather than null until a setter or the Parcel constructor assigns
     * something else, which may itself be null.
     */
    private String packageStatusCd="";
    private String destinationAddress="";
    private String deliveryMediumName="";
    private String clientName="";
    private String originAddress="";
    private String outwardMFId="";
    private String orderState="";
    private String paymentType="";
    private String delayStatus="";
    private String tripName="";
    private String isPartialDeliveryAllowedFl="";
    private String manifestId="";
    private String customerAddress="";
    private String orderNo="";
    private String isReturnAllowedFl="";
    private String clientNodeName="";
    private String branchName="";
    private String awbNumber="";
    private String isCancelAllowedFl="";
    /**
     * Both ids start at 0, which is what a freshly built object carries until setShipmentId or
     * setOrderId is called.
     */
    private int shipmentId=0;
    private int orderId=0;
    private String shipmentOrderTypeCd="";
    private String tripStatus="";
    private String clientNodePhone="";

    /**
     * These six fields are public, so callers can change them without going through the setters;
     * they are still written and read by the Parcel methods like the private fields.
     */
    public String orderNoMM="";
    public String orderStatusMM="";
    public String orderType="";
    public String detailedOrderStatus="";
    public String movementType="";
    public String serviceType="";

    /**
     * This is a boxed Integer with no initialiser, so it is null after the no-argument constructor
     * until setTotalCrates is called.
     */
    private Integer totalCrates;
    private double packageWeight, packageValue, packageVolume;
    /**
     * hubScanStatus has no default, unlike the other Strings, so it starts as null and toString
     * prints "null" for it.
     */
    private String hubScanStatus;

    /**
     * All four longs default to 0 until set.
     */
    private long startTimeWindow, endTimeWindow, startDt, endDt;


    /**
     * Leaves every field at its declared default, so totalCrates stays null. getTotalCrates and
     * writeToParcel both unbox that value and throw NullPointerException unless setTotalCrates
     * runs first.
     */
    public OrderDetail()
    {

    }

    public void setPackageStatusCd(String packageStatusCd) {
        this.packageStatusCd = packageStatusCd;
    }

    public void setDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    /**
     * The int argument is autoboxed into the Integer field, so after this call totalCrates is
     * never null.
     */
    public void setTotalCrates(int totalCrates) {
        this.totalCrates = totalCrates;
    }

    public void setDeliveryMediumName(String deliveryMediumName) {
        this.deliveryMediumName = deliveryMediumName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setOriginAddress(String originAddress) {
        this.originAddress = originAddress;
    }

    public void setPackageWeight(double packageWeight) {
        this.packageWeight = packageWeight;
    }

    public void setOutwardMFId(String outwardMFId) {
        this.outwardMFId = outwardMFId;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setDelayStatus(String delayStatus) {
        this.delayStatus = delayStatus;
    }

    public void setPackageValue(double packageValue) {
        this.packageValue = packageValue;
    }

    public void setHubScanStatus(String hubScanStatus) {
        this.hubScanStatus = hubScanStatus;
    }

    public void setTripName(String tripName) {
        this.tripName = tripName;
    }

    public void setIsPartialDeliveryAllowedFl(String isPartialDeliveryAllowedFl) {
        this.isPartialDeliveryAllowedFl = isPartialDeliveryAllowedFl;
    }

    public void setManifestId(String manifestId) {
        this.manifestId = manifestId;
    }

    public void setStartTimeWindow(long startTimeWindow) {
        this.startTimeWindow = startTimeWindow;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setIsReturnAllowedFl(String isReturnAllowedFl) {
        this.isReturnAllowedFl = isReturnAllowedFl;
    }

    public void setClientNodeName(String clientNodeName) {
        this.clientNodeName = clientNodeName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setAwbNumber(String awbNumber) {
        this.awbNumber = awbNumber;
    }

    public void setIsCancelAllowedFl(String isCancelAllowedFl) {
        this.isCancelAllowedFl = isCancelAllowedFl;
    }

    public void setPackageVolume(double packageVolume) {
        this.packageVolume = packageVolume;
    }

    public void setEndTimeWindow(long endTimeWindow) {
        this.endTimeWindow = endTimeWindow;
    }

    public void setShipmentId(int shipmentId) {
        this.shipmentId = shipmentId;
    }

    public void setShipmentOrderTypeCd(String shipmentOrderTypeCd) {
        this.shipmentOrderTypeCd = shipmentOrderTypeCd;
    }

    public void setStartDt(long startDt) {
        this.startDt = startDt;
    }

    public void setTripStatus(String tripStatus) {
        this.tripStatus = tripStatus;
    }

    public void setClientNodePhone(String clientNodePhone) {
        this.clientNodePhone = clientNodePhone;
    }

    /**
     * The parameters follow the same order as writeToParcel, not the field declaration order,
     * which makes it easy to compare the two. Every field is assigned here, so totalCrates is
     * always non-null on this path.
     */
    public OrderDetail(String packageStatusCd, String destinationAddress, int totalCrates, String deliveryMediumName,
                       String clientName, String originAddress, double packageWeight, String outwardMFId, String orderState,
                       String paymentType, String delayStatus, double packageValue, String hubScanStatus, String tripName,
                       String isPartialDeliveryAllowedFl, String manifestId, long startTimeWindow, String customerAddress,
                       String orderNo, String isReturnAllowedFl, String clientNodeName, String branchName, String awbNumber,
                       String isCancelAllowedFl, double packageVolume, long endTimeWindow, int shipmentId, int orderId, String shipmentOrderTypeCd, 
                       long startDt, long endDt, String tripStatus, String clientNodePhone,
                       String orderNoMM,
                       String orderStatusMM,
                       String orderType,
                       String detailedOrderStatus,
                       String movementType,
                       String serviceType) {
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
        this.orderId = orderId;
        this.shipmentOrderTypeCd = shipmentOrderTypeCd;
        this.startDt = startDt;
        this.endDt = endDt;
        this.tripStatus = tripStatus;
        this.clientNodePhone = clientNodePhone;
        this.orderNoMM = orderNoMM;
        this.orderStatusMM = orderStatusMM;
        this.orderType = orderType;
        this.detailedOrderStatus = detailedOrderStatus;
        this.movementType = movementType;
        this.serviceType = serviceType;
    }

    public String getPackageStatusCd() {
        return packageStatusCd;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    /**
     * Returns an int, so the Integer field is unboxed here and a null value throws
     * NullPointerException.
     */
    public int getTotalCrates() {
        return totalCrates;
    }

    public String getDeliveryMediumName() {
        return deliveryMediumName;
    }

    public String getClientName() {
        return clientName;
    }

    public String getOriginAddress() {
        return originAddress;
    }

    public double getPackageWeight() {
        return packageWeight;
    }

    public String getOutwardMFId() {
        return outwardMFId;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getDelayStatus() {
        return delayStatus;
    }

    public double getPackageValue() {
        return packageValue;
    }

    public String getHubScanStatus() {
        return hubScanStatus;
    }

    public String getTripName() {
        return tripName;
    }

    public String getIsPartialDeliveryAllowedFl() {
        return isPartialDeliveryAllowedFl;
    }

    public String getManifestId() {
        return manifestId;
    }

    public long getStartTimeWindow() {
        return startTimeWindow;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getIsReturnAllowedFl() {
        return isReturnAllowedFl;
    }

    public String getClientNodeName() {
        return clientNodeName;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getAwbNumber() {
        return awbNumber;
    }

    public String getIsCancelAllowedFl() {
        return isCancelAllowedFl;
    }

    public double getPackageVolume() {
        return packageVolume;
    }

    public long getEndTimeWindow() {
        return endTimeWindow;
    }

    public int getShipmentId() {
        return shipmentId;
    }

    public String getShipmentOrderTypeCd() {
        return shipmentOrderTypeCd;
    }

    public long getStartDt() {
        return startDt;
    }

    public String getTripStatus() {
        return tripStatus;
    }

    public String getClientNodePhone() {
        return clientNodePhone;
    }

    /**
     * Android looks up this static field by name to rebuild OrderDetail objects from a Parcel, so
     * it must stay public, static and named CREATOR.
     */
    public final static Parcelable.Creator<OrderDetail> CREATOR = new Creator<OrderDetail>() {


        @SuppressWarnings({
                "unchecked"
        })
        public OrderDetail createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which reads fields in the order
            // writeToParcel wrote them.
            return new OrderDetail(in);
        }

        // Returns an array whose slots are all null; the framework fills it.
        public OrderDetail[] newArray(int size) {
            return (new OrderDetail[size]);
        }

    }
            /**
             * This semicolon ends the CREATOR field declaration that starts above.
             */
            ;

    /**
     * Reads each value with the same type and in the same position writeToParcel used. If, for
     * example, the readInt for totalCrates came before destinationAddress, every later read would
     * be shifted and would decode the wrong bytes. Strings written as null come back as null, so
     * the "" defaults do not survive a null value.
     */
    protected OrderDetail(Parcel in) {
        this.packageStatusCd = in.readString();
        this.destinationAddress = in.readString();
        // readInt always yields a number, so after a round trip totalCrates is non-null even if a
        // caller expected null.
        this.totalCrates = in.readInt();
        this.deliveryMediumName = in.readString();
        this.clientName = in.readString();
        this.originAddress = in.readString();
        this.packageWeight = in.readDouble();
        this.outwardMFId = in.readString();
        this.orderState = in.readString();
        this.paymentType = in.readString();
        this.delayStatus = in.readString();
        this.packageValue = in.readDouble();
        this.hubScanStatus = in.readString();
        this.tripName = in.readString();
        this.isPartialDeliveryAllowedFl = in.readString();
        this.manifestId = in.readString();
        this.startTimeWindow = in.readLong();
        this.customerAddress = in.readString();
        this.orderNo = in.readString();
        this.isReturnAllowedFl = in.readString();
        this.clientNodeName = in.readString();
        this.branchName = in.readString();
        this.awbNumber = in.readString();
        this.isCancelAllowedFl = in.readString();
        this.packageVolume = in.readDouble();
        this.endTimeWindow = in.readLong();
        this.shipmentId = in.readInt();
        this.orderId = in.readInt();
        this.shipmentOrderTypeCd = in.readString();
        this.startDt = in.readLong();
        this.endDt = in.readLong();
        this.tripStatus = in.readString();
        this.clientNodePhone = in.readString();
        this.orderNoMM = in.readString();
        this.orderStatusMM = in.readString();
        this.orderType = in.readString();
        this.detailedOrderStatus = in.readString();
        this.movementType = in.readString();
        this.serviceType = in.readString();
    }

    /**
     * Returns 0 because no field holds a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(packageStatusCd);
        parcel.writeString(destinationAddress);
        // Unboxing happens here, so a null totalCrates makes the whole write fail with
        // NullPointerException before any later field is written.
        parcel.writeInt(totalCrates);
        parcel.writeString(deliveryMediumName);
        parcel.writeString(clientName);
        parcel.writeString(originAddress);
        parcel.writeDouble(packageWeight);
        parcel.writeString(outwardMFId);
        parcel.writeString(orderState);
        parcel.writeString(paymentType);
        parcel.writeString(delayStatus);
        parcel.writeDouble(packageValue);
        // writeString accepts null, so a null hubScanStatus or any other null String is stored and
        // read back as null.
        parcel.writeString(hubScanStatus);
        parcel.writeString(tripName);
        parcel.writeString(isPartialDeliveryAllowedFl);
        parcel.writeString(manifestId);
        parcel.writeLong(startTimeWindow);
        parcel.writeString(customerAddress);
        parcel.writeString(orderNo);
        parcel.writeString(isReturnAllowedFl);
        parcel.writeString(clientNodeName);
        parcel.writeString(branchName);
        parcel.writeString(awbNumber);
        parcel.writeString(isCancelAllowedFl);
        parcel.writeDouble(packageVolume);
        parcel.writeLong(endTimeWindow);
        parcel.writeInt(shipmentId);
        // orderId sits between shipmentId and shipmentOrderTypeCd in the stream; the Parcel
        // constructor reads it at the same position.
        parcel.writeInt(orderId);
        parcel.writeString(shipmentOrderTypeCd);
        parcel.writeLong(startDt);
        parcel.writeLong(endDt);
        parcel.writeString(tripStatus);
        parcel.writeString(clientNodePhone);
        parcel.writeString(orderNoMM);
        parcel.writeString(orderStatusMM);
        parcel.writeString(orderType);
        parcel.writeString(detailedOrderStatus);
        parcel.writeString(movementType);
        parcel.writeString(serviceType);
    }

    /**
     * endDt keeps its declared default of 0 unless it is set here, by the long constructor or by a
     * parcel read.
     */
    public long getEndDt() {
        return endDt;
    }

    public void setEndDt(long endDt) {
        this.endDt = endDt;
    }

    public String getOrderNoMM() {
        return orderNoMM;
    }

    public void setOrderNoMM(String orderNoMM) {
        this.orderNoMM = orderNoMM;
    }

    public String getOrderStatusMM() {
        return orderStatusMM;
    }

    public void setOrderStatusMM(String orderStatusMM) {
        this.orderStatusMM = orderStatusMM;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getDetailedOrderStatus() {
        return detailedOrderStatus;
    }

    public void setDetailedOrderStatus(String detailedOrderStatus) {
        this.detailedOrderStatus = detailedOrderStatus;
    }

    public String getMovementType() {
        return movementType;
    }

    public void setMovementType(String movementType) {
        this.movementType = movementType;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    @Override
    public String toString() {
        // Lists every field, including the public ones and orderId, in the order used by the
        // Parcel methods. String fields are wrapped in single quotes so empty values show as ''. A
        // null totalCrates prints as "null" here rather than throwing, because string
        // concatenation does not unbox it.
        return "OrderDetail{" +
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
                ", orderId=" + orderId +
                ", shipmentOrderTypeCd='" + shipmentOrderTypeCd + '\'' +
                ", startDt=" + startDt +
                ", endDt=" + endDt +
                ", tripStatus='" + tripStatus + '\'' +
                ", clientNodePhone='" + clientNodePhone + '\'' +
                ", orderNoMM='" + orderNoMM + '\'' +
                ", orderStatusMM='" + orderStatusMM + '\'' +
                ", orderType='" + orderType + '\'' +
                ", detailedOrderStatus='" + detailedOrderStatus + '\'' +
                ", movementType='" + movementType + '\'' +
                ", serviceType='" + serviceType + '\'' +
                '}';
    }

    /**
     * orderId has a getter and setter here, separate from the others, but it is part of the
     * constructors, the parcel stream and toString like every other field.
     */
    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
