/*
 * Holds a response envelope whose data is a list of DataBean records. The outer class carries a
 * numeric status, a message, a more-results flag and an error flag. Each DataBean carries an id,
 * flags, two long timestamps and one HtmlData with three HTML strings. No method here checks or
 * converts anything: values arrive only through the setters or a field-based mapper, so each field
 * keeps its Java default (0, false or null) until it is set.
 */
package com.norvalia.loginextapp.mile.loginextmodel;

import java.util.List;

public class ManifestLableResponse {
    /**
     * status is a long here, while ManifestOrderListModel and OrderAndExceptionListModel hold it
     * as an int, so a value outside int range fits in this class but not in those.
     */
    private long status;
    private String message;
    private boolean moreResultsExists;
    /**
     * The explicit null equals the default, so getData returns null rather than an empty list
     * until setData runs, and callers that iterate it must check for null first.
     */
    private List<DataBean> data = null;
    private boolean hasError;

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public boolean isHasError() {
        return hasError;
    }

    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }

    /**
     * Static nested, so it can be created without an outer ManifestLableResponse; one instance
     * stands for each element of data.
     */
    public static class DataBean {
        private String id;
        private long clientId;
        private String name;
        /**
         * The boolean fields keep an is prefix while their accessors are isFavouriteFl and
         * setFavouriteFl, so a field-based mapper uses the key isFavouriteFl while JavaBeans
         * introspection sees the property favouriteFl; the same split applies to isDeleteFl and
         * isActiveFl, so keep it in mind when renaming.
         */
        private boolean isFavouriteFl;
        private HtmlData htmlData;
        private String type;
        /**
         * createdOnDt and updatedOnDt are plain longs with no unit handling in this class, and
         * they read as 0 when never set.
         */
        private long createdOnDt;
        private boolean isDeleteFl;
        private boolean isActiveFl;
        private String referenceId;
        private long updatedOnDt;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public long getClientId() {
            return clientId;
        }

        public void setClientId(long clientId) {
            this.clientId = clientId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isFavouriteFl() {
            return isFavouriteFl;
        }

        public void setFavouriteFl(boolean favouriteFl) {
            isFavouriteFl = favouriteFl;
        }

        public HtmlData getHtmlData() {
            return htmlData;
        }

        public void setHtmlData(HtmlData htmlData) {
            this.htmlData = htmlData;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public long getCreatedOnDt() {
            return createdOnDt;
        }

        public void setCreatedOnDt(long createdOnDt) {
            this.createdOnDt = createdOnDt;
        }

        public boolean isDeleteFl() {
            return isDeleteFl;
        }

        public void setDeleteFl(boolean deleteFl) {
            isDeleteFl = deleteFl;
        }

        public boolean isActiveFl() {
            return isActiveFl;
        }

        public void setActiveFl(boolean activeFl) {
            isActiveFl = activeFl;
        }

        public String getReferenceId() {
            return referenceId;
        }

        public void setReferenceId(String referenceId) {
            this.referenceId = referenceId;
        }

        public long getUpdatedOnDt() {
            return updatedOnDt;
        }

        public void setUpdatedOnDt(long updatedOnDt) {
            this.updatedOnDt = updatedOnDt;
        }

        @Override
        public String toString() {
            // The label is "Data{" rather than the class name. htmlData is printed through
            // HtmlData.toString, or as null when unset. String fields are single-quoted, so an
            // unset name prints as name='null'.
            return "Data{" +
                    "id='" + id + '\'' +
                    ", clientId=" + clientId +
                    ", name='" + name + '\'' +
                    ", isFavouriteFl=" + isFavouriteFl +
                    ", htmlData=" + htmlData +
                    ", type='" + type + '\'' +
                    ", createdOnDt=" + createdOnDt +
                    ", isDeleteFl=" + isDeleteFl +
                    ", isActiveFl=" + isActiveFl +
                    ", referenceId='" + referenceId + '\'' +
                    ", updatedOnDt=" + updatedOnDt +
                    '}';
        }
    }

    /**
     * Static nested holder for three HTML strings, reached from DataBean.htmlData.
     */
    public static class HtmlData {
        private String orderHTML;
        private String crateHTML;
        private String itemHTML;

        public String getOrderHTML() {
            return orderHTML;
        }

        public void setOrderHTML(String orderHTML) {
            this.orderHTML = orderHTML;
        }

        public String getCrateHTML() {
            return crateHTML;
        }

        public void setCrateHTML(String crateHTML) {
            this.crateHTML = crateHTML;
        }

        public String getItemHTML() {
            return itemHTML;
        }

        public void setItemHTML(String itemHTML) {
            this.itemHTML = itemHTML;
        }

        @Override
        public String toString() {
            // Prints each HTML string in full, so the output grows with the length of the markup.
            return "HtmlData{" +
                    "orderHTML='" + orderHTML + '\'' +
                    ", crateHTML='" + crateHTML + '\'' +
                    ", itemHTML='" + itemHTML + '\'' +
                    '}';
        }
    }
}
