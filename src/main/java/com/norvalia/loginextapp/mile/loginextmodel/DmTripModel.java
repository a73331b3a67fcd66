/*
 * Carries one trip record as plain mutable fields with getters, setters and a readable toString;
 * nothing is validated, so the long ids read as 0 and the strings as null until set.
 */
package com.norvalia.loginextapp.mile.loginextmodel;

public class DmTripModel {

    /**
     * Both ids are primitive long, so 0 is the only sign that a value was never set.
     */
    private long id;
    private String name;
    private String tripStatus;
    private long deliveryMediumId;
    private String deliveryMediumName;
    private String tripDMMapping;
    private String tripMapping;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTripStatus() {
        return tripStatus;
    }

    public void setTripStatus(String tripStatus) {
        this.tripStatus = tripStatus;
    }

    public long getDeliveryMediumId() {
        return deliveryMediumId;
    }

    public void setDeliveryMediumId(long deliveryMediumId) {
        this.deliveryMediumId = deliveryMediumId;
    }

    public String getDeliveryMediumName() {
        return deliveryMediumName;
    }

    public void setDeliveryMediumName(String deliveryMediumName) {
        this.deliveryMediumName = deliveryMediumName;
    }

    public String getTripDMMapping() {
        return tripDMMapping;
    }

    public void setTripDMMapping(String tripDMMapping) {
        this.tripDMMapping = tripDMMapping;
    }

    public String getTripMapping() {
        return tripMapping;
    }

    public void setTripMapping(String tripMapping) {
        this.tripMapping = tripMapping;
    }

    /**
     * Wraps string fields in single quotes and leaves the two longs bare; a null string still
     * prints inside quotes, so an unset name shows as name='null'.
     */
    @Override
    public String toString() {
        return "DmTripModel{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", tripStatus='" + tripStatus + '\'' +
                ", deliveryMediumId=" + deliveryMediumId +
                ", deliveryMediumName='" + deliveryMediumName + '\'' +
                ", tripDMMapping='" + tripDMMapping + '\'' +
                ", tripMapping='" + tripMapping + '\'' +
                '}';
    }
}
