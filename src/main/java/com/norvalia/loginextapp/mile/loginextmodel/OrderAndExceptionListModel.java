/*
 * Holds a Gson-mapped response envelope whose data is a single DetaBean object rather than a list.
 * DetaBean groups a list of ManifestOrderListItem rows with a list of ExceptionListItem rows. The
 * outer fields repeat the status, message and flag set of the other response models, each with a
 * SerializedName equal to its name.
 */
package com.norvalia.loginextapp.mile.loginextmodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderAndExceptionListModel {

    @SerializedName("data")
    private DetaBean data;
    @SerializedName("hasError")
    private boolean hasError;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private int status;
    @SerializedName("moreResultsExists")
    private boolean moreResultsExists;

    public DetaBean getData() {
        return data;
    }

    public void setData(DetaBean data) {
        this.data = data;
    }

    public boolean isHasError() {
        return hasError;
    }

    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isMoreResultsExists() {
        return moreResultsExists;
    }

    public void setMoreResultsExists(boolean moreResultsExists) {
        this.moreResultsExists = moreResultsExists;
    }

    /**
     * DetaBean is an inner class, not static, so code outside this class must create it as
     * outer.new DetaBean(), which ties each instance to an OrderAndExceptionListModel.
     */
    public class DetaBean {
        @SerializedName("manifestOrderList")
        private List<ManifestOrderListItem> manifestOrderList;

        public List<ManifestOrderListItem> getManifestOrderList() {
            return manifestOrderList;
        }

        public List<ExceptionListItem> getExceptionList() {
            return exceptionList;
        }

        /**
         * The field sits after its getter, which Java allows, and its key is still exceptionList.
         * Each of the two lists is null when its key is absent, so check both before iterating.
         */
        @SerializedName("exceptionList")
        private List<ExceptionListItem> exceptionList;

        public void setManifestOrderList(List<ManifestOrderListItem> manifestOrderList) {
            this.manifestOrderList = manifestOrderList;
        }

        public void setExceptionList(List<ExceptionListItem> exceptionList) {
            this.exceptionList = exceptionList;
        }
    }
}
