/*
 * Holds the parsed reply to the client properties request: a status code, a message and a list of
 * key-value properties. Gson sets the private fields directly by reflection, without calling the
 * setters, so a renamed field silently keeps its default value.
 */
package com.norvalia.loginextapp.mile.loginextmodel;

import java.util.List;

/**
 * Response of the client properties request, parsed with Gson. Field names are the JSON keys.
 */
public class ClientPropertiesModel {

    /**
     * Stays 0 when the status key is missing from the reply.
     */
    private int status;
    private String message;
    /**
     * Null when the reply has no data key.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One client property, such as DATEFORMAT or BASECURRENCY, with its value.
     */
    public static class DataBean {

        /**
         * Gson leaves each numeric field at 0 when its key is missing.
         */
        private long createdOnDt;
        private long clientPropertyId;
        private long clientPropertieMasterId;
        private long clientId;
        /**
         * A property is found by this key, such as DATEFORMAT. propertyValue is kept as a string
         * whatever kind of value it holds, and any conversion is left to the reader.
         */
        private String propertyKey;
        private String propertyValue;
        private String propertyType;

        public long getCreatedOnDt() {
            return createdOnDt;
        }

        public void setCreatedOnDt(long createdOnDt) {
            this.createdOnDt = createdOnDt;
        }

        public long getClientPropertyId() {
            return clientPropertyId;
        }

        public void setClientPropertyId(long clientPropertyId) {
            this.clientPropertyId = clientPropertyId;
        }

        public long getClientPropertieMasterId() {
            return clientPropertieMasterId;
        }

        public void setClientPropertieMasterId(long clientPropertieMasterId) {
            this.clientPropertieMasterId = clientPropertieMasterId;
        }

        public long getClientId() {
            return clientId;
        }

        public void setClientId(long clientId) {
            this.clientId = clientId;
        }

        public String getPropertyKey() {
            return propertyKey;
        }

        public void setPropertyKey(String propertyKey) {
            this.propertyKey = propertyKey;
        }

        public String getPropertyValue() {
            return propertyValue;
        }

        public void setPropertyValue(String propertyValue) {
            this.propertyValue = propertyValue;
        }

        public String getPropertyType() {
            return propertyType;
        }

        public void setPropertyType(String propertyType) {
            this.propertyType = propertyType;
        }
    }
}
