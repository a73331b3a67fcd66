package com.norvalia.loginextapp.mile.loginextmodel;

/**
 * One client branch, as stored in the client branch table. lat and longi are boxed, so they can
 * be null when unknown.
 */
public class ClientBranchModel {

    private int branchId;
    private int id;
    private String name;
    private long timestamp;
    private int unreadCount;
    private Double lat;
    private Double longi;

    public int getBranchId() {
        return branchId;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLongi() {
        return longi;
    }

    public void setLongi(Double longi) {
        this.longi = longi;
    }
}
