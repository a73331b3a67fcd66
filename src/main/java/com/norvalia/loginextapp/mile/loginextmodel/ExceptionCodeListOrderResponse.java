/*
 * Wraps a list of exception code entries together with the status fields that come with it:
 * hasError, message, status and moreResultsExists describe the reply, and data holds the DataItem
 * entries. Every field is plain mutable state with no checks. The booleans read false, status
 * reads 0, and message and data read null until set.
 */
package com.norvalia.loginextapp.mile.loginextmodel;

import java.util.List;

public class ExceptionCodeListOrderResponse {

    private boolean hasError;
    private String message;
    private int status;
    /**
     * Reads false until set, which cannot be told apart from an explicit false meaning there are
     * no further results.
     */
    private boolean moreResultsExists;
    private List<DataItem> data;

    /**
     * Stores the list reference, not a copy, and getData hands the same list back, so the setter's
     * caller and every reader share one list.
     */
    public void setData(List<DataItem> data) {
        this.data = data;
    }

    public List<DataItem> getData() {
        return data;
    }

    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }

    public boolean isHasError() {
        return hasError;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setMoreResultsExists(boolean moreResultsExists) {
        this.moreResultsExists = moreResultsExists;
    }

    public boolean isMoreResultsExists() {
        return moreResultsExists;
    }

    /**
     * Mirrors ExceptionCodeListOrderModel field for field, except that exceptionStage and
     * exceptionAppliesTo are List<String> here instead of Object. Each entry's values can
     * therefore be passed straight into that model's setters.
     */
    public static class DataItem {

        private String exceptionType;
        private String exceptionGroupId;
        private String isActiveFl;
        private String exceptionMode;
        /**
         * Both lists are null, not empty, until set, so iterating them needs a null check.
         */
        private List<String> exceptionStage;
        private List<String> exceptionAppliesTo;
        private String exceptionCode;
        private String exceptionMessage;
        private String exceptionName;

        public void setExceptionType(String exceptionType) {
            this.exceptionType = exceptionType;
        }

        public String getExceptionType() {
            return exceptionType;
        }

        public void setExceptionGroupId(String exceptionGroupId) {
            this.exceptionGroupId = exceptionGroupId;
        }

        public String getExceptionGroupId() {
            return exceptionGroupId;
        }

        public String getIsActiveFl() {
            return isActiveFl;
        }

        public void setIsActiveFl(String isActiveFl) {
            this.isActiveFl = isActiveFl;
        }

        public void setExceptionMode(String exceptionMode) {
            this.exceptionMode = exceptionMode;
        }

        public String getExceptionMode() {
            return exceptionMode;
        }

        public void setExceptionStage(List<String> exceptionStage) {
            this.exceptionStage = exceptionStage;
        }

        public List<String> getExceptionStage() {
            return exceptionStage;
        }

        public void setExceptionAppliesTo(List<String> exceptionAppliesTo) {
            this.exceptionAppliesTo = exceptionAppliesTo;
        }

        public List<String> getExceptionAppliesTo() {
            return exceptionAppliesTo;
        }

        public void setExceptionCode(String exceptionCode) {
            this.exceptionCode = exceptionCode;
        }

        public String getExceptionCode() {
            return exceptionCode;
        }

        public void setExceptionMessage(String exceptionMessage) {
            this.exceptionMessage = exceptionMessage;
        }

        public String getExceptionMessage() {
            return exceptionMessage;
        }

        public void setExceptionName(String exceptionName) {
            this.exceptionName = exceptionName;
        }

        public String getExceptionName() {
            return exceptionName;
        }
    }
}
