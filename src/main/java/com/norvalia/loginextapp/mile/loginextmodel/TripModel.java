/*
 * Maps the trip page reply: status and message, then data with totalCount and a list of results,
 * each holding its own trips list. Reading every trip therefore takes two nested loops, first over
 * results and then over each group's trips. Gson fills the fields by name with no setters, so
 * absent keys leave objects null and numbers 0.
 */
package com.norvalia.loginextapp.mile.loginextmodel;

import java.util.List;

/**
 * A page of trips (the trip list and the trips an order can be assigned to), read with Gson:
 * data.totalCount counts the trips, data.results groups them.
 */
public class TripModel {

    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int totalCount;
        /**
         * The size of this list is the number of groups, not trips. Counting trips means adding up
         * each group's trips size, for example groups of 2 and 3 give 5.
         */
        private List<ResultsBean> results;

        public int getTotalCount() {
            return totalCount;
        }

        public List<ResultsBean> getResults() {
            return results;
        }

        public static class ResultsBean {

            /**
             * Null when a group has no trips key; guard before iterating.
             */
            private List<TripsBean> trips;

            public List<TripsBean> getTrips() {
                return trips;
            }

            /**
             * One trip; the dates are epoch milliseconds, 0 when not set.
             */
            public static class TripsBean {

                /**
                 * A long here, whereas TripScanModel keeps tripId as an int. Copying one into the
                 * other needs a cast that keeps only the low 32 bits.
                 */
                private long tripId;
                private String tripName;
                private String tripStatus;
                private long tripStartDt;
                private long tripEndDt;
                private long estimatedStartDate;
                private long estimatedEndDate;
                private String routeName;
                private String deliveryMediumName;

                public long getTripId() {
                    return tripId;
                }

                public String getTripName() {
                    return tripName;
                }

                public String getTripStatus() {
                    return tripStatus;
                }

                public long getTripStartDt() {
                    return tripStartDt;
                }

                public long getTripEndDt() {
                    return tripEndDt;
                }

                public long getEstimatedStartDate() {
                    return estimatedStartDate;
                }

                public long getEstimatedEndDate() {
                    return estimatedEndDate;
                }

                public String getRouteName() {
                    return routeName;
                }

                public String getDeliveryMediumName() {
                    return deliveryMediumName;
                }
            }
        }
    }
}
