/*
 * Holds the JSON reply that carries a list of reference entries under a "data" key, mapped through
 * Jackson annotations. The outer class only wraps the list. Each element is a LanguageModel whose
 * annotated fields and matching constructor parameters name the same JSON keys, so the no-argument
 * constructor and the annotated constructor fill the same values. Keys not listed on the outer
 * class are skipped because of its JsonIgnoreProperties setting.
 */
package com.norvalia.loginextapp.mile.loginextmodel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Unknown top-level keys are skipped, so extra fields in the reply do not fail the parse. This
 * setting covers this class only, not the nested LanguageModel.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LanguageModelResponse {
    /**
     * Has no initial value, so it stays null when the reply has no "data" key; callers must check
     * for null before iterating.
     */
    @JsonProperty("data")
    private List<LanguageModel> data;

    /**
     * @return The data
     */
    public List<LanguageModel> getData() {
        // Returns the held list reference itself, so changes the caller makes to it are seen
        // through this object as well.
        return data;
    }

    /**
     * @param data The data
     */
    public void setData(List<LanguageModel> data) {
        this.data = data;
    }

    /**
     * One entry of the list. Unlike the outer class it has no ignoreUnknown setting of its own, so
     * whether an unknown key in an entry fails depends on how the mapper is configured.
     */
    public static class LanguageModel {
        /**
         * clientRefMasterId, clientId and id are primitive longs, so a key absent from the JSON
         * leaves them at 0 rather than null, and that 0 cannot be told apart from a zero that was
         * actually sent.
         */
        @JsonProperty("clientRefMasterId")
        private long clientRefMasterId;
        @JsonProperty("clientRefMasterType")
        private String clientRefMasterType;
        @JsonProperty("clientRefMasterCd")
        private String clientRefMasterCd;
        @JsonProperty("clientRefMasterDesc")
        private String clientRefMasterDesc;
        @JsonProperty("clientId")
        private long clientId;
        /**
         * isDeleteFl keeps the raw string from the JSON and is not converted to a boolean, so
         * callers compare its text themselves.
         */
        @JsonProperty("isDeleteFl")
        private String isDeleteFl;
        @JsonProperty("id")
        private long id;
        @JsonProperty("name")
        private String name;

        /**
         * The no-argument constructor lets Jackson create an empty entry and then set each
         * annotated field from its key.
         */
        public LanguageModel() {}
        /**
         * @param clientRefMasterId The clientRefMasterId
         * @param clientRefMasterType The clientRefMasterType
         * @param clientRefMasterCd The clientRefMasterCd
         * @param clientRefMasterDesc The clientRefMasterDesc
         * @param clientId The clientId
         * @param isDeleteFl The isDeleteFl
         * @param id The id
         * @param name The name
         */
        public LanguageModel(@JsonProperty("clientRefMasterId") long clientRefMasterId,
                             @JsonProperty("clientRefMasterType") String clientRefMasterType,
                             @JsonProperty("clientRefMasterCd") String clientRefMasterCd,
                             @JsonProperty("clientRefMasterDesc") String clientRefMasterDesc,
                             @JsonProperty("clientId") long clientId,
                             @JsonProperty("isDeleteFl") String isDeleteFl,
                             @JsonProperty("id") long id,
                             @JsonProperty("name") String name) {
            // Each argument is stored as given, with no checks, so null strings are kept as null.
            this.clientRefMasterId = clientRefMasterId;
            this.clientRefMasterType = clientRefMasterType;
            this.clientRefMasterCd = clientRefMasterCd;
            this.clientRefMasterDesc = clientRefMasterDesc;
            this.clientId = clientId;
            this.isDeleteFl = isDeleteFl;
            this.id = id;
            this.name = name;
        }

        /**
         * @return The clientRefMasterId
         */
        public long getClientRefMasterId() {
            return clientRefMasterId;
        }

        /**
         * @param clientRefMasterId The clientRefMasterId
         */
        public void setClientRefMasterId(long clientRefMasterId) {
            this.clientRefMasterId = clientRefMasterId;
        }

        /**
         * @return The clientRefMasterType
         */
        public String getClientRefMasterType() {
            return clientRefMasterType;
        }

        /**
         * @param clientRefMasterType The clientRefMasterType
         */
        public void setClientRefMasterType(String clientRefMasterType) {
            this.clientRefMasterType = clientRefMasterType;
        }

        /**
         * @return The clientRefMasterCd
         */
        public String getClientRefMasterCd() {
            return clientRefMasterCd;
        }

        /**
         * @param clientRefMasterCd The clientRefMasterCd
         */
        public void setClientRefMasterCd(String clientRefMasterCd) {
            this.clientRefMasterCd = clientRefMasterCd;
        }

        /**
         * @return The clientRefMasterDesc
         */
        public String getClientRefMasterDesc() {
            return clientRefMasterDesc;
        }

        /**
         * @param clientRefMasterDesc The clientRefMasterDesc
         */
        public void setClientRefMasterDesc(String clientRefMasterDesc) {
            this.clientRefMasterDesc = clientRefMasterDesc;
        }

        /**
         * @return The clientId
         */
        public long getClientId() {
            return clientId;
        }

        /**
         * @param clientId The clientId
         */
        public void setClientId(long clientId) {
            this.clientId = clientId;
        }

        /**
         * @return The isDeleteFl
         */
        public String getIsDeleteFl() {
            return isDeleteFl;
        }

        /**
         * @param isDeleteFl The isDeleteFl
         */
        public void setIsDeleteFl(String isDeleteFl) {
            this.isDeleteFl = isDeleteFl;
        }

        /**
         * @return The id
         */
        public long getId() {
            return id;
        }

        /**
         * @param id The id
         */
        public void setId(long id) {
            this.id = id;
        }

        /**
         * @return The name
         */
        public String getName() {
            return name;
        }

        /**
         * @param name The name
         */
        public void setName(String name) {
            this.name = name;
        }
    }
}
