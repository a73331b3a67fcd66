/*
 * Holds a response envelope whose data is a list of OrderDetail, with an int status, a message and
 * two flags. It carries no SerializedName annotations, so Gson would match keys to the field names
 * as written. data stays null until setData runs.
 */
package com.norvalia.loginextapp.mile.loginextmodel;

import java.util.List;

public class ManifestOrderListModel {

    private int status;
    private String message;
    private boolean moreResultsExists;
    private boolean hasError;
    private List<OrderDetail> data;

    public List<OrderDetail> getData() {
        return data;
    }

    public boolean isHasError() {
        return hasError;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public boolean isMoreResultsExists() {
        return moreResultsExists;
    }

    public void setData(List<OrderDetail> data) {
        this.data = data;
    }

    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMoreResultsExists(boolean moreResultsExists) {
        this.moreResultsExists = moreResultsExists;
    }

}
