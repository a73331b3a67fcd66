/*
 * Holds what the app records about one scanned order. This covers shipment, order and AWB
 * identifiers, addresses, states, trip and manifest details, weight, volume and a crates list.
 * Each value sits behind a plain getter and setter, with no checks or derived values. The fields
 * are declared in several groups spread through the class rather than in one block. The full set
 * is easiest to see in toString, which prints every field except crates.
 */
package com.norvalia.loginextapp.mile.loginextmodel;

import java.util.List;

public class ScannedOrderModel {
    /**
     * The identifiers use two widths: shipmentId and orderId are long, while tripId and manifestId
     * are int. A long value beyond the int range cannot go into the int fields without a narrowing
     * cast.
     */
    private long shipmentId;
    private long orderId;
    private String orderNo;
    private String awbNo;
    private String originAddress;
    private String destinationAddress;
    private String orderState;
    private String packageStatusCd;
    /**
     * Kept apart from the crates list; nothing in this class sets it from crates.size(). The two
     * values can therefore differ unless the caller updates both.
     */
    private int totalCrates;
    private int tripId;
    private String tripName;
    private String scanStatus;
    /**
     * Stored as a String and never parsed, so whatever format the source supplies is kept as is.
     * Comparing two timestamps here means comparing text.
     */
    private String timestamp;
    private double packageWeight;
    private double packageVolume;

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * model. The value is null until setCrates is called.
     */
    public List<ScanNewResponseModel.CratesList> getCrates() {
        return crates;
    }

    /**
     * Keeps a reference to the given list rather than copying it. Later changes the caller makes
     * through that list also appear here.
     */
    public void setCrates(List<ScanNewResponseModel.CratesList> crates) {
        this.crates = crates;
    }

    /**
     * Elements are CratesList objects nested in ScanNewResponseModel, so this model depends on
     * that class's shape.
     */
    private List<ScanNewResponseModel.CratesList> crates;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public double getPackageWeight() {
        return packageWeight;
    }

    public void setPackageWeight(double packageWeight) {
        this.packageWeight = packageWeight;
    }

    public double getPackageVolume() {
        return packageVolume;
    }

    public void setPackageVolume(double packageVolume) {
        this.packageVolume = packageVolume;
    }

    /**
     * Manifest fields are declared here, in the middle of the class. Like the other fields, they
     * start at 0 or null until set.
     */
    private int manifestId;
    private String manifestName;
    private String manifestType;
    private int orderCount;
    private int noOfOutscannedOrders;

    public int getManifestId() {
        return manifestId;
    }

    public void setManifestId(int manifestId) {
        this.manifestId = manifestId;
    }

    public String getManifestName() {
        return manifestName;
    }

    public void setManifestName(String manifestName) {
        this.manifestName = manifestName;
    }

    public String getManifestType() {
        return manifestType;
    }

    public void setManifestType(String manifestType) {
        this.manifestType = manifestType;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public int getNoOfOutscannedOrders() {
        return noOfOutscannedOrders;
    }

    public void setNoOfOutscannedOrders(int noOfOutscannedOrders) {
        this.noOfOutscannedOrders = noOfOutscannedOrders;
    }

    public long getShipmentId() {
        return shipmentId;
    }

    public void setShipmentId(long shipmentId) {
        this.shipmentId = shipmentId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPackageStatusCd() {
        return packageStatusCd;
    }

    public void setPackageStatusCd(String packageStatusCd) {
        this.packageStatusCd = packageStatusCd;
    }

    public String getAwbNo() {
        return awbNo;
    }

    public void setAwbNo(String awbNo) {
        this.awbNo = awbNo;
    }

    public int getTripId() {
        return tripId;
    }

    public void setTripId(int tripId) {
        this.tripId = tripId;
    }

    public String getTripName() {
        return tripName;
    }

    public void setTripName(String tripName) {
        this.tripName = tripName;
    }

    public String getScanStatus() {
        return scanStatus;
    }

    public void setScanStatus(String scanStatus) {
        this.scanStatus = scanStatus;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getOriginAddress() {
        return originAddress;
    }

    public void setOriginAddress(String originAddress) {
        this.originAddress = originAddress;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public void setDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public int getTotalCrates() {
        return totalCrates;
    }

    public void setTotalCrates(int totalCrates) {
        this.totalCrates = totalCrates;
    }

    @Override
    public String toString() {
        // Omits crates, so a logged order shows totalCrates but not the crate entries.
        // packageWeight and packageVolume print last even though they are declared earlier.
        return "ScannedOrderModel{" +
                "shipmentId=" + shipmentId +
                ", orderId=" + orderId +
                ", orderNo='" + orderNo + '\'' +
                ", awbNo='" + awbNo + '\'' +
                ", originAddress='" + originAddress + '\'' +
                ", destinationAddress='" + destinationAddress + '\'' +
                ", orderState='" + orderState + '\'' +
                ", packageStatusCd='" + packageStatusCd + '\'' +
                ", totalCrates=" + totalCrates +
                ", tripId=" + tripId +
                ", tripName='" + tripName + '\'' +
                ", scanStatus='" + scanStatus + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", manifestId=" + manifestId +
                ", manifestName='" + manifestName + '\'' +
                ", manifestType='" + manifestType + '\'' +
                ", orderCount=" + orderCount +
                ", noOfOutscannedOrders=" + noOfOutscannedOrders +
                ", packageWeight=" + packageWeight +
                ", packageVolume=" + packageVolume +
                '}';
    }
}
