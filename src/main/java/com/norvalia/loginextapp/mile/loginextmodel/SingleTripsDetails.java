/*
 * Holds one trip tracking record as plain getters and setters over twenty fields. These cover
 * position, speed, battery, distance, two timestamps and several identifiers. Nothing is computed
 * or checked. The class declares no constructor and no toString, so it is created empty through
 * the default constructor and filled field by field.
 */
package com.norvalia.loginextapp.mile.loginextmodel;

public class SingleTripsDetails {
    private String id;
    /**
     * Typed Object, as are locationSource, deliveryMediumId, numberOfDataPoints,
     * serviceRunningStatus and temperature. Any value is accepted, so readers must check the
     * runtime type before casting.
     */
    private Object address;
    private int batteryPerc;
    private double distanceFromLastLocation;
    /**
     * A String flag rather than a boolean, like isFirstPointFl, so tests on it must compare text
     * with equals. A value of null is also possible when unset.
     */
    private String isDeleteFl;
    /**
     * Latitude and longitude default to 0.0. A record whose position was never set therefore reads
     * as 0,0 and cannot be told apart from a real point there by these fields alone.
     */
    private double latitude;
    private Object locationSource;
    private double longitude;
    private String messageType;
    private double speed;
    /**
     * trackingDt and createdOnDt are longs whose unit this class does not fix; both are 0 when
     * unset.
     */
    private long trackingDt;
    private int shipmentDetailsId;
    private int tripId;
    private long createdOnDt;
    private String isFirstPointFl;
    private Object deliveryMediumId;
    private int clientId;
    private Object numberOfDataPoints;
    private Object serviceRunningStatus;
    private Object temperature;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getAddress() {
        return address;
    }

    public void setAddress(Object address) {
        this.address = address;
    }

    public int getBatteryPerc() {
        return batteryPerc;
    }

    public void setBatteryPerc(int batteryPerc) {
        this.batteryPerc = batteryPerc;
    }

    public double getDistanceFromLastLocation() {
        return distanceFromLastLocation;
    }

    public void setDistanceFromLastLocation(double distanceFromLastLocation) {
        this.distanceFromLastLocation = distanceFromLastLocation;
    }

    public String getIsDeleteFl() {
        return isDeleteFl;
    }

    public void setIsDeleteFl(String isDeleteFl) {
        this.isDeleteFl = isDeleteFl;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public Object getLocationSource() {
        return locationSource;
    }

    public void setLocationSource(Object locationSource) {
        this.locationSource = locationSource;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public long getTrackingDt() {
        return trackingDt;
    }

    public void setTrackingDt(long trackingDt) {
        this.trackingDt = trackingDt;
    }

    public int getShipmentDetailsId() {
        return shipmentDetailsId;
    }

    public void setShipmentDetailsId(int shipmentDetailsId) {
        this.shipmentDetailsId = shipmentDetailsId;
    }

    public int getTripId() {
        return tripId;
    }

    public void setTripId(int tripId) {
        this.tripId = tripId;
    }

    public long getCreatedOnDt() {
        return createdOnDt;
    }

    public void setCreatedOnDt(long createdOnDt) {
        this.createdOnDt = createdOnDt;
    }

    public String getIsFirstPointFl() {
        return isFirstPointFl;
    }

    public void setIsFirstPointFl(String isFirstPointFl) {
        this.isFirstPointFl = isFirstPointFl;
    }

    public Object getDeliveryMediumId() {
        return deliveryMediumId;
    }

    public void setDeliveryMediumId(Object deliveryMediumId) {
        this.deliveryMediumId = deliveryMediumId;
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public Object getNumberOfDataPoints() {
        return numberOfDataPoints;
    }

    public void setNumberOfDataPoints(Object numberOfDataPoints) {
        this.numberOfDataPoints = numberOfDataPoints;
    }

    public Object getServiceRunningStatus() {
        return serviceRunningStatus;
    }

    public void setServiceRunningStatus(Object serviceRunningStatus) {
        this.serviceRunningStatus = serviceRunningStatus;
    }

    public Object getTemperature() {
        return temperature;
    }

    public void setTemperature(Object temperature) {
        this.temperature = temperature;
    }
}
