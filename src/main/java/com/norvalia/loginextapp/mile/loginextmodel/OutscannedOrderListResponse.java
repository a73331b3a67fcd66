/*
 * Maps a JSON reply that lists outscanned manifests onto plain Java objects with Gson. A top-level
 * envelope carries a status, a message, an error flag and a more-results flag, and wraps a
 * DataBean whose results list holds one ResultsBean per manifest. Each level has its own
 * objectFromData, so a caller can parse the whole reply or just one fragment of it. Java fields
 * are bound to JSON keys only through @SerializedName, so a field can be renamed freely, but the
 * annotation string must still match the server's key. Every setter just replaces one field, and
 * no state is shared between objects.
 */
package com.norvalia.loginextapp.mile.loginextmodel;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Any key missing from the JSON leaves its field at the Java default (0, false or null). A missing
 * status therefore reads as 0 and a missing data block as null, so check getData() for null before
 * use. Unknown keys are ignored.
 */
public class OutscannedOrderListResponse {

    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;
    /**
     * This is only a flag from the server that more results remain; nothing in this class fetches
     * further pages.
     */
    @SerializedName("moreResultsExists")
    private boolean moreResultsExists;
    @SerializedName("data")
    private DataBean data;
    @SerializedName("hasError")
    private boolean hasError;

    /**
     * Builds a new Gson on each call. A null input returns null, and malformed JSON throws Gson's
     * JsonSyntaxException instead of returning a partial object.
     */
    public static OutscannedOrderListResponse objectFromData(String str) {

        return new Gson().fromJson(str, OutscannedOrderListResponse.class);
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

    public boolean isMoreResultsExists() {
        return moreResultsExists;
    }

    public void setMoreResultsExists(boolean moreResultsExists) {
        this.moreResultsExists = moreResultsExists;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public boolean isHasError() {
        return hasError;
    }

    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }

    /**
     * Holds the counts and the manifest list found under the "data" key.
     */
    public static class DataBean {

        @SerializedName("totalCount")
        private int totalCount;
        @SerializedName("otherCount")
        private int otherCount;
        @SerializedName("clientBranchId")
        private int clientBranchId;
        /**
         * Gson fills this with an ArrayList of ResultsBean. It stays null when "results" is
         * absent, and an empty JSON array gives an empty list.
         */
        @SerializedName("results")
        private List<ResultsBean> results;

        public static DataBean objectFromData(String str) {

            return new Gson().fromJson(str, DataBean.class);
        }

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

        public int getClientBranchId() {
            return clientBranchId;
        }

        public void setClientBranchId(int clientBranchId) {
            this.clientBranchId = clientBranchId;
        }

        public List<ResultsBean> getResults() {
            return results;
        }

        public void setResults(List<ResultsBean> results) {
            this.results = results;
        }

        /**
         * Prints results through List.toString, which calls ResultsBean.toString on every entry,
         * so a large page produces a long string. A null list prints as null.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "totalCount=" + totalCount +
                    ", otherCount=" + otherCount +
                    ", clientBranchId=" + clientBranchId +
                    ", results=" + results +
                    '}';
        }

        /**
         * One manifest entry from the results array.
         */
        public static class ResultsBean {

            @SerializedName("manifestId")
            private String manifestId;
            @SerializedName("totalOrders")
            private int totalOrders;
            @SerializedName("manifestStatus")
            private String manifestStatus;
            @SerializedName("manifestType")
            private String manifestType;
            /**
             * Stored as a long, so a manifest number above 2147483647 parses without overflowing,
             * where an int field would fail.
             */
            @SerializedName("manifestNo")
            private long manifestNo;
            @SerializedName("cancelledOrderAllowedFl")
            private boolean cancelledOrderAllowedFl;
            @SerializedName("branchName")
            private String branchName;
            @SerializedName("branchAddress")
            private String branchAddress;
            /**
             * Both timestamps are kept as the raw long values sent, with no unit or time-zone
             * conversion here.
             */
            @SerializedName("mobileLastUpdatedDt")
            private long mobileLastUpdatedDt;
            @SerializedName("mobileCreatedOnDt")
            private long mobileCreatedOnDt;

            /**
             * Parses one manifest object on its own, such as a single element taken from results.
             * The null and error rules match those of the outer objectFromData.
             */
            public static ResultsBean objectFromData(String str) {

                return new Gson().fromJson(str, ResultsBean.class);
            }

            public String getManifestId() {
                return manifestId;
            }

            public void setManifestId(String manifestId) {
                this.manifestId = manifestId;
            }

            public int getTotalOrders() {
                return totalOrders;
            }

            public void setTotalOrders(int totalOrders) {
                this.totalOrders = totalOrders;
            }

            public String getManifestStatus() {
                return manifestStatus;
            }

            public void setManifestStatus(String manifestStatus) {
                this.manifestStatus = manifestStatus;
            }

            public String getManifestType() {
                return manifestType;
            }

            public void setManifestType(String manifestType) {
                this.manifestType = manifestType;
            }

            public long getManifestNo() {
                return manifestNo;
            }

            public void setManifestNo(long manifestNo) {
                this.manifestNo = manifestNo;
            }

            public boolean isCancelledOrderAllowedFl() {
                return cancelledOrderAllowedFl;
            }

            public void setCancelledOrderAllowedFl(boolean cancelledOrderAllowedFl) {
                this.cancelledOrderAllowedFl = cancelledOrderAllowedFl;
            }

            public String getBranchName() {
                return branchName;
            }

            public void setBranchName(String branchName) {
                this.branchName = branchName;
            }

            public String getBranchAddress() {
                return branchAddress;
            }

            public void setBranchAddress(String branchAddress) {
                this.branchAddress = branchAddress;
            }

            public long getMobileLastUpdatedDt() {
                return mobileLastUpdatedDt;
            }

            public void setMobileLastUpdatedDt(long mobileLastUpdatedDt) {
                this.mobileLastUpdatedDt = mobileLastUpdatedDt;
            }

            public long getMobileCreatedOnDt() {
                return mobileCreatedOnDt;
            }

            public void setMobileCreatedOnDt(long mobileCreatedOnDt) {
                this.mobileCreatedOnDt = mobileCreatedOnDt;
            }

            /**
             * String fields are wrapped in single quotes, so a null field prints as 'null' and
             * looks the same as the literal text null.
             */
            @Override
            public String toString() {
                return "ResultsBean{" +
                        "manifestId='" + manifestId + '\'' +
                        ", totalOrders=" + totalOrders +
                        ", manifestStatus='" + manifestStatus + '\'' +
                        ", manifestType='" + manifestType + '\'' +
                        ", manifestNo=" + manifestNo +
                        ", cancelledOrderAllowedFl=" + cancelledOrderAllowedFl +
                        ", branchName='" + branchName + '\'' +
                        ", branchAddress='" + branchAddress + '\'' +
                        ", mobileLastUpdatedDt=" + mobileLastUpdatedDt +
                        ", mobileCreatedOnDt=" + mobileCreatedOnDt +
                        '}';
            }
        }
    }
}
