/*
 * Mirrors a paged order reply: status and message at the top, then data holding totalCount and a
 * list of results. Gson fills the fields by name and there are no setters. A missing key leaves an
 * object field null and a numeric field 0, so callers must null-check data and results before
 * iterating.
 */
package com.norvalia.loginextapp.mile.loginextmodel;

import java.util.List;

/**
 * A page of orders (shipments), read with Gson; the order lists and the trip list's call popup
 * use its results.
 */
public class OrderModel {

    private int status;
    private String message;
    private OrderVO data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public OrderVO getData() {
        return data;
    }

    public static class OrderVO {

        /**
         * This field and results are separate keys, and nothing here ties totalCount to
         * results.size(), so the two can differ.
         */
        private int totalCount;
        private List<ResultsBean> results;

        public int getTotalCount() {
            return totalCount;
        }

        public List<ResultsBean> getResults() {
            return results;
        }

        /**
         * One order: orderType PICKUP or DELIVER, the pickup (origin) and delivery (destination)
         * customers with their phones and localities, the delivery medium, the hub scan status and
         * the end of the delivery window (epoch milliseconds).
         */
        public static class ResultsBean {

            /**
             * A missing key reads as 0, which looks like a real id; callers cannot tell it apart
             * from an id of 0.
             */
            private long shipmentId;
            private String orderNo;
            private String orderType;
            private String orderStatus;
            private String originClientNodeName;
            private String originClientNodePhone;
            private String pickupLocality;
            private String destClientNodeName;
            /**
             * Spelled desc, not dest, unlike destClientNodeName. Gson matches the JSON key by this
             * exact name, so renaming the field alone would leave the delivery phone null.
             */
            private String descClientNodePhone;
            private String deliverLocality;
            private String deliveryMediumName;
            private String deliveryMediumPhoneNumber;
            private String hubScanStatus;
            /**
             * A missing key leaves 0, which reads as the epoch start rather than as no window at
             * all.
             */
            private long endTimeWindow;

            public long getShipmentId() {
                return shipmentId;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getOrderType() {
                return orderType;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public String getOriginClientNodeName() {
                return originClientNodeName;
            }

            public String getOriginClientNodePhone() {
                return originClientNodePhone;
            }

            public String getPickupLocality() {
                return pickupLocality;
            }

            public String getDestClientNodeName() {
                return destClientNodeName;
            }

            public String getDescClientNodePhone() {
                return descClientNodePhone;
            }

            public String getDeliverLocality() {
                return deliverLocality;
            }

            public String getDeliveryMediumName() {
                return deliveryMediumName;
            }

            public String getDeliveryMediumPhoneNumber() {
                return deliveryMediumPhoneNumber;
            }

            public String getHubScanStatus() {
                return hubScanStatus;
            }

            public long getEndTimeWindow() {
                return endTimeWindow;
            }
        }
    }
}
