package com.norvalia.loginextapp.mile.loginextmodel;

import java.util.List;

/**
 * One trip of the out-scan review's Trips tab: the trip and the scanned orders that belong to it.
 */
public class TripScanModel {

    private int tripId;
    private int orderCount;
    private String tripName;
    private List<ScannedOrderModel> orderList;

    public int getTripId() {
        return tripId;
    }

    public void setTripId(int tripId) {
        this.tripId = tripId;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public String getTripName() {
        return tripName;
    }

    public void setTripName(String tripName) {
        this.tripName = tripName;
    }

    public void setOrderList(List<ScannedOrderModel> orderList) {
        this.orderList = orderList;
    }
}
