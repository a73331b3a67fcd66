/*
 * Holds fourteen String labels for dashboard sections, each with a plain getter and setter and no
 * other logic. Every field starts null and stays null until its setter runs, so callers displaying
 * a label should handle the null case. There is no toString override, so logging an instance
 * prints only the default class name and hash.
 */
package com.norvalia.loginextapp.mile.loginextmodel;

public class DashboardLabelsModel
{

    private String totalDeliveries;
    /**
     * deliveryBoys and deliveryBoy are two separate fields with their own accessors; setting one
     * does not change the other.
     */
    private String deliveryBoys;
    private String ordersNotCompleted;
    /**
     * deliveryLegDetails and pickupLegDetails match by name but are independent fields, and
     * neither is derived from the other.
     */
    private String deliveryLegDetails;
    private String vehicle;
    private String delayedOrders;
    private String totalPickups;
    /**
     * driver and vehicle are plain strings, not references to other models.
     */
    private String driver;
    private String deliveryBoy;
    private String orderStates;
    private String todaysActivities;
    private String delayedDeliveryBoysIntransit;
    private String pickupLegDetails;
    private String resourceAvailability;

    /**
     * resourceAvailability's accessors come first in the class, but they behave like the rest: a
     * stored reference and nothing more.
     */
    public String getResourceAvailability() {
        return resourceAvailability;
    }

    public void setResourceAvailability(String resourceAvailability) {
        this.resourceAvailability = resourceAvailability;
    }

    public String getTotalDeliveries()
    {
        return totalDeliveries;
    }

    public void setTotalDeliveries(String totalDeliveries)
    {
        this.totalDeliveries = totalDeliveries;
    }

    public String getDeliveryBoys()
    {
        return deliveryBoys;
    }

    public void setDeliveryBoys(String deliveryBoys)
    {
        this.deliveryBoys = deliveryBoys;
    }

    public String getOrdersNotCompleted()
    {
        return ordersNotCompleted;
    }

    public void setOrdersNotCompleted(String ordersNotCompleted)
    {
        this.ordersNotCompleted = ordersNotCompleted;
    }

    public String getDeliveryLegDetails() {
        return deliveryLegDetails;
    }

    public void setDeliveryLegDetails(String deliveryLegDetails) {
        this.deliveryLegDetails = deliveryLegDetails;
    }

    public String getVehicle() {
        return vehicle;
    }

    public void setVehicle(String vehicle) {
        this.vehicle = vehicle;
    }

    public String getDelayedOrders() {
        return delayedOrders;
    }

    public void setDelayedOrders(String delayedOrders) {
        this.delayedOrders = delayedOrders;
    }

    public String getTotalPickups() {
        return totalPickups;
    }

    public void setTotalPickups(String totalPickups) {
        this.totalPickups = totalPickups;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getDeliveryBoy() {
        return deliveryBoy;
    }

    public void setDeliveryBoy(String deliveryBoy) {
        this.deliveryBoy = deliveryBoy;
    }

    public String getOrderStates() {
        return orderStates;
    }

    public void setOrderStates(String orderStates) {
        this.orderStates = orderStates;
    }

    public String getTodaysActivities() {
        return todaysActivities;
    }

    public void setTodaysActivities(String todaysActivities) {
        this.todaysActivities = todaysActivities;
    }

    /**
     * The name of delayedDeliveryBoysIntransit suggests a combination of other labels, but it is a
     * single independent string with no link to delayedOrders or deliveryBoys.
     */
    public String getDelayedDeliveryBoysIntransit() {
        return delayedDeliveryBoysIntransit;
    }

    public void setDelayedDeliveryBoysIntransit(String delayedDeliveryBoysIntransit) {
        this.delayedDeliveryBoysIntransit = delayedDeliveryBoysIntransit;
    }

    public String getPickupLegDetails() {
        return pickupLegDetails;
    }

    public void setPickupLegDetails(String pickupLegDetails) {
        this.pickupLegDetails = pickupLegDetails;
    }
}
