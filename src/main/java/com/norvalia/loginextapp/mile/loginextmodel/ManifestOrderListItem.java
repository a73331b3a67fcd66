/*
 * Stores one order row of a manifest for Gson mapping: every field has a SerializedName key equal
 * to its own name, and the class only stores and returns values. Two fields are ints and the rest
 * are strings, so a missing key leaves an int at 0 and a string at null.
 * OrderAndExceptionListModel.DetaBean holds these rows in its manifestOrderList.
 */
package com.norvalia.loginextapp.mile.loginextmodel;

import com.google.gson.annotations.SerializedName;

public class ManifestOrderListItem {
    /**
     * Each annotation fixes the JSON key independently of the Java name, so a field can be renamed
     * safely as long as the annotation value stays the same; changing the value changes which key
     * Gson reads and writes.
     */
    @SerializedName("shipmentId")
    private int shipmentId;
    @SerializedName("orderNo")
    private String orderNo;
    @SerializedName("awbNumber")
    private String awbNumber;
    @SerializedName("originAddress")
    private String originAddress;
    @SerializedName("destinationAddress")
    private String destinationAddress;
    @SerializedName("orderState")
    private String orderState;
    @SerializedName("packageStatusCd")
    private String packageStatusCd;
    @SerializedName("shipmentOrderTypeCd")
    private String shipmentOrderTypeCd;
    @SerializedName("outwardMFId")
    private String outwardMFId;
    @SerializedName("hubScanStatus")
    private String hubScanStatus;
    @SerializedName("branchName")
    private String branchName;
    /**
     * shipmentId and ubmDistributionCenter are ints, and when the key is absent they stay 0, which
     * cannot be told apart from a 0 that was actually sent.
     */
    @SerializedName("ubmDistributionCenter")
    private int ubmDistributionCenter;


    /**
     * Getters and setters are grouped apart and in a different order from the fields; each one is
     * a plain read or write with no checks.
     */
    public String getPackageStatusCd() {
        return packageStatusCd;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public String getOriginAddress() {
        return originAddress;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getOutwardMFId() {
        return outwardMFId;
    }

    public String getAwbNumber() {
        return awbNumber;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getHubScanStatus() {
        return hubScanStatus;
    }

    public int getShipmentId() {
        return shipmentId;
    }

    public int getUbmDistributionCenter() {
        return ubmDistributionCenter;
    }

    public String getShipmentOrderTypeCd() {
        return shipmentOrderTypeCd;
    }

    public void setPackageStatusCd(String packageStatusCd) {
        this.packageStatusCd = packageStatusCd;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    public void setOriginAddress(String originAddress) {
        this.originAddress = originAddress;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setOutwardMFId(String outwardMFId) {
        this.outwardMFId = outwardMFId;
    }

    public void setAwbNumber(String awbNumber) {
        this.awbNumber = awbNumber;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public void setHubScanStatus(String hubScanStatus) {
        this.hubScanStatus = hubScanStatus;
    }

    public void setShipmentId(int shipmentId) {
        this.shipmentId = shipmentId;
    }

    public void setUbmDistributionCenter(int ubmDistributionCenter) {
        this.ubmDistributionCenter = ubmDistributionCenter;
    }

    public void setShipmentOrderTypeCd(String shipmentOrderTypeCd) {
        this.shipmentOrderTypeCd = shipmentOrderTypeCd;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and ints are not, and fields follow
        // declaration order. A null string prints as 'null', the same as the text "null", so the
        // output alone cannot tell the two apart.
        return "ManifestOrderListItem{" +
                "shipmentId=" + shipmentId +
                ", orderNo='" + orderNo + '\'' +
                ", awbNumber='" + awbNumber + '\'' +
                ", originAddress='" + originAddress + '\'' +
                ", destinationAddress='" + destinationAddress + '\'' +
                ", orderState='" + orderState + '\'' +
                ", packageStatusCd='" + packageStatusCd + '\'' +
                ", shipmentOrderTypeCd='" + shipmentOrderTypeCd + '\'' +
                ", outwardMFId='" + outwardMFId + '\'' +
                ", hubScanStatus='" + hubScanStatus + '\'' +
                ", branchName='" + branchName + '\'' +
                ", ubmDistributionCenter=" + ubmDistributionCenter +
                '}';
    }
}
