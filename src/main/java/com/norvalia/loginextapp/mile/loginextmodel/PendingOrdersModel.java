/*
 * Holds one pending-orders response as a three-level tree of plain mutable beans. The outer object
 * carries a status, a message, a reference id, an error flag and one DataBean. The DataBean
 * carries two counts and a list of ResultsBean, and each ResultsBean carries a trip id and a list
 * of ShipmentsBean with the per-shipment fields. No method does more than read or assign its own
 * field, so nothing here is validated, copied, derived or computed. Reaching a shipment means
 * calling getData, then getResults, then getShipments, and any of these can return null when it
 * was never set.
 */
package com.norvalia.loginextapp.mile.loginextmodel;

import java.util.List;

/**
 * Top level of the tree. Primitive fields start at 0 and false, and reference fields start as
 * null, so a new instance reports status 0 and no error until a setter runs. A status of 0 that
 * was set explicitly cannot be told apart from one that was never set.
 */
public class PendingOrdersModel {

    private int status;
    private String message;
    /**
     * Typed as Object, so it accepts any value: a String, a number, a map or null. Code that reads
     * it must test the type with instanceof before casting, because a wrong cast throws
     * ClassCastException at run time.
     */
    private Object referenceId;
    /**
     * The only link to the payload. It stays null until setData is called, so
     * getData().getResults() on an instance whose data was never set throws NullPointerException.
     */
    private DataBean data;
    /**
     * Nothing in this class ties this flag to status. Each setter changes only its own field, so a
     * caller that wants to detect failure has to read both values.
     */
    private boolean hasError;



    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(Object referenceId) {
        this.referenceId = referenceId;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Stores the given DataBean by reference. Changes made later through that same object are
     * visible through getData, and passing null returns the model to its unset state.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Named with an is prefix followed by the full field name. Under the JavaBean naming rule, the
     * boolean property it exposes is therefore hasError, and renaming the method changes the
     * property name that bean-based tools see.
     */
    public boolean isHasError() {
        return hasError;
    }

    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }

    /**
     * Middle level of the tree. It is a static nested class, so it holds no reference to an
     * enclosing PendingOrdersModel and can be created on its own with new
     * PendingOrdersModel.DataBean(). The same is true of the two classes nested inside it.
     */
    public static class DataBean {

        /**
         * totalCount and otherCount are plain ints set independently of results. Nothing checks
         * that either matches results.size(), so a bean with totalCount 5 and a results list of 2
         * entries is accepted as is.
         */
        private int totalCount;
        private int otherCount;
        /**
         * Starts as null, not as an empty list. A loop over getResults() must guard against null,
         * whereas an empty list simply yields no trips.
         */
        private List<ResultsBean> results;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getOtherCount() {
            return otherCount;
        }

        public void setOtherCount(int otherCount) {
            this.otherCount = otherCount;
        }

        /**
         * Returns the stored list itself. Adding or removing entries through it changes what every
         * later getResults call sees.
         */
        public List<ResultsBean> getResults() {
            return results;
        }

        /**
         * Keeps the caller's list object rather than copying it, so later changes the caller makes
         * to that list appear here too. Passing null returns the bean to its unset state.
         */
        public void setResults(List<ResultsBean> results) {
            this.results = results;
        }

        /**
         * One trip in the results. A trip fans out to zero or more ShipmentsBean entries through
         * its own shipments list.
         */
        public static class ResultsBean {

            /**
             * A long, so it holds ids up to 9,223,372,036,854,775,807. The shipment-level tripId
             * below is only an int, with a maximum of 2,147,483,647. A trip id of 3,000,000,000
             * therefore fits here but cannot be stored with the same value in a shipment.
             */
            private long tripId;
            /**
             * Null until set, like results one level up. The same null guard is needed before
             * iterating it.
             */
            private List<ShipmentsBean> shipments;

            public long getTripId() {
                return tripId;
            }

            public void setTripId(long tripId) {
                this.tripId = tripId;
            }

            public List<ShipmentsBean> getShipments() {
                return shipments;
            }

            /**
             * Stores the list by reference, as setResults does. Both list-holding levels therefore
             * share their lists with whoever built them.
             */
            public void setShipments(List<ShipmentsBean> shipments) {
                this.shipments = shipments;
            }

            /**
             * One shipment inside a trip. A few fields have concrete types: long ids and times,
             * int ids, double coordinates and String text. All the others are Object, which
             * accepts any type or null, so readers must check the runtime type before using those
             * values.
             */
            public static class ShipmentsBean {

                /**
                 * A long id that defaults to 0 when never set, so 0 is what an untouched bean
                 * reports.
                 */
                private long shipmentId;
                /**
                 * An int, narrower than the long tripId on the enclosing ResultsBean. Copying the
                 * parent's value down needs a cast such as (int) parent.getTripId(), which keeps
                 * only the low 32 bits, so 4,294,967,297 becomes 1.
                 */
                private int tripId;
                private String tripName;
                /**
                 * orderNo (Object) and orderno (String) are two separate fields whose names differ
                 * only in letter case. Each has its own getter and setter, so setting one leaves
                 * the other unchanged, and code reading an order number must pick the field its
                 * data was written into.
                 */
                private Object orderNo;
                private String orderno;
                /**
                 * clientId, subClientId, clientBranchId and createdByUserId are all ints that
                 * default to 0. An unset id therefore reads as 0, not null, and a real id of 0
                 * would look the same as a missing one.
                 */
                private int clientId;
                private int subClientId;
                private int clientBranchId;
                private int createdByUserId;
                private long createdOnDt;
                private Object clientShipmentId;
                private Object trackeeId;
                /**
                 * The two origDest coordinates are doubles that default to 0.0, which is itself a
                 * valid latitude and longitude. An unset pair reads as the point 0.0, 0.0 rather
                 * than as absent, unlike the Object-typed coordinate fields further down, which
                 * read as null.
                 */
                private double origDestLatitude;
                private double origDestLongitude;
                /**
                 * createdOnDt and startDt are primitive longs that default to 0, while endDt just
                 * below is an Object that stays null. A missing start reads as 0 and a missing end
                 * as null, so the two need different checks.
                 */
                private long startDt;
                private Object endDt;
                /**
                 * One of the few String-typed fields. It is returned exactly as stored, with no
                 * trimming or case change, so an equals comparison against it must match case
                 * exactly.
                 */
                private String packageStatusCd;
                private Object actualDistance;
                private Object actualTimeToReach;
                private Object actualDestLatitude;
                private Object actualDestLongitude;
                private Object modeOfTransport;
                private Object projectTimeToReach;
                private Object originLatitude;
                private Object originLongitude;
                private Object destinationLatitude;
                private Object destinationLongitude;
                /**
                 * An int defaulting to 0, whereas originClientNodeId further down is an Object
                 * defaulting to null. The two node ids need different tests for "not set".
                 */
                private int destClientNodeId;
                private Object timeLeft;
                private Object projectDistance;
                private Object calculatedStartDt;
                /**
                 * originAddr and destinationAddr are Strings held as given. No formatting or
                 * splitting happens here, and either can be null independently of the coordinate
                 * fields.
                 */
                private String originAddr;
                private String destinationAddr;
                private Object latestLatitude;
                private Object latestLongitude;
                private Object vehicleNumber;
                private Object deliveryOrder;
                private Object calculatedEndDt;
                private Object lastAlgoRunDt;
                private Object barcode;
                private Object originClientNodeId;
                private Object shipmentOrderTypeCd;
                private Object numberOfItems;
                private Object startTimeWindow;
                private Object endTimeWindow;
                private Object isGeocoded;
                private Object deliveryType;
                /**
                 * These six per-shipment counts are Object, not int, so a numeric value has to be
                 * cast or converted by the reader. Nothing here keeps totalShipmentCount equal to
                 * the sum of the other counts.
                 */
                private Object intransitShipmentCount;
                private Object deliveredShipmentCount;
                private Object totalShipmentCount;
                private Object notCompletedShipmentCount;
                private Object notDispatchedShipmentCount;
                private Object cancelledShipmentCount;
                /**
                 * The cash and amount fields from here on are all Object and independent of one
                 * another. None is derived from another; for example, codCashToBeCollected is not
                 * computed from codTotalAmount and codCashCollected, so each must be set
                 * explicitly.
                 */
                private Object cashOnDelivery;
                private Object cashOnPickup;
                private Object packageValue;
                private Object packageVolume;
                private Object packageWeight;
                /**
                 * A String returned as stored. No formatting, country prefix or validation is
                 * applied, so whatever text was assigned comes back unchanged.
                 */
                private String phoneNumber;
                private Object deliveryMediumMasterName;
                private Object shipmentHistoryId;
                private Object plannedDistanceInKms;
                private Object clientName;
                private Object clientCity;
                private Object subClientName;
                private Object subClientCity;
                private Object cashCollected;
                private Object paymentType;
                private Object prepaidTotalAmount;
                private Object prepaidFinalAmount;
                private Object prepaidCashCollected;
                private Object codTotalAmount;
                private Object codCashToBeCollected;
                private Object codCashCollected;
                private Object orderEstimatedDistance;
                private Object vehicleId;
                private Object driverId;
                private Object delayInMinutes;
                /**
                 * latitude and longitude are Object-typed and separate from both the double
                 * origDest pair and the Object latestLatitude/latestLongitude pair. Setting one
                 * pair never updates another.
                 */
                private Object latitude;
                private Object longitude;
                private Object routeGeofenceName;
                private Object eta;
                private Object lrnumber;

                public long getShipmentId() {
                    return shipmentId;
                }

                public void setShipmentId(long shipmentId) {
                    this.shipmentId = shipmentId;
                }

                /**
                 * Returns the int trip id, not the long id from ResultsBean. Assigning this result
                 * to a long widens it without loss, but going the other way needs a narrowing
                 * cast.
                 */
                public int getTripId() {
                    return tripId;
                }

                /**
                 * Accepts only an int. A long trip id from the enclosing ResultsBean must be
                 * narrowed before it can be passed here.
                 */
                public void setTripId(int tripId) {
                    this.tripId = tripId;
                }

                public int getSubClientId() {
                    return subClientId;
                }

                public void setSubClientId(int subClientId) {
                    this.subClientId = subClientId;
                }

                public int getClientBranchId() {
                    return clientBranchId;
                }

                public void setClientBranchId(int clientBranchId) {
                    this.clientBranchId = clientBranchId;
                }

                public String getOriginAddr() {
                    return originAddr;
                }

                public void setOriginAddr(String originAddr) {
                    this.originAddr = originAddr;
                }

                public String getDestinationAddr() {
                    return destinationAddr;
                }

                public void setDestinationAddr(String destinationAddr) {
                    this.destinationAddr = destinationAddr;
                }

                public String getTripName() {
                    return tripName;
                }

                public void setTripName(String tripName) {
                    this.tripName = tripName;
                }

                /**
                 * Returns the Object-typed orderNo. The String-typed orderno is read through
                 * getOrderno, which is a separate method despite the near-identical name.
                 */
                public Object getOrderNo() {
                    return orderNo;
                }

                public void setOrderNo(Object orderNo) {
                    this.orderNo = orderNo;
                }

                public String getOrderno() {
                    return orderno;
                }

                /**
                 * Writes only the String-typed orderno field. The Object-typed orderNo keeps
                 * whatever value it had.
                 */
                public void setOrderno(String orderno) {
                    this.orderno = orderno;
                }

                public int getClientId() {
                    return clientId;
                }

                public void setClientId(int clientId) {
                    this.clientId = clientId;
                }

                public int getCreatedByUserId() {
                    return createdByUserId;
                }

                public void setCreatedByUserId(int createdByUserId) {
                    this.createdByUserId = createdByUserId;
                }

                public long getCreatedOnDt() {
                    return createdOnDt;
                }

                public void setCreatedOnDt(long createdOnDt) {
                    this.createdOnDt = createdOnDt;
                }

                public Object getClientShipmentId() {
                    return clientShipmentId;
                }

                public void setClientShipmentId(Object clientShipmentId) {
                    this.clientShipmentId = clientShipmentId;
                }

                public Object getTrackeeId() {
                    return trackeeId;
                }

                public void setTrackeeId(Object trackeeId) {
                    this.trackeeId = trackeeId;
                }

                /**
                 * Returns a primitive double, so it never returns null. An unset value comes back
                 * as 0.0.
                 */
                public double getOrigDestLatitude() {
                    return origDestLatitude;
                }

                public void setOrigDestLatitude(double origDestLatitude) {
                    this.origDestLatitude = origDestLatitude;
                }

                public double getOrigDestLongitude() {
                    return origDestLongitude;
                }

                public void setOrigDestLongitude(double origDestLongitude) {
                    this.origDestLongitude = origDestLongitude;
                }

                /**
                 * Returns a primitive long, so an unset start comes back as 0 rather than null.
                 */
                public long getStartDt() {
                    return startDt;
                }

                public void setStartDt(long startDt) {
                    this.startDt = startDt;
                }

                /**
                 * Returns Object, so unlike getStartDt it can return null. A caller comparing the
                 * end with the start must test for null and convert the type first.
                 */
                public Object getEndDt() {
                    return endDt;
                }

                public void setEndDt(Object endDt) {
                    this.endDt = endDt;
                }

                public String getPackageStatusCd() {
                    return packageStatusCd;
                }

                public void setPackageStatusCd(String packageStatusCd) {
                    this.packageStatusCd = packageStatusCd;
                }

                public Object getActualDistance() {
                    return actualDistance;
                }

                public void setActualDistance(Object actualDistance) {
                    this.actualDistance = actualDistance;
                }

                public Object getActualTimeToReach() {
                    return actualTimeToReach;
                }

                public void setActualTimeToReach(Object actualTimeToReach) {
                    this.actualTimeToReach = actualTimeToReach;
                }

                public Object getActualDestLatitude() {
                    return actualDestLatitude;
                }

                public void setActualDestLatitude(Object actualDestLatitude) {
                    this.actualDestLatitude = actualDestLatitude;
                }

                public Object getActualDestLongitude() {
                    return actualDestLongitude;
                }

                public void setActualDestLongitude(Object actualDestLongitude) {
                    this.actualDestLongitude = actualDestLongitude;
                }

                public Object getModeOfTransport() {
                    return modeOfTransport;
                }

                public void setModeOfTransport(Object modeOfTransport) {
                    this.modeOfTransport = modeOfTransport;
                }

                public Object getProjectTimeToReach() {
                    return projectTimeToReach;
                }

                public void setProjectTimeToReach(Object projectTimeToReach) {
                    this.projectTimeToReach = projectTimeToReach;
                }

                public Object getOriginLatitude() {
                    return originLatitude;
                }

                public void setOriginLatitude(Object originLatitude) {
                    this.originLatitude = originLatitude;
                }

                public Object getOriginLongitude() {
                    return originLongitude;
                }

                public void setOriginLongitude(Object originLongitude) {
                    this.originLongitude = originLongitude;
                }

                public Object getDestinationLatitude() {
                    return destinationLatitude;
                }

                public void setDestinationLatitude(Object destinationLatitude) {
                    this.destinationLatitude = destinationLatitude;
                }

                public Object getDestinationLongitude() {
                    return destinationLongitude;
                }

                public void setDestinationLongitude(Object destinationLongitude) {
                    this.destinationLongitude = destinationLongitude;
                }

                public Object getTimeLeft() {
                    return timeLeft;
                }

                public void setTimeLeft(Object timeLeft) {
                    this.timeLeft = timeLeft;
                }

                public Object getProjectDistance() {
                    return projectDistance;
                }

                public void setProjectDistance(Object projectDistance) {
                    this.projectDistance = projectDistance;
                }

                /**
                 * Returns 0 when never set, because the field is a primitive int.
                 */
                public int getDestClientNodeId() {
                    return destClientNodeId;
                }

                public void setDestClientNodeId(int destClientNodeId) {
                    this.destClientNodeId = destClientNodeId;
                }

                public Object getCalculatedStartDt() {
                    return calculatedStartDt;
                }

                public void setCalculatedStartDt(Object calculatedStartDt) {
                    this.calculatedStartDt = calculatedStartDt;
                }

                public Object getLatestLatitude() {
                    return latestLatitude;
                }

                public void setLatestLatitude(Object latestLatitude) {
                    this.latestLatitude = latestLatitude;
                }

                public Object getLatestLongitude() {
                    return latestLongitude;
                }

                public void setLatestLongitude(Object latestLongitude) {
                    this.latestLongitude = latestLongitude;
                }

                public Object getVehicleNumber() {
                    return vehicleNumber;
                }

                public void setVehicleNumber(Object vehicleNumber) {
                    this.vehicleNumber = vehicleNumber;
                }

                public Object getDeliveryOrder() {
                    return deliveryOrder;
                }

                public void setDeliveryOrder(Object deliveryOrder) {
                    this.deliveryOrder = deliveryOrder;
                }

                public Object getCalculatedEndDt() {
                    return calculatedEndDt;
                }

                public void setCalculatedEndDt(Object calculatedEndDt) {
                    this.calculatedEndDt = calculatedEndDt;
                }

                public Object getLastAlgoRunDt() {
                    return lastAlgoRunDt;
                }

                public void setLastAlgoRunDt(Object lastAlgoRunDt) {
                    this.lastAlgoRunDt = lastAlgoRunDt;
                }

                public Object getBarcode() {
                    return barcode;
                }

                public void setBarcode(Object barcode) {
                    this.barcode = barcode;
                }

                /**
                 * Returns Object, so it can be null or any type. This differs from
                 * getDestClientNodeId, which always yields an int.
                 */
                public Object getOriginClientNodeId() {
                    return originClientNodeId;
                }

                public void setOriginClientNodeId(Object originClientNodeId) {
                    this.originClientNodeId = originClientNodeId;
                }

                public Object getShipmentOrderTypeCd() {
                    return shipmentOrderTypeCd;
                }

                public void setShipmentOrderTypeCd(Object shipmentOrderTypeCd) {
                    this.shipmentOrderTypeCd = shipmentOrderTypeCd;
                }

                public Object getNumberOfItems() {
                    return numberOfItems;
                }

                public void setNumberOfItems(Object numberOfItems) {
                    this.numberOfItems = numberOfItems;
                }

                public Object getStartTimeWindow() {
                    return startTimeWindow;
                }

                public void setStartTimeWindow(Object startTimeWindow) {
                    this.startTimeWindow = startTimeWindow;
                }

                public Object getEndTimeWindow() {
                    return endTimeWindow;
                }

                public void setEndTimeWindow(Object endTimeWindow) {
                    this.endTimeWindow = endTimeWindow;
                }

                /**
                 * Uses a get prefix because the field is an Object, not a boolean. Under the
                 * JavaBean rule the property is therefore named isGeocoded, and the value must be
                 * checked for its actual type before being treated as true or false.
                 */
                public Object getIsGeocoded() {
                    return isGeocoded;
                }

                /**
                 * Accepts any Object, including a Boolean, a String or null. No conversion to a
                 * boolean happens here.
                 */
                public void setIsGeocoded(Object isGeocoded) {
                    this.isGeocoded = isGeocoded;
                }

                public Object getDeliveryType() {
                    return deliveryType;
                }

                public void setDeliveryType(Object deliveryType) {
                    this.deliveryType = deliveryType;
                }

                public Object getIntransitShipmentCount() {
                    return intransitShipmentCount;
                }

                public void setIntransitShipmentCount(Object intransitShipmentCount) {
                    this.intransitShipmentCount = intransitShipmentCount;
                }

                public Object getDeliveredShipmentCount() {
                    return deliveredShipmentCount;
                }

                public void setDeliveredShipmentCount(Object deliveredShipmentCount) {
                    this.deliveredShipmentCount = deliveredShipmentCount;
                }

                public Object getTotalShipmentCount() {
                    return totalShipmentCount;
                }

                /**
                 * Stores the total count independently. The in-transit, delivered, not-completed,
                 * not-dispatched and cancelled counts are not changed by this call.
                 */
                public void setTotalShipmentCount(Object totalShipmentCount) {
                    this.totalShipmentCount = totalShipmentCount;
                }

                public Object getNotCompletedShipmentCount() {
                    return notCompletedShipmentCount;
                }

                public void setNotCompletedShipmentCount(Object notCompletedShipmentCount) {
                    this.notCompletedShipmentCount = notCompletedShipmentCount;
                }

                public Object getNotDispatchedShipmentCount() {
                    return notDispatchedShipmentCount;
                }

                public void setNotDispatchedShipmentCount(Object notDispatchedShipmentCount) {
                    this.notDispatchedShipmentCount = notDispatchedShipmentCount;
                }

                public Object getCancelledShipmentCount() {
                    return cancelledShipmentCount;
                }

                public void setCancelledShipmentCount(Object cancelledShipmentCount) {
                    this.cancelledShipmentCount = cancelledShipmentCount;
                }

                public Object getCashOnDelivery() {
                    return cashOnDelivery;
                }

                public void setCashOnDelivery(Object cashOnDelivery) {
                    this.cashOnDelivery = cashOnDelivery;
                }

                public Object getCashOnPickup() {
                    return cashOnPickup;
                }

                public void setCashOnPickup(Object cashOnPickup) {
                    this.cashOnPickup = cashOnPickup;
                }

                public Object getPackageValue() {
                    return packageValue;
                }

                public void setPackageValue(Object packageValue) {
                    this.packageValue = packageValue;
                }

                public Object getPackageVolume() {
                    return packageVolume;
                }

                public void setPackageVolume(Object packageVolume) {
                    this.packageVolume = packageVolume;
                }

                public Object getPackageWeight() {
                    return packageWeight;
                }

                public void setPackageWeight(Object packageWeight) {
                    this.packageWeight = packageWeight;
                }

                public String getPhoneNumber() {
                    return phoneNumber;
                }

                /**
                 * Stores the text exactly as passed, including null or an empty string.
                 */
                public void setPhoneNumber(String phoneNumber) {
                    this.phoneNumber = phoneNumber;
                }

                public Object getDeliveryMediumMasterName() {
                    return deliveryMediumMasterName;
                }

                public void setDeliveryMediumMasterName(Object deliveryMediumMasterName) {
                    this.deliveryMediumMasterName = deliveryMediumMasterName;
                }

                public Object getShipmentHistoryId() {
                    return shipmentHistoryId;
                }

                public void setShipmentHistoryId(Object shipmentHistoryId) {
                    this.shipmentHistoryId = shipmentHistoryId;
                }

                public Object getPlannedDistanceInKms() {
                    return plannedDistanceInKms;
                }

                public void setPlannedDistanceInKms(Object plannedDistanceInKms) {
                    this.plannedDistanceInKms = plannedDistanceInKms;
                }

                public Object getClientName() {
                    return clientName;
                }

                public void setClientName(Object clientName) {
                    this.clientName = clientName;
                }

                public Object getClientCity() {
                    return clientCity;
                }

                public void setClientCity(Object clientCity) {
                    this.clientCity = clientCity;
                }

                public Object getSubClientName() {
                    return subClientName;
                }

                public void setSubClientName(Object subClientName) {
                    this.subClientName = subClientName;
                }

                public Object getSubClientCity() {
                    return subClientCity;
                }

                public void setSubClientCity(Object subClientCity) {
                    this.subClientCity = subClientCity;
                }

                public Object getCashCollected() {
                    return cashCollected;
                }

                public void setCashCollected(Object cashCollected) {
                    this.cashCollected = cashCollected;
                }

                public Object getPaymentType() {
                    return paymentType;
                }

                public void setPaymentType(Object paymentType) {
                    this.paymentType = paymentType;
                }

                public Object getPrepaidTotalAmount() {
                    return prepaidTotalAmount;
                }

                public void setPrepaidTotalAmount(Object prepaidTotalAmount) {
                    this.prepaidTotalAmount = prepaidTotalAmount;
                }

                public Object getPrepaidFinalAmount() {
                    return prepaidFinalAmount;
                }

                public void setPrepaidFinalAmount(Object prepaidFinalAmount) {
                    this.prepaidFinalAmount = prepaidFinalAmount;
                }

                public Object getPrepaidCashCollected() {
                    return prepaidCashCollected;
                }

                public void setPrepaidCashCollected(Object prepaidCashCollected) {
                    this.prepaidCashCollected = prepaidCashCollected;
                }

                public Object getCodTotalAmount() {
                    return codTotalAmount;
                }

                public void setCodTotalAmount(Object codTotalAmount) {
                    this.codTotalAmount = codTotalAmount;
                }

                /**
                 * Returns the stored Object as set. It is not recalculated from the other COD
                 * amounts at read time.
                 */
                public Object getCodCashToBeCollected() {
                    return codCashToBeCollected;
                }

                public void setCodCashToBeCollected(Object codCashToBeCollected) {
                    this.codCashToBeCollected = codCashToBeCollected;
                }

                public Object getCodCashCollected() {
                    return codCashCollected;
                }

                public void setCodCashCollected(Object codCashCollected) {
                    this.codCashCollected = codCashCollected;
                }

                public Object getOrderEstimatedDistance() {
                    return orderEstimatedDistance;
                }

                public void setOrderEstimatedDistance(Object orderEstimatedDistance) {
                    this.orderEstimatedDistance = orderEstimatedDistance;
                }

                public Object getVehicleId() {
                    return vehicleId;
                }

                public void setVehicleId(Object vehicleId) {
                    this.vehicleId = vehicleId;
                }

                public Object getDriverId() {
                    return driverId;
                }

                public void setDriverId(Object driverId) {
                    this.driverId = driverId;
                }

                public Object getDelayInMinutes() {
                    return delayInMinutes;
                }

                public void setDelayInMinutes(Object delayInMinutes) {
                    this.delayInMinutes = delayInMinutes;
                }

                /**
                 * Returns Object and can be null. The double-typed origDest coordinates are read
                 * through different getters.
                 */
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

                public Object getRouteGeofenceName() {
                    return routeGeofenceName;
                }

                public void setRouteGeofenceName(Object routeGeofenceName) {
                    this.routeGeofenceName = routeGeofenceName;
                }

                public Object getEta() {
                    return eta;
                }

                public void setEta(Object eta) {
                    this.eta = eta;
                }

                /**
                 * Returns the last of the shipment's Object fields as stored, including null when
                 * it was never set.
                 */
                public Object getLrnumber() {
                    return lrnumber;
                }

                /**
                 * Like every other setter here, it simply overwrites the field. Repeated calls
                 * keep only the last value passed.
                 */
                public void setLrnumber(Object lrnumber) {
                    this.lrnumber = lrnumber;
                }
            }
        }
    }
}
