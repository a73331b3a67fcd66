/*
 * Plain bean for one route plan's progress row, written and read only through its setters and
 * getters, none of which check their values.
 */
package com.norvalia.loginextapp.mile.loginextmodel;

/**
 * Progress of one route plan, as stored in the planning progress table.
 */
public class PlanningProgressDataModel {

    private int routePlanId;
    private String routePlanName;
    private String userId;
    private String type;
    /**
     * Nothing keeps currentCount at or below totalCount, or totalCount above zero. A caller
     * computing a fraction such as 30 of 120, which gives 0.25, must guard against a total of 0.
     */
    private int currentCount;
    private int totalCount;
    private long timestamp;

    public int getRoutePlanId() {
        return routePlanId;
    }

    public void setRoutePlanId(int routePlanId) {
        this.routePlanId = routePlanId;
    }

    public String getRoutePlanName() {
        return routePlanName;
    }

    public void setRoutePlanName(String routePlanName) {
        this.routePlanName = routePlanName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
