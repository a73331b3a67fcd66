package com.norvalia.loginextapp.mile.loginextmodel;

import java.util.List;

/**
 * Response of the alert ticker request, parsed with Gson. Field names are the JSON keys.
 */
public class NotificationAlertModel {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * One page of alerts. results is null when the key is missing.
     */
    public static class DataBean {

        private int totalCount;
        private List<ResultsBean> results;

        public int getTotalCount() {
            return totalCount;
        }

        public List<ResultsBean> getResults() {
            return results;
        }

        /**
         * One alert. alertId is the paging cursor and createdOnDt is in epoch milliseconds.
         */
        public static class ResultsBean {

            private int alertId;
            private String actualMessage;
            private long createdOnDt;

            public int getAlertId() {
                return alertId;
            }

            public String getActualMessage() {
                return actualMessage;
            }

            public long getCreatedOnDt() {
                return createdOnDt;
            }

        }
    }
}
