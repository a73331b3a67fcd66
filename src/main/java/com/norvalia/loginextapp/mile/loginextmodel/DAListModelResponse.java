/*
 * Response envelope around a list of DAListModel entries. It adds an error flag, a message, an int
 * status and a more-results flag, with plain accessors and a toString that prints all five fields.
 */
package com.norvalia.loginextapp.mile.loginextmodel;

import java.util.List;

public class DAListModelResponse
{
    /**
     * Null until setData is called; the list is stored and returned by reference, so later changes
     * to it are visible through getData.
     */
    private List<DAListModel> data;
    private boolean hasError;
    private String message;
    private int status;
    /**
     * Nothing in this class derives hasError, status or moreResultsExists from one another or from
     * data; each holds whatever was set, with false or 0 by default.
     */
    private boolean moreResultsExists;

    public List<DAListModel> getData() {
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

    public void setData(List<DAListModel> data) {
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

    @Override
    public String toString() {
        // data is concatenated directly, so its text comes from the list's own toString, and a
        // null list prints as data=null.
        return "DAListModelResponse{" +
                "data=" + data +
                ", hasError=" + hasError +
                ", message='" + message + '\'' +
                ", status=" + status +
                ", moreResultsExists=" + moreResultsExists +
                '}';
    }
}
