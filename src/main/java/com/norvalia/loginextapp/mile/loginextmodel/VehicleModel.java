/*
 * Holds a vehicle list response as nested plain beans. An outer envelope has a numeric status, a
 * message, a reference id and an error flag, and a DataBean carries two counts and a list of
 * ResultsBean entries. Each entry nests a TripDetailBean, which holds a DriverMasterBean, and a
 * DeviceIdBean. Every method reads or writes a single field, so nothing checks that the counts
 * match the list size or that nested beans are present. Many fields are typed Object, so their
 * runtime type depends entirely on what was stored in them.
 */
package com.norvalia.loginextapp.mile.loginextmodel;

import java.util.List;

/**
 * data is a reference that stays null until it is set, so a reader must check it before calling
 * getResults.
 */
public class VehicleModel {

    /**
     * A primitive int, so an unset status reads as 0, the same as a status that was set to 0.
     */
    private int status;
    private String message;
    /**
     * Typed Object here while ResultsBean.referenceId is a String, so moving a value between the
     * two needs a type check or a conversion.
     */
    private Object referenceId;
    private JSONResponseObjectModel.ErrorBean error;
    private DataBean data;
    /**
     * A primitive boolean that is false until set, so false alone does not show that an error flag
     * was ever supplied.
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

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The JavaBean "is" prefix on a boolean named hasError gives this doubled name; bean
     * introspection derives the property name hasError from it.
     */
    public boolean isHasError() {
        return hasError;
    }

    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }

    /**
     * Groups the result list with two counts that are stored separately from it, so results.size()
     * need not equal totalCount or otherCount.
     */
    public static class DataBean {

        /**
         * Both counts are primitive ints and read 0 when never set.
         */
        private int totalCount;
        private int otherCount;
        /**
         * Null until set, and null is distinct from an empty list, so loops over getResults() need
         * a null check first.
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
         * Returns the stored list itself, not a copy, so adding or removing through it changes
         * this bean.
         */
        public List<ResultsBean> getResults() {
            return results;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list show
         * up here.
         */
        public void setResults(List<ResultsBean> results) {
            this.results = results;
        }

        /**
         * One vehicle entry. Its String and primitive fields have fixed types, while its Object
         * fields keep whatever value was stored, for example null, a string, a number or a nested
         * map, and must be type-checked before a cast.
         */
        public static class ResultsBean {

            /**
             * A primitive long that is 0 when unset; UpdateResRequestModel.TripsBean holds
             * vehicleId as a String, so comparing the two needs a conversion.
             */
            private long vehicleId;
            /**
             * vehicleName is Object while vehicleNumber is a String, so the number is the field
             * that can be used as text without a cast.
             */
            private Object vehicleName;
            private Object guid;
            private String vehicleNumber;
            private Object accidentHistory;
            private Object vehicleMake;
            private Object vehicleModel;
            private Object vehicleType;
            private String typeOfBody;
            /**
             * The lowercase "n" in previousVehiclenumber is repeated in its getter and setter, so
             * the bean property has that exact spelling.
             */
            private Object previousVehiclenumber;
            private Object unladdenWeight;
            private Object capacityInUnits;
            private Object capacityInVolume;
            private Object capacityInWeight;
            private Object chasisNumber;
            private Object engineNumber;
            private Object registrationNumber;
            private Object mediaList;
            private Object pucValidity;
            private Object insuranceValidity;
            private Object vehiclePermit;
            private Object ownerName;
            private Object clientBranchId;
            /**
             * A nested bean that is null when no trip was set, so
             * getTripDetail().getDriverMaster() needs a null check at each level.
             */
            private TripDetailBean tripDetail;
            private Object markerName;
            /**
             * Any int is accepted with no range check; for example, setBatteryPercentage(150)
             * stores 150, and an unset value reads as 0.
             */
            private int batteryPercentage;
            private Object rentEndDate;
            private Object rentStartDate;
            private Object transporter;
            private Object financer;
            private String status;
            private Object permit;
            private Object ownership;
            /**
             * lat and lng default to 0.0, so a vehicle whose position was never set reads as the
             * point (0.0, 0.0) rather than as missing.
             */
            private double lat;
            private double lng;
            /**
             * A primitive long that reads 0 when unset; the code gives no unit for it.
             */
            private long lastTrackingDate;
            private String branchName;
            private Object vendorName;
            private Object removedRegistrationMediaId;
            private Object removedInsuranceMediaId;
            private Object removedPucMediaId;
            /**
             * This deviceId is a whole DeviceIdBean, which has its own int deviceId, so the
             * numeric id is reached through getDeviceId().getDeviceId().
             */
            private DeviceIdBean deviceId;
            /**
             * clientId and client_Id are separate fields with separate accessors, and setting one
             * leaves the other unchanged.
             */
            private Object clientId;
            private Object insuranceAlertWindow;
            private Object pucAlertWindow;
            private Object lastInsuranceAlertSentDt;
            private Object lastPUCAlertSentDt;
            private Object client_Id;
            private String gpsStatus;
            /**
             * A primitive double that reads 0.0 when unset, so a stopped vehicle and a missing
             * speed look the same; the code gives no unit.
             */
            private double speed;
            /**
             * driverId here and driverMaster.driverId inside tripDetail are separate fields, and
             * no code keeps them equal.
             */
            private Object driverId;
            /**
             * A String here, unlike the envelope's Object referenceId.
             */
            private String referenceId;
            private Object createdOnDt;
            private Object updatedOnDt;
            private Object createdByUserId;
            private Object updatedByUserId;
            /**
             * isDeleteFl is Object and may be null, while isActiveFl is a primitive boolean that
             * is false until set.
             */
            private Object isDeleteFl;
            /**
             * From the accessor names isIsActiveFl and setIsActiveFl, bean introspection derives
             * the property name isActiveFl.
             */
            private boolean isActiveFl;

            /**
             * The audit date and user fields are all typed Object, so no date or id type is
             * enforced, and callers must convert the stored value themselves.
             */
            public Object getCreatedOnDt() {
                return createdOnDt;
            }

            /**
             * Like every setter in these beans, this stores the given reference as is, with no
             * validation or copying.
             */
            public void setCreatedOnDt(Object createdOnDt) {
                this.createdOnDt = createdOnDt;
            }

            public Object getUpdatedOnDt() {
                return updatedOnDt;
            }

            public void setUpdatedOnDt(Object updatedOnDt) {
                this.updatedOnDt = updatedOnDt;
            }

            public Object getCreatedByUserId() {
                return createdByUserId;
            }

            public void setCreatedByUserId(Object createdByUserId) {
                this.createdByUserId = createdByUserId;
            }

            public Object getUpdatedByUserId() {
                return updatedByUserId;
            }

            public void setUpdatedByUserId(Object updatedByUserId) {
                this.updatedByUserId = updatedByUserId;
            }

            public Object getIsDeleteFl() {
                return isDeleteFl;
            }

            public void setIsDeleteFl(Object isDeleteFl) {
                this.isDeleteFl = isDeleteFl;
            }

            /**
             * The doubled "is" comes from prefixing the boolean field isActiveFl with the bean
             * getter prefix.
             */
            public boolean isIsActiveFl() {
                return isActiveFl;
            }

            public void setIsActiveFl(boolean isActiveFl) {
                this.isActiveFl = isActiveFl;
            }

            /**
             * Returns 0 for a vehicle whose id was never set.
             */
            public long getVehicleId() {
                return vehicleId;
            }

            public void setVehicleId(long vehicleId) {
                this.vehicleId = vehicleId;
            }

            public Object getVehicleName() {
                return vehicleName;
            }

            public void setVehicleName(Object vehicleName) {
                this.vehicleName = vehicleName;
            }

            public Object getGuid() {
                return guid;
            }

            public void setGuid(Object guid) {
                this.guid = guid;
            }

            /**
             * May return null; no code here fills in a default.
             */
            public String getVehicleNumber() {
                return vehicleNumber;
            }

            public void setVehicleNumber(String vehicleNumber) {
                this.vehicleNumber = vehicleNumber;
            }

            public Object getVehicleMake() {
                return vehicleMake;
            }

            public void setVehicleMake(Object vehicleMake) {
                this.vehicleMake = vehicleMake;
            }

            public Object getVehicleModel() {
                return vehicleModel;
            }

            public void setVehicleModel(Object vehicleModel) {
                this.vehicleModel = vehicleModel;
            }

            public Object getVehicleType() {
                return vehicleType;
            }

            public void setVehicleType(Object vehicleType) {
                this.vehicleType = vehicleType;
            }

            public String getTypeOfBody() {
                return typeOfBody;
            }

            public void setTypeOfBody(String typeOfBody) {
                this.typeOfBody = typeOfBody;
            }

            public Object getPreviousVehiclenumber() {
                return previousVehiclenumber;
            }

            public void setPreviousVehiclenumber(Object previousVehiclenumber) {
                this.previousVehiclenumber = previousVehiclenumber;
            }

            public Object getUnladdenWeight() {
                return unladdenWeight;
            }

            public void setUnladdenWeight(Object unladdenWeight) {
                this.unladdenWeight = unladdenWeight;
            }

            public Object getCapacityInUnits() {
                return capacityInUnits;
            }

            public void setCapacityInUnits(Object capacityInUnits) {
                this.capacityInUnits = capacityInUnits;
            }

            public Object getCapacityInVolume() {
                return capacityInVolume;
            }

            public void setCapacityInVolume(Object capacityInVolume) {
                this.capacityInVolume = capacityInVolume;
            }

            public Object getCapacityInWeight() {
                return capacityInWeight;
            }

            public void setCapacityInWeight(Object capacityInWeight) {
                this.capacityInWeight = capacityInWeight;
            }

            public Object getChasisNumber() {
                return chasisNumber;
            }

            public void setChasisNumber(Object chasisNumber) {
                this.chasisNumber = chasisNumber;
            }

            public Object getEngineNumber() {
                return engineNumber;
            }

            public void setEngineNumber(Object engineNumber) {
                this.engineNumber = engineNumber;
            }

            public Object getMarkerName() {
                return markerName;
            }

            public void setMarkerName(Object markerName) {
                this.markerName = markerName;
            }

            /**
             * The value returned is whatever was last set, even if it is outside 0 to 100.
             */
            public int getBatteryPercentage() {
                return batteryPercentage;
            }

            public void setBatteryPercentage(int batteryPercentage) {
                this.batteryPercentage = batteryPercentage;
            }

            public Object getRegistrationNumber() {
                return registrationNumber;
            }

            public void setRegistrationNumber(Object registrationNumber) {
                this.registrationNumber = registrationNumber;
            }

            public Object getMediaList() {
                return mediaList;
            }

            public void setMediaList(Object mediaList) {
                this.mediaList = mediaList;
            }

            public Object getPucValidity() {
                return pucValidity;
            }

            public void setPucValidity(Object pucValidity) {
                this.pucValidity = pucValidity;
            }

            public Object getInsuranceValidity() {
                return insuranceValidity;
            }

            public void setInsuranceValidity(Object insuranceValidity) {
                this.insuranceValidity = insuranceValidity;
            }

            public Object getVehiclePermit() {
                return vehiclePermit;
            }

            public void setVehiclePermit(Object vehiclePermit) {
                this.vehiclePermit = vehiclePermit;
            }

            public Object getOwnerName() {
                return ownerName;
            }

            public void setOwnerName(Object ownerName) {
                this.ownerName = ownerName;
            }

            public Object getClientBranchId() {
                return clientBranchId;
            }

            public void setClientBranchId(Object clientBranchId) {
                this.clientBranchId = clientBranchId;
            }

            public Object getRentEndDate() {
                return rentEndDate;
            }

            public void setRentEndDate(Object rentEndDate) {
                this.rentEndDate = rentEndDate;
            }

            public Object getRentStartDate() {
                return rentStartDate;
            }

            public void setRentStartDate(Object rentStartDate) {
                this.rentStartDate = rentStartDate;
            }

            public Object getTransporter() {
                return transporter;
            }

            public void setTransporter(Object transporter) {
                this.transporter = transporter;
            }

            public Object getFinancer() {
                return financer;
            }

            public void setFinancer(Object financer) {
                this.financer = financer;
            }

            /**
             * A String here, while the envelope's status is an int, so the two cannot be compared
             * directly.
             */
            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public Object getPermit() {
                return permit;
            }

            public void setPermit(Object permit) {
                this.permit = permit;
            }

            public Object getOwnership() {
                return ownership;
            }

            public void setOwnership(Object ownership) {
                this.ownership = ownership;
            }

            /**
             * Reads 0.0 both for an unset position and for a real zero latitude.
             */
            public double getLat() {
                return lat;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public double getLng() {
                return lng;
            }

            public void setLng(double lng) {
                this.lng = lng;
            }

            public Object getAccidentHistory() {
                return accidentHistory;
            }

            public void setAccidentHistory(Object accidentHistory) {
                this.accidentHistory = accidentHistory;
            }

            /**
             * Returns 0 when no tracking time was set.
             */
            public long getLastTrackingDate() {
                return lastTrackingDate;
            }

            public void setLastTrackingDate(long lastTrackingDate) {
                this.lastTrackingDate = lastTrackingDate;
            }

            public Object getVendorName() {
                return vendorName;
            }

            public void setVendorName(Object vendorName) {
                this.vendorName = vendorName;
            }

            public Object getRemovedRegistrationMediaId() {
                return removedRegistrationMediaId;
            }

            public void setRemovedRegistrationMediaId(Object removedRegistrationMediaId) {
                this.removedRegistrationMediaId = removedRegistrationMediaId;
            }

            public Object getRemovedInsuranceMediaId() {
                return removedInsuranceMediaId;
            }

            public void setRemovedInsuranceMediaId(Object removedInsuranceMediaId) {
                this.removedInsuranceMediaId = removedInsuranceMediaId;
            }

            public Object getRemovedPucMediaId() {
                return removedPucMediaId;
            }

            public void setRemovedPucMediaId(Object removedPucMediaId) {
                this.removedPucMediaId = removedPucMediaId;
            }

            /**
             * May return null, so getDeviceId().getBarcode() must be guarded.
             */
            public DeviceIdBean getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(DeviceIdBean deviceId) {
                this.deviceId = deviceId;
            }

            public Object getClientId() {
                return clientId;
            }

            public void setClientId(Object clientId) {
                this.clientId = clientId;
            }

            /**
             * May return null when the vehicle has no trip detail.
             */
            public TripDetailBean getTripDetail() {
                return tripDetail;
            }

            public void setTripDetail(TripDetailBean tripDetail) {
                this.tripDetail = tripDetail;
            }

            public Object getInsuranceAlertWindow() {
                return insuranceAlertWindow;
            }

            public void setInsuranceAlertWindow(Object insuranceAlertWindow) {
                this.insuranceAlertWindow = insuranceAlertWindow;
            }

            public Object getPucAlertWindow() {
                return pucAlertWindow;
            }

            public void setPucAlertWindow(Object pucAlertWindow) {
                this.pucAlertWindow = pucAlertWindow;
            }

            public Object getLastInsuranceAlertSentDt() {
                return lastInsuranceAlertSentDt;
            }

            public void setLastInsuranceAlertSentDt(Object lastInsuranceAlertSentDt) {
                this.lastInsuranceAlertSentDt = lastInsuranceAlertSentDt;
            }

            public Object getLastPUCAlertSentDt() {
                return lastPUCAlertSentDt;
            }

            public void setLastPUCAlertSentDt(Object lastPUCAlertSentDt) {
                this.lastPUCAlertSentDt = lastPUCAlertSentDt;
            }

            /**
             * Reads client_Id, not clientId; the two are independent.
             */
            public Object getClient_Id() {
                return client_Id;
            }

            public void setClient_Id(Object client_Id) {
                this.client_Id = client_Id;
            }

            public String getGpsStatus() {
                return gpsStatus;
            }

            public void setGpsStatus(String gpsStatus) {
                this.gpsStatus = gpsStatus;
            }

            public double getSpeed() {
                return speed;
            }

            public void setSpeed(double speed) {
                this.speed = speed;
            }

            public String getBranchName() {
                return branchName;
            }

            public void setBranchName(String branchName) {
                this.branchName = branchName;
            }

            public String getReferenceId() {
                return referenceId;
            }

            public void setReferenceId(String referenceId) {
                this.referenceId = referenceId;
            }

            /**
             * Returns the entry's own driverId, which is separate from the driver id inside
             * tripDetail.
             */
            public Object getDriverId() {
                return driverId;
            }

            public void setDriverId(Object driverId) {
                this.driverId = driverId;
            }

            /**
             * Trip data for one vehicle; tripId is an int here, while
             * UpdateResRequestModel.TripsBean stores tripId as a long.
             */
            public static class TripDetailBean {

                /**
                 * An int, so a trip id above 2147483647 fits in TripsBean's long but not here, and
                 * an unset id reads 0.
                 */
                private int tripId;
                private String tripName;
                /**
                 * Free text; no set of allowed status values is defined in this code.
                 */
                private String tripStatus;
                /**
                 * Null when no driver data was set.
                 */
                private DriverMasterBean driverMaster;

                public int getTripId() {
                    return tripId;
                }

                public void setTripId(int tripId) {
                    this.tripId = tripId;
                }

                public String getTripName() {
                    return tripName;
                }

                public void setTripName(String tripName) {
                    this.tripName = tripName;
                }

                public String getTripStatus() {
                    return tripStatus;
                }

                public void setTripStatus(String tripStatus) {
                    this.tripStatus = tripStatus;
                }

                public DriverMasterBean getDriverMaster() {
                    return driverMaster;
                }

                public void setDriverMaster(DriverMasterBean driverMaster) {
                    this.driverMaster = driverMaster;
                }

                /**
                 * Both the driver id and the driver name are typed Object, so either may be null
                 * or of any type and needs a check before use.
                 */
                public static class DriverMasterBean {

                    private Object driverId;
                    private Object driverName;

                    public Object getDriverId() {
                        return driverId;
                    }

                    public void setDriverId(Object driverId) {
                        this.driverId = driverId;
                    }

                    public Object getDriverName() {
                        return driverName;
                    }

                    public void setDriverName(Object driverName) {
                        this.driverName = driverName;
                    }
                }
            }

            /**
             * Tracking device details attached to a vehicle entry; only statusCd is untyped.
             */
            public static class DeviceIdBean {

                /**
                 * A primitive int, so an entry without a device id reads 0.
                 */
                private int deviceId;
                private String barcode;
                /**
                 * Typed Object, so the status code may be a number, text or null.
                 */
                private Object statusCd;
                /**
                 * Kept as a String and may be null when unset.
                 */
                private String trackeeId;

                /**
                 * Returns the numeric device id; ResultsBean.getDeviceId() returns this whole bean
                 * instead.
                 */
                public int getDeviceId() {
                    return deviceId;
                }

                public void setDeviceId(int deviceId) {
                    this.deviceId = deviceId;
                }

                public String getBarcode() {
                    return barcode;
                }

                public void setBarcode(String barcode) {
                    this.barcode = barcode;
                }

                public Object getStatusCd() {
                    return statusCd;
                }

                public void setStatusCd(Object statusCd) {
                    this.statusCd = statusCd;
                }

                public String getTrackeeId() {
                    return trackeeId;
                }

                public void setTrackeeId(String trackeeId) {
                    this.trackeeId = trackeeId;
                }
            }
        }
    }
}
