/*
 * Carries a status code and the list of reference entries that Gson reads from the reply; each
 * entry pairs an id with its description text.
 */
package com.norvalia.loginextapp.mile.loginextmodel;

import java.util.List;

/**
 * A client's reference list of one type (e.g. the reasons for NOTDELIVERED, NOTPICKEDUP or
 * CANCELREASONS), read with Gson.
 */
public class ClientRefTypeModel {

    /**
     * Both fields keep Java defaults (0 and null) when their keys are missing from the JSON.
     */
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int clientRefMasterId;
        private String clientRefMasterDesc;
        private long clientId;

        /**
         * The id has only a getter, so only Gson sets it.
         */
        public int getClientRefMasterId() {
            return clientRefMasterId;
        }

        public String getClientRefMasterDesc() {
            return clientRefMasterDesc;
        }

        public void setClientRefMasterDesc(String clientRefMasterDesc) {
            this.clientRefMasterDesc = clientRefMasterDesc;
        }

        public void setClientId(long clientId) {
            this.clientId = clientId;
        }
    }
}
