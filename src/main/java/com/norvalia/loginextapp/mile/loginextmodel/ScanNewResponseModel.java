/*
 * Defines the Gson-bound object tree for one JSON reply: a top-level envelope with a status code,
 * a message, two flags and a data block. The data block can carry a single order, a list of
 * exception entries with their total count, a manifest summary, lists of AWB and crate entries,
 * and a list of manifest order ids. CrateData, DataAwb and Order each hold crate lists built from
 * CratesList. ScanNewResponseModel.objectFromData turns a JSON string into the whole tree in one
 * call. No field is computed or checked, no state is shared between instances, and getters and
 * setters may be called in any order.
 */
package com.norvalia.loginextapp.mile.loginextmodel;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScanNewResponseModel {

    /**
     * Parsed from a JSON number. Because it is a primitive, a reply that omits the key reads as 0,
     * which cannot be told apart from an explicit 0.
     */
    @SerializedName("status")
    private int status;
    /**
     * Null when the key is absent or set to JSON null.
     */
    @SerializedName("message")
    private String message;
    /**
     * A JSON boolean. An omitted key reads as false, so the absence of the key and an explicit
     * false look the same to callers.
     */
    @SerializedName("moreResultsExists")
    private boolean moreResultsExists;
    /**
     * Same rule as moreResultsExists: false unless the reply sends true.
     */
    @SerializedName("hasError")
    private boolean hasError;
    /**
     * The nested payload. It is null when the reply has no "data" key or sends null, so a chain
     * such as getData().getManifest() needs a null check on each step.
     */
    @SerializedName("data")
    private DataBean data;

    /**
     * A fresh Gson instance is built on every call, so calls share nothing and can run on any
     * thread. A null string gives back null, and text that is not valid JSON for this shape makes
     * Gson throw JsonSyntaxException. For example,
     * {"status":200,"data":{"manifest":{"manifestId":7}}} yields getStatus() 200,
     * getData().getManifest().getManifestId() 7, getMessage() null and isHasError() false.
     */
    public static ScanNewResponseModel objectFromData(String str) {

        return new Gson().fromJson(str, ScanNewResponseModel.class);
    }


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

    /**
     * Gson reads and writes the fields directly, not through these accessors. Renaming
     * isMoreResultsExists or any other getter changes nothing in parsing.
     */
    public boolean isMoreResultsExists() {
        return moreResultsExists;
    }

    public void setMoreResultsExists(boolean moreResultsExists) {
        this.moreResultsExists = moreResultsExists;
    }

    public boolean isHasError() {
        return hasError;
    }

    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }

    /**
     * Returns the stored DataBean itself, not a copy, so edits made through it change this
     * response.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Summary of one manifest, read from data.manifest. Counts are whole numbers and the weight
     * and volume totals are doubles. Nothing here recomputes a total from the orders or crates
     * elsewhere in the reply; every value is kept exactly as the server sent it.
     */
    public static class ManifestData {
        /**
         * Held as int here, while ExceptionList keeps its manifestId as a String. Matching the two
         * needs a conversion on one side.
         */
        @SerializedName("manifestId")
        private int manifestId;
        @SerializedName("manifestName")
        private String manifestName;
        @SerializedName("manifestType")
        private String manifestType;
        @SerializedName("hubScanStatus")
        private String hubScanStatus;
        @SerializedName("orderCount")
        private int orderCount;
        /**
         * Held as String. Gson's string reading also accepts a bare JSON boolean or number, so
         * true arrives as "true" and 5 as "5".
         */
        @SerializedName("generateCustomId")
        private String generateCustomId;
        /**
         * Same String handling as generateCustomId: a JSON boolean is stored as its text.
         */
        @SerializedName("useExistingId")
        private String useExistingId;
        /**
         * Kept independently of orderCount. No check ties the two, so a reply with orderCount 4
         * and noOfOutscannedOrders 6 is stored as is.
         */
        @SerializedName("noOfOutscannedOrders")
        private int noOfOutscannedOrders;
        @SerializedName("packageStatusCd")
        private String packageStatusCd;
        @SerializedName("totalCrates")
        private int totalCrates;
        /**
         * A JSON integer such as 12 is read into this double as 12.0. An omitted key gives 0.0.
         */
        @SerializedName("totalVolume")
        private double totalVolume;
        @SerializedName("totalWeight")
        private double totalWeight;
        @SerializedName("destinationAddress")
        private String destinationAddress;
        @SerializedName("originAddress")
        private String originAddress;
        /**
         * Primitive int, so a manifest with no trip reads as 0 unless the reply says otherwise.
         */
        @SerializedName("tripId")
        private int tripId;
        @SerializedName("tripName")
        private String tripName;
        /**
         * An omitted key leaves 0, and parentManifestName stays null. Callers cannot tell "no
         * parent" from a parent id of 0 using this field alone.
         */
        @SerializedName("parentManifestId")
        private int parentManifestId;
        @SerializedName("parentManifestName")
        private String parentManifestName;

        /**
         * The accessors are not in declaration order. Order has no effect, since Gson works on the
         * fields and not on these methods.
         */
        public double getTotalWeight() {
            return totalWeight;
        }

        public void setTotalWeight(double totalWeight) {
            this.totalWeight = totalWeight;
        }

        public double getTotalVolume() {
            return totalVolume;
        }

        public void setTotalVolume(double totalVolume) {
            this.totalVolume = totalVolume;
        }

        public String getParentManifestName() {
            return parentManifestName;
        }

        public void setParentManifestName(String parentManifestName) {
            this.parentManifestName = parentManifestName;
        }

        public int getParentManifestId() {
            return parentManifestId;
        }

        public void setParentManifestId(int parentManifestId) {
            this.parentManifestId = parentManifestId;
        }

        public String getOriginAddress() {
            return originAddress;
        }

        public void setOriginAddress(String originAddress) {
            this.originAddress = originAddress;
        }

        public String getDestinationAddress() {
            return destinationAddress;
        }

        public void setDestinationAddress(String destinationAddress) {
            this.destinationAddress = destinationAddress;
        }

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

        public int getManifestId() {
            return manifestId;
        }

        public void setManifestId(int manifestId) {
            this.manifestId = manifestId;
        }

        public String getManifestName() {
            return manifestName;
        }

        public void setManifestName(String manifestName) {
            this.manifestName = manifestName;
        }

        public String getManifestType() {
            return manifestType;
        }

        public void setManifestType(String manifestType) {
            this.manifestType = manifestType;
        }

        public String getHubScanStatus() {
            return hubScanStatus;
        }

        public void setHubScanStatus(String hubScanStatus) {
            this.hubScanStatus = hubScanStatus;
        }

        public int getOrderCount() {
            return orderCount;
        }

        public void setOrderCount(int orderCount) {
            this.orderCount = orderCount;
        }

        public String getGenerateCustomId() {
            return generateCustomId;
        }

        public void setGenerateCustomId(String generateCustomId) {
            this.generateCustomId = generateCustomId;
        }

        public String getUseExistingId() {
            return useExistingId;
        }

        public void setUseExistingId(String useExistingId) {
            this.useExistingId = useExistingId;
        }

        public int getNoOfOutscannedOrders() {
            return noOfOutscannedOrders;
        }

        public void setNoOfOutscannedOrders(int noOfOutscannedOrders) {
            this.noOfOutscannedOrders = noOfOutscannedOrders;
        }

        public String getPackageStatusCd() {
            return packageStatusCd;
        }

        public void setPackageStatusCd(String packageStatusCd) {
            this.packageStatusCd = packageStatusCd;
        }

        public int getTotalCrates() {
            return totalCrates;
        }

        public void setTotalCrates(int totalCrates) {
            this.totalCrates = totalCrates;
        }
    }

    /**
     * Despite the name, one instance is a single exception entry. DataBean holds a List of these
     * under "exceptionList".
     */
    public static class ExceptionList {

        /**
         * Group id, code and status are Strings. A numeric JSON value for any of them is stored as
         * its text, for example 12 becomes "12".
         */
        @SerializedName("exceptionGroupId")
        private String exceptionGroupId;
        @SerializedName("exceptionCode")
        private String exceptionCode;
        @SerializedName("exceptionName")
        private String exceptionName;
        @SerializedName("exceptionMessage")
        private String exceptionMessage;
        @SerializedName("exceptionType")
        private String exceptionType;
        @SerializedName("exceptionStatus")
        private String exceptionStatus;
        @SerializedName("createdByUserName")
        private String createdByUserName;
        /**
         * Null when the key is absent, and an empty list when the reply sends []. Each element is
         * taken as a string.
         */
        @SerializedName("exceptionStage")
        private List<String> exceptionStage;
        /**
         * Primitive int, so an entry without this key reads as 0.
         */
        @SerializedName("raisedExceptionId")
        private int raisedExceptionId;
        @SerializedName("moduleName")
        private String moduleName;
        /**
         * Primitive int alongside moduleName. Nothing links the id to the name; each is stored as
         * received.
         */
        @SerializedName("moduleId")
        private int moduleId;
        @SerializedName("orderNo")
        private String orderNo;
        @SerializedName("moduleStatus")
        private String moduleStatus;
        /**
         * A String here, unlike ManifestData.manifestId. Both "15" and a bare 15 in the JSON end
         * up as the text "15".
         */
        @SerializedName("manifestId")
        private String manifestId;
        /**
         * A long, so values beyond the int range, such as 1700000000000, parse without overflow.
         * An omitted key gives 0.
         */
        @SerializedName("createdOnDt")
        private long createdOnDt;

        /**
         * Returns the raw string. Compare it with ManifestData.getManifestId only after parsing it
         * to a number, or after formatting the int as text.
         */
        public String getManifestId() {
            return manifestId;
        }

        public void setManifestId(String manifestId) {
            this.manifestId = manifestId;
        }

        public long getCreatedOnDt() {
            return createdOnDt;
        }

        public void setCreatedOnDt(long createdOnDt) {
            this.createdOnDt = createdOnDt;
        }

        public int getRaisedExceptionId() {
            return raisedExceptionId;
        }

        public void setRaisedExceptionId(int raisedExceptionId) {
            this.raisedExceptionId = raisedExceptionId;
        }

        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public int getModuleId() {
            return moduleId;
        }

        public void setModuleId(int moduleId) {
            this.moduleId = moduleId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getModuleStatus() {
            return moduleStatus;
        }

        public void setModuleStatus(String moduleStatus) {
            this.moduleStatus = moduleStatus;
        }


        public String getExceptionGroupId() {
            return exceptionGroupId;
        }

        public void setExceptionGroupId(String exceptionGroupId) {
            this.exceptionGroupId = exceptionGroupId;
        }

        public String getExceptionCode() {
            return exceptionCode;
        }

        public void setExceptionCode(String exceptionCode) {
            this.exceptionCode = exceptionCode;
        }

        public String getExceptionName() {
            return exceptionName;
        }

        public void setExceptionName(String exceptionName) {
            this.exceptionName = exceptionName;
        }

        public String getExceptionMessage() {
            return exceptionMessage;
        }

        public void setExceptionMessage(String exceptionMessage) {
            this.exceptionMessage = exceptionMessage;
        }

        public String getExceptionType() {
            return exceptionType;
        }

        public void setExceptionType(String exceptionType) {
            this.exceptionType = exceptionType;
        }

        public String getExceptionStatus() {
            return exceptionStatus;
        }

        public void setExceptionStatus(String exceptionStatus) {
            this.exceptionStatus = exceptionStatus;
        }

        public String getCreatedByUserName() {
            return createdByUserName;
        }

        public void setCreatedByUserName(String createdByUserName) {
            this.createdByUserName = createdByUserName;
        }

        /**
         * Returns the list the parser built, not a copy, so adding or removing items changes this
         * entry.
         */
        public List<String> getExceptionStage() {
            return exceptionStage;
        }

        public void setExceptionStage(List<String> exceptionStage) {
            this.exceptionStage = exceptionStage;
        }
    }

    /**
     * One crate line. The crates lists in CrateData, DataAwb and Order all hold elements of this
     * type.
     */
    public static class CratesList {

        /**
         * A long id. It accepts values past the int range that an int field would reject.
         */
        @SerializedName("shipmentDetailsId")
        private long shipmentDetailsId;
        @SerializedName("crateCd")
        private String crateCd;
        @SerializedName("crateName")
        private String crateName;
        @SerializedName("crateType")
        private String crateType;

        public String getCrateCd() {
            return crateCd;
        }

        public void setCrateCd(String crateCd) {
            this.crateCd = crateCd;
        }

        public String getCrateName() {
            return crateName;
        }

        public void setCrateName(String crateName) {
            this.crateName = crateName;
        }

        public String getCrateType() {
            return crateType;
        }

        public void setCrateType(String crateType) {
            this.crateType = crateType;
        }

        /**
         * Declared first among the fields but accessed last. The order makes no difference to
         * parsing or behaviour.
         */
        public long getShipmentDetailsId() {
            return shipmentDetailsId;
        }

        public void setShipmentDetailsId(long shipmentDetailsId) {
            this.shipmentDetailsId = shipmentDetailsId;
        }
    }


    /**
     * One element of data.crate: a shipment with its addresses, status codes, trip, package
     * measures and the crates it contains.
     */
    public static class CrateData {
        @SerializedName("shipmentId")
        private long shipmentId;
        @SerializedName("orderNo")
        private String orderNo;
        @SerializedName("awbNumber")
        private String awbNumber;
        @SerializedName("originAddress")
        private String originAddress;
        @SerializedName("destinationAddress")
        private String destinationAddress;
        @SerializedName("orderState")
        private String orderState;
        @SerializedName("packageStatusCd")
        private String packageStatusCd;
        @SerializedName("shipmentOrderTypeCd")
        private String shipmentOrderTypeCd;
        @SerializedName("hubScanStatus")
        private String hubScanStatus;
        @SerializedName("branchName")
        private String branchName;
        /**
         * Held as int here and in DataAwb, but as long in Order. A value above 2147483647 would
         * parse into Order yet make Gson throw for this class.
         */
        @SerializedName("ubmDistributionCenter")
        private int ubmDistributionCenter;
        @SerializedName("tripId")
        private int tripId;
        @SerializedName("tripName")
        private String tripName;
        @SerializedName("packageWeight")
        private double packageWeight;
        @SerializedName("packageVolume")
        private double packageVolume;
        /**
         * Stored separately from the crates list. Nothing checks that it equals crates.size(), so
         * totalCrates 3 with two listed crates is kept as sent.
         */
        @SerializedName("totalCrates")
        private int totalCrates;
        /**
         * Gson builds CratesList objects from the generic type of this field. The list is null if
         * the key is missing and empty for [].
         */
        @SerializedName("crates")
        private List<CratesList> crates;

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

        public double getPackageWeight() {
            return packageWeight;
        }

        public void setPackageWeight(double packageWeight) {
            this.packageWeight = packageWeight;
        }

        public double getPackageVolume() {
            return packageVolume;
        }

        public void setPackageVolume(double packageVolume) {
            this.packageVolume = packageVolume;
        }

        public long getShipmentId() {
            return shipmentId;
        }

        public void setShipmentId(long shipmentId) {
            this.shipmentId = shipmentId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getAwbNumber() {
            return awbNumber;
        }

        public void setAwbNumber(String awbNumber) {
            this.awbNumber = awbNumber;
        }

        public String getOriginAddress() {
            return originAddress;
        }

        public void setOriginAddress(String originAddress) {
            this.originAddress = originAddress;
        }

        public String getDestinationAddress() {
            return destinationAddress;
        }

        public void setDestinationAddress(String destinationAddress) {
            this.destinationAddress = destinationAddress;
        }

        public String getOrderState() {
            return orderState;
        }

        public void setOrderState(String orderState) {
            this.orderState = orderState;
        }

        public String getPackageStatusCd() {
            return packageStatusCd;
        }

        public void setPackageStatusCd(String packageStatusCd) {
            this.packageStatusCd = packageStatusCd;
        }

        public String getShipmentOrderTypeCd() {
            return shipmentOrderTypeCd;
        }

        public void setShipmentOrderTypeCd(String shipmentOrderTypeCd) {
            this.shipmentOrderTypeCd = shipmentOrderTypeCd;
        }

        public String getHubScanStatus() {
            return hubScanStatus;
        }

        public void setHubScanStatus(String hubScanStatus) {
            this.hubScanStatus = hubScanStatus;
        }

        public String getBranchName() {
            return branchName;
        }

        public void setBranchName(String branchName) {
            this.branchName = branchName;
        }

        public int getUbmDistributionCenter() {
            return ubmDistributionCenter;
        }

        public void setUbmDistributionCenter(int ubmDistributionCenter) {
            this.ubmDistributionCenter = ubmDistributionCenter;
        }

        public int getTotalCrates() {
            return totalCrates;
        }

        public void setTotalCrates(int totalCrates) {
            this.totalCrates = totalCrates;
        }

        /**
         * Hands back the stored list itself, so changes made by the caller show up in this object.
         */
        public List<CratesList> getCrates() {
            return crates;
        }

        public void setCrates(List<CratesList> crates) {
            this.crates = crates;
        }
    }

    /**
     * One element of data.awb. It carries the same shipment fields as CrateData plus geofence
     * details, order-level ids and status codes, a list of in-route branch ids and a delivery
     * type.
     */
    public static class DataAwb {

        @SerializedName("shipmentId")
        private long shipmentId;
        @SerializedName("orderNo")
        private String orderNo;
        @SerializedName("awbNumber")
        private String awbNumber;
        @SerializedName("originAddress")
        private String originAddress;
        @SerializedName("destinationAddress")
        private String destinationAddress;
        @SerializedName("orderState")
        private String orderState;
        @SerializedName("packageStatusCd")
        private String packageStatusCd;
        @SerializedName("shipmentOrderTypeCd")
        private String shipmentOrderTypeCd;
        @SerializedName("hubScanStatus")
        private String hubScanStatus;
        @SerializedName("branchName")
        private String branchName;
        @SerializedName("ubmDistributionCenter")
        private int ubmDistributionCenter;
        /**
         * The three geofence members are read independently. geofenceId is a primitive and reads
         * as 0 when absent, while the two names read as null.
         */
        @SerializedName("geofenceName")
        private String geofenceName;
        @SerializedName("geofenceProfileName")
        private String geofenceProfileName;
        @SerializedName("geofenceId")
        private int geofenceId;
        @SerializedName("tripId")
        private int tripId;
        @SerializedName("tripName")
        private String tripName;
        @SerializedName("packageWeight")
        private double packageWeight;
        @SerializedName("packageVolume")
        private double packageVolume;

        @SerializedName("totalCrates")
        private int totalCrates;
        /**
         * Order id as a long. Compare it with DataBean.manifestOrderIdsList, which holds Integers,
         * when matching ids.
         */
        @SerializedName("orderId")
        private long orderId;
        /**
         * The MM-suffixed order number and status are stored apart from orderNo and orderState.
         * The parser keeps both pairs exactly as received.
         */
        @SerializedName("orderNoMM")
        private String orderNoMM;
        @SerializedName("orderStatusMM")
        private String orderStatusMM;
        @SerializedName("detailedOrderStatus")
        private String detailedOrderStatus;
        @SerializedName("movementType")
        private String movementType;
        @SerializedName("orderTypeCd")
        private String orderTypeCd;
        @SerializedName("orderSubTypeCd")
        private String orderSubTypeCd;
        @SerializedName("crates")
        private List<CratesList> crates;

        /**
         * Gson reads each number into a Long because of the field's generic type, so [12, 15]
         * becomes a list of Long 12 and Long 15. The list is null if the key is missing.
         */
        @SerializedName("inrouteBranchIds")
        private List<Long> inrouteBranchIds;
        /**
         * Plain String. Any value the server sends is stored without validation.
         */
        @SerializedName("deliveryType")
        private String deliveryType;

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

        public double getPackageWeight() {
            return packageWeight;
        }

        public void setPackageWeight(double packageWeight) {
            this.packageWeight = packageWeight;
        }

        public double getPackageVolume() {
            return packageVolume;
        }

        public void setPackageVolume(double packageVolume) {
            this.packageVolume = packageVolume;
        }

        public int getTotalCrates() {
            return totalCrates;
        }

        public void setTotalCrates(int totalCrates) {
            this.totalCrates = totalCrates;
        }

        public static DataBean objectFromData(String str) {

            return new Gson().fromJson(str, DataBean.class);
        }

        public long getShipmentId() {
            return shipmentId;
        }

        public void setShipmentId(long shipmentId) {
            this.shipmentId = shipmentId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getAwbNumber() {
            return awbNumber;
        }

        public void setAwbNumber(String awbNumber) {
            this.awbNumber = awbNumber;
        }

        public String getOriginAddress() {
            return originAddress;
        }

        public void setOriginAddress(String originAddress) {
            this.originAddress = originAddress;
        }

        public String getDestinationAddress() {
            return destinationAddress;
        }

        public void setDestinationAddress(String destinationAddress) {
            this.destinationAddress = destinationAddress;
        }

        public String getOrderState() {
            return orderState;
        }

        public void setOrderState(String orderState) {
            this.orderState = orderState;
        }

        public String getPackageStatusCd() {
            return packageStatusCd;
        }

        public void setPackageStatusCd(String packageStatusCd) {
            this.packageStatusCd = packageStatusCd;
        }

        public String getShipmentOrderTypeCd() {
            return shipmentOrderTypeCd;
        }

        public void setShipmentOrderTypeCd(String shipmentOrderTypeCd) {
            this.shipmentOrderTypeCd = shipmentOrderTypeCd;
        }

        public String getHubScanStatus() {
            return hubScanStatus;
        }

        public void setHubScanStatus(String hubScanStatus) {
            this.hubScanStatus = hubScanStatus;
        }

        public String getBranchName() {
            return branchName;
        }

        public void setBranchName(String branchName) {
            this.branchName = branchName;
        }

        public int getUbmDistributionCenter() {
            return ubmDistributionCenter;
        }

        public void setUbmDistributionCenter(int ubmDistributionCenter) {
            this.ubmDistributionCenter = ubmDistributionCenter;
        }

        public String getGeofenceName() {
            return geofenceName;
        }

        public void setGeofenceName(String geofenceName) {
            this.geofenceName = geofenceName;
        }

        public String getGeofenceProfileName() {
            return geofenceProfileName;
        }

        public void setGeofenceProfileName(String geofenceProfileName) {
            this.geofenceProfileName = geofenceProfileName;
        }

        public int getGeofenceId() {
            return geofenceId;
        }

        public void setGeofenceId(int geofenceId) {
            this.geofenceId = geofenceId;
        }

        public long getOrderId() {
            return orderId;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        public String getOrderNoMM() {
            return orderNoMM;
        }

        public void setOrderNoMM(String orderNoMM) {
            this.orderNoMM = orderNoMM;
        }

        public String getOrderStatusMM() {
            return orderStatusMM;
        }

        public void setOrderStatusMM(String orderStatusMM) {
            this.orderStatusMM = orderStatusMM;
        }

        public String getDetailedOrderStatus() {
            return detailedOrderStatus;
        }

        public void setDetailedOrderStatus(String detailedOrderStatus) {
            this.detailedOrderStatus = detailedOrderStatus;
        }

        public String getMovementType() {
            return movementType;
        }

        public void setMovementType(String movementType) {
            this.movementType = movementType;
        }

        public String getOrderTypeCd() {
            return orderTypeCd;
        }

        public void setOrderTypeCd(String orderTypeCd) {
            this.orderTypeCd = orderTypeCd;
        }

        public String getOrderSubTypeCd() {
            return orderSubTypeCd;
        }

        public void setOrderSubTypeCd(String orderSubTypeCd) {
            this.orderSubTypeCd = orderSubTypeCd;
        }


        /**
         * Returns the parsed list itself. An empty list and null are both possible and mean
         * different things in the reply.
         */
        public List<CratesList> getCrates() {
            return crates;
        }

        public void setCrates(List<CratesList> crates) {
            this.crates = crates;
        }

        /**
         * Returns the stored list, not a copy. Elements are Long objects, so compare them with
         * equals or unbox them, not with ==.
         */
        public List<Long> getInrouteBranchIds() {
            return inrouteBranchIds;
        }

        public void setInrouteBranchIds(List<Long> inrouteBranchIds) {
            this.inrouteBranchIds = inrouteBranchIds;
        }

        public String getDeliveryType() {
            return deliveryType;
        }

        public void setDeliveryType(String deliveryType) {
            this.deliveryType = deliveryType;
        }

        /**
         * Builds a one-line dump of every field in declaration order. A null String prints as
         * 'null' inside its quotes, and lists print through their own toString.
         */
        @Override
        public String toString() {
            // Elements of crates print with the Object.toString they inherit, because CratesList
            // defines none. inrouteBranchIds prints its numbers, for example [12, 15].
            return "DataAwb{" +
                    "shipmentId=" + shipmentId +
                    ", orderNo='" + orderNo + '\'' +
                    ", awbNumber='" + awbNumber + '\'' +
                    ", originAddress='" + originAddress + '\'' +
                    ", destinationAddress='" + destinationAddress + '\'' +
                    ", orderState='" + orderState + '\'' +
                    ", packageStatusCd='" + packageStatusCd + '\'' +
                    ", shipmentOrderTypeCd='" + shipmentOrderTypeCd + '\'' +
                    ", hubScanStatus='" + hubScanStatus + '\'' +
                    ", branchName='" + branchName + '\'' +
                    ", ubmDistributionCenter=" + ubmDistributionCenter +
                    ", geofenceName='" + geofenceName + '\'' +
                    ", geofenceProfileName='" + geofenceProfileName + '\'' +
                    ", geofenceId=" + geofenceId +
                    ", tripId=" + tripId +
                    ", tripName='" + tripName + '\'' +
                    ", packageWeight=" + packageWeight +
                    ", packageVolume=" + packageVolume +
                    ", totalCrates=" + totalCrates +
                    ", orderId=" + orderId +
                    ", orderNoMM='" + orderNoMM + '\'' +
                    ", orderStatusMM='" + orderStatusMM + '\'' +
                    ", detailedOrderStatus='" + detailedOrderStatus + '\'' +
                    ", movementType='" + movementType + '\'' +
                    ", orderTypeCd='" + orderTypeCd + '\'' +
                    ", orderSubTypeCd='" + orderSubTypeCd + '\'' +
                    ", crates=" + crates +
                    ", inrouteBranchIds=" + inrouteBranchIds +
                    ", deliveryType='" + deliveryType + '\'' +
                    '}';
        }
    }

    /**
     * The single order object read from data.order. It carries the shipment fields shared with
     * DataAwb, without the geofence, in-route branch and delivery-type members.
     */
    public static class Order {

        @SerializedName("hubScanStatus")
        private String hubScanStatus;
        /**
         * Public as well as exposed through getOrderId and setOrderId, so code can change it
         * directly. Gson fills it the same way as the private fields.
         */
        @SerializedName("orderId")
        public long orderId;
        @SerializedName("shipmentId")
        private long shipmentId;
        @SerializedName("orderNo")
        private String orderNo;
        @SerializedName("awbNumber")
        private String awbNumber;
        @SerializedName("originAddress")
        private String originAddress;
        @SerializedName("destinationAddress")
        private String destinationAddress;
        @SerializedName("packageStatusCd")
        private String packageStatusCd;
        @SerializedName("shipmentOrderTypeCd")
        private String shipmentOrderTypeCd;
        @SerializedName("orderState")
        private String orderState;
        /**
         * A long here, unlike the int used in DataAwb and CrateData, so larger ids from the reply
         * fit in this class only.
         */
        @SerializedName("ubmDistributionCenter")
        public long ubmDistributionCenter;
        /**
         * Public, like the order status and type fields that follow. Direct writes and the setters
         * change the same storage.
         */
        @SerializedName("orderNoMM")
        public String orderNoMM;
        @SerializedName("orderStatusMM")
        public String orderStatusMM;
        @SerializedName("detailedOrderStatus")
        public String detailedOrderStatus;
        @SerializedName("movementType")
        public String movementType;
        @SerializedName("orderTypeCd")
        public String orderTypeCd;
        @SerializedName("orderSubTypeCd")
        public String orderSubTypeCd;
        @SerializedName("branchName")
        private String branchName;
        @SerializedName("tripId")
        private int tripId;
        @SerializedName("tripName")
        private String tripName;
        @SerializedName("packageWeight")
        private double packageWeight;
        @SerializedName("packageVolume")
        private double packageVolume;
        @SerializedName("totalCrates")
        private int totalCrates;
        /**
         * Null when absent. The elements are CratesList objects built from the generic type of the
         * field.
         */
        @SerializedName("crates")
        private List<CratesList> crates;


        public static DataBean objectFromData(String str) {

            return new Gson().fromJson(str, DataBean.class);
        }


        /**
         * Returns the long value. Callers passing it where DataAwb or CrateData expect an int must
         * narrow it, which silently drops high bits for ids above the int range.
         */
        public long getUbmDistributionCenter() {
            return ubmDistributionCenter;
        }

        public void setUbmDistributionCenter(long ubmDistributionCenter) {
            this.ubmDistributionCenter = ubmDistributionCenter;
        }

        public long getOrderId() {
            return orderId;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        public String getOrderNoMM() {
            return orderNoMM;
        }

        public void setOrderNoMM(String orderNoMM) {
            this.orderNoMM = orderNoMM;
        }

        public String getOrderStatusMM() {
            return orderStatusMM;
        }

        public void setOrderStatusMM(String orderStatusMM) {
            this.orderStatusMM = orderStatusMM;
        }

        public String getDetailedOrderStatus() {
            return detailedOrderStatus;
        }

        public void setDetailedOrderStatus(String detailedOrderStatus) {
            this.detailedOrderStatus = detailedOrderStatus;
        }

        public String getMovementType() {
            return movementType;
        }

        public void setMovementType(String movementType) {
            this.movementType = movementType;
        }

        public String getOrderTypeCd() {
            return orderTypeCd;
        }

        public void setOrderTypeCd(String orderTypeCd) {
            this.orderTypeCd = orderTypeCd;
        }

        public String getOrderSubTypeCd() {
            return orderSubTypeCd;
        }

        public void setOrderSubTypeCd(String orderSubTypeCd) {
            this.orderSubTypeCd = orderSubTypeCd;
        }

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

        public double getPackageWeight() {
            return packageWeight;
        }

        public void setPackageWeight(double packageWeight) {
            this.packageWeight = packageWeight;
        }

        public double getPackageVolume() {
            return packageVolume;
        }

        public void setPackageVolume(double packageVolume) {
            this.packageVolume = packageVolume;
        }

        public int getTotalCrates() {
            return totalCrates;
        }

        public void setTotalCrates(int totalCrates) {
            this.totalCrates = totalCrates;
        }

        /**
         * The stored list is returned directly, so callers share it with this order.
         */
        public List<CratesList> getCrates() {
            return crates;
        }

        public void setCrates(List<CratesList> crates) {
            this.crates = crates;
        }

        public long getShipmentId() {
            return shipmentId;
        }

        public void setShipmentId(long shipmentId) {
            this.shipmentId = shipmentId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getAwbNumber() {
            return awbNumber;
        }

        public void setAwbNumber(String awbNumber) {
            this.awbNumber = awbNumber;
        }

        public String getOriginAddress() {
            return originAddress;
        }

        public void setOriginAddress(String originAddress) {
            this.originAddress = originAddress;
        }

        public String getDestinationAddress() {
            return destinationAddress;
        }

        public void setDestinationAddress(String destinationAddress) {
            this.destinationAddress = destinationAddress;
        }

        public String getOrderState() {
            return orderState;
        }

        public void setOrderState(String orderState) {
            this.orderState = orderState;
        }

        public String getPackageStatusCd() {
            return packageStatusCd;
        }

        public void setPackageStatusCd(String packageStatusCd) {
            this.packageStatusCd = packageStatusCd;
        }

        public String getShipmentOrderTypeCd() {
            return shipmentOrderTypeCd;
        }

        public void setShipmentOrderTypeCd(String shipmentOrderTypeCd) {
            this.shipmentOrderTypeCd = shipmentOrderTypeCd;
        }

        public String getHubScanStatus() {
            return hubScanStatus;
        }

        public void setHubScanStatus(String hubScanStatus) {
            this.hubScanStatus = hubScanStatus;
        }

        public String getBranchName() {
            return branchName;
        }

        public void setBranchName(String branchName) {
            this.branchName = branchName;
        }


    }

    /**
     * The payload under "data". Which members are filled depends on the reply, and any of them may
     * be null or, for totalExceptionCount, 0. No member is derived from another.
     */
    public static class DataBean {

        @SerializedName("order")
        private Order order;
        /**
         * Null when the key is absent. Each element is an ExceptionList entry.
         */
        @SerializedName("exceptionList")
        private List<ExceptionList> exceptionList;
        /**
         * Kept apart from exceptionList. A reply can report a total of 10 while sending only 3
         * entries, and this class keeps both numbers as given.
         */
        @SerializedName("totalExceptionCount")
        private int totalExceptionCount;
        @SerializedName("manifest")
        private ManifestData manifest;
        /**
         * A list under the key "awb". Each element is parsed as a DataAwb.
         */
        @SerializedName("awb")
        private List<DataAwb> awb;
        /**
         * A list under the key "crate", the singular key. Each element is a CrateData.
         */
        @SerializedName("crate")
        private List<CrateData> crate;
        /**
         * Elements are Integers, while order ids elsewhere are longs. An id such as 3000000000 in
         * this array makes Gson throw JsonSyntaxException for the whole response.
         */
        @SerializedName("manifestOrderIdsList")
        private List<Integer> manifestOrderIdsList;

        public int getTotalExceptionCount() {
            return totalExceptionCount;
        }

        public void setTotalExceptionCount(int totalExceptionCount) {
            this.totalExceptionCount = totalExceptionCount;
        }

        public List<Integer> getManifestOrderIdsList() {
            return manifestOrderIdsList;
        }

        public void setManifestOrderIdsList(List<Integer> manifestOrderIdsList) {
            this.manifestOrderIdsList = manifestOrderIdsList;
        }

        public ManifestData getManifest() {
            return manifest;
        }

        public void setManifest(ManifestData manifest) {
            this.manifest = manifest;
        }

        /**
         * Returns the list the parser built. Editing it does not update totalExceptionCount.
         */
        public List<ExceptionList> getExceptionList() {
            return exceptionList;
        }

        public void setExceptionList(List<ExceptionList> exceptionList) {
            this.exceptionList = exceptionList;
        }

        /**
         * Null unless the reply carries an "order" object, so check the result before reading its
         * members.
         */
        public Order getOrder() {
            return order;
        }

        public void setOrder(Order order) {
            this.order = order;
        }

        public List<DataAwb> getAwb() {
            return awb;
        }

        public void setAwb(List<DataAwb> awb) {
            this.awb = awb;
        }

        public List<CrateData> getCrate() {
            return crate;
        }

        public void setCrate(List<CrateData> crate) {
            this.crate = crate;
        }
    }
}
