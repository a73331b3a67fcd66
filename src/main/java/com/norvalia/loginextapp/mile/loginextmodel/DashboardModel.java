/*
 * Holds the data for a dashboard view as plain mutable state: four nested holders of integer
 * counts plus a list of HaulBean records, each reached through a getter and setter pair. No method
 * computes or checks anything, and every getter returns exactly the reference or value last set.
 * Unset reference fields read as null and unset int fields read as 0. The parts can be set in any
 * order, but a caller must check for null before reading into a nested object that was never set.
 */
package com.norvalia.loginextapp.mile.loginextmodel;

import java.util.List;

public class DashboardModel {


    /**
     * Each nested holder is stored by reference, so a caller that keeps the object it passed to a
     * setter and later changes it also changes what this model reports.
     */
    private GraphDataTotalOrders graphDataTotalOrders;
    private GraphDataOrderStates graphDataOrderStates;
    private GraphDataOrdersNotCompleted graphDataOrdersNotCompleted;
    private GraphDataDelayedOrders graphDataDelayedOrders;
    /**
     * This list stays null, not empty, until setHaul is called, so a loop over getHaul needs a
     * null check first.
     */
    private List<HaulBean> haul;


    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this model's list.
     */
    public List<HaulBean> getHaul() {
        return haul;
    }

    public GraphDataTotalOrders getGraphDataTotalOrders() {
        return graphDataTotalOrders;
    }

    public void setGraphDataTotalOrders(GraphDataTotalOrders graphDataTotalOrders) {
        this.graphDataTotalOrders = graphDataTotalOrders;
    }

    public GraphDataOrderStates getGraphDataOrderStates() {
        return graphDataOrderStates;
    }

    public void setGraphDataOrderStates(GraphDataOrderStates graphDataOrderStates) {
        this.graphDataOrderStates = graphDataOrderStates;
    }

    public GraphDataOrdersNotCompleted getGraphDataOrdersNotCompleted() {
        return graphDataOrdersNotCompleted;
    }

    public void setGraphDataOrdersNotCompleted(GraphDataOrdersNotCompleted graphDataOrdersNotCompleted) {
        this.graphDataOrdersNotCompleted = graphDataOrdersNotCompleted;
    }

    public GraphDataDelayedOrders getGraphDataDelayedOrders() {
        return graphDataDelayedOrders;
    }

    public void setGraphDataDelayedOrders(GraphDataDelayedOrders graphDataDelayedOrders) {
        this.graphDataDelayedOrders = graphDataDelayedOrders;
    }

    /**
     * Stores the given list reference as is; passing null puts it back in the unset state.
     */
    public void setHaul(List<HaulBean> haul) {
        this.haul = haul;
    }

    /**
     * Five independent int counters with no link between them: nothing here makes Completed plus
     * Not_Completed match any total, so such a sum has to be checked by whoever fills the object.
     */
    public static class GraphDataTotalOrders {

        private int Cancelled;
        private int Not_Dispatched;
        private int Intransit;
        private int Completed;
        private int Not_Completed;

        public int getNot_Dispatched() {
            return Not_Dispatched;
        }

        /**
         * The parameter differs from the field only in case, so the assignment reaches the field
         * without this; giving the parameter exactly the field's name would turn the line into a
         * self-assignment that leaves the field at 0.
         */
        public void setNot_Dispatched(int not_Dispatched) {
            Not_Dispatched = not_Dispatched;
        }

        public int getIntransit() {
            return Intransit;
        }

        public void setIntransit(int intransit) {
            Intransit = intransit;
        }

        public int getCompleted() {
            return Completed;
        }

        public void setCompleted(int completed) {
            Completed = completed;
        }

        public int getNot_Completed() {
            return Not_Completed;
        }

        public void setNot_Completed(int not_Completed) {
            Not_Completed = not_Completed;
        }

        public int getCancelled() {
            return Cancelled;
        }

        public void setCancelled(int cancelled) {
            Cancelled = cancelled;
        }
    }

    /**
     * Three int counters that read as 0 until set, so a 0 cannot be told apart from a count that
     * was never filled in.
     */
    public static class GraphDataOrderStates {

        private int Return;
        private int Forward;
        private int RTM;

        public int getReturn() {
            return Return;
        }

        public void setReturn(int aReturn) {
            Return = aReturn;
        }

        public int getForward() {
            return Forward;
        }

        public void setForward(int forward) {
            Forward = forward;
        }

        public int getRTM() {
            return RTM;
        }

        /**
         * Here the parameter has the same name as the field, which is why this. is needed; the
         * other setters in these holders rely on the case difference instead.
         */
        public void setRTM(int RTM) {
            this.RTM = RTM;
        }
    }

    public static class GraphDataOrdersNotCompleted {


    }

    public static class GraphDataDelayedOrders {

        private int Delayed_Dispatch;
        private int Before_Time_Dispatch;
        private int Ontime_Dispatch;

        public int getDelayed_Dispatch() {
            return Delayed_Dispatch;
        }

        public void setDelayed_Dispatch(int delayed_Dispatch) {
            Delayed_Dispatch = delayed_Dispatch;
        }

        public int getBefore_Time_Dispatch() {
            return Before_Time_Dispatch;
        }

        public void setBefore_Time_Dispatch(int before_Time_Dispatch) {
            Before_Time_Dispatch = before_Time_Dispatch;
        }

        public int getOntime_Dispatch() {
            return Ontime_Dispatch;
        }

        public void setOntime_Dispatch(int ontime_Dispatch) {
            Ontime_Dispatch = ontime_Dispatch;
        }
    }

    /**
     * Only totalOrders and percentage are ints, and every field other than name and message is
     * typed Object. Code that reads those fields must test and cast to the type it expects, for
     * example with instanceof Number, before using a value as a number.
     */
    public static class HaulBean {

        private int totalOrders;
        private Object todayOrders;
        private Object percentageOrders;
        private String message;
        private String name;
        private Object nonDispatcheOrders;
        private int percentage;
        private Object graph_percentage_data;
        /**
         * Latitude and longitude are held as Object rather than a numeric type, so any code using
         * them as coordinates has to convert them itself and handle null.
         */
        private Object latitude;
        private Object longitude;
        private Object deliveryMediumGraphDTO;

        public int getTotalOrders() {
            return totalOrders;
        }

        public void setTotalOrders(int totalOrders) {
            this.totalOrders = totalOrders;
        }

        public Object getTodayOrders() {
            return todayOrders;
        }

        public void setTodayOrders(Object todayOrders) {
            this.todayOrders = todayOrders;
        }

        public Object getPercentageOrders() {
            return percentageOrders;
        }

        public void setPercentageOrders(Object percentageOrders) {
            this.percentageOrders = percentageOrders;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public Object getNonDispatcheOrders() {
            return nonDispatcheOrders;
        }

        public void setNonDispatcheOrders(Object nonDispatcheOrders) {
            this.nonDispatcheOrders = nonDispatcheOrders;
        }

        public int getPercentage() {
            return percentage;
        }

        public void setPercentage(int percentage) {
            this.percentage = percentage;
        }

        public Object getGraph_percentage_data() {
            return graph_percentage_data;
        }

        public void setGraph_percentage_data(Object graph_percentage_data) {
            this.graph_percentage_data = graph_percentage_data;
        }

        public Object getLatitude() {
            return latitude;
        }

        public void setLatitude(Object latitude) {
            this.latitude = latitude;
        }

        public Object getLongitude() {
            return longitude;
        }

        public void setLongitude(Object longitude) {
            this.longitude = longitude;
        }

        public Object getDeliveryMediumGraphDTO() {
            return deliveryMediumGraphDTO;
        }

        public void setDeliveryMediumGraphDTO(Object deliveryMediumGraphDTO) {
            this.deliveryMediumGraphDTO = deliveryMediumGraphDTO;
        }
    }
}
