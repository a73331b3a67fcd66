/*
 * Models a lookup reply made of status fields plus a list of id/name pairs. It is annotated for
 * Jackson but also parsed with Gson through the static objectFromData helpers. Gson ignores the
 * Jackson annotations and maps by field name, which here equals each annotated key, so both
 * libraries read the same JSON names. The two-argument helpers first open an outer JSON object,
 * take the text stored under one key, and pass that text to Gson.
 */
package com.norvalia.loginextapp.mile.loginextmodel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Jackson skips unknown keys because of this setting, and Gson skips unknown keys by default, so
 * extra fields do not break either path.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LookupResourcesModel {
    @JsonProperty("status")
    private int status;
    @JsonProperty("message")
    private String message;
    @JsonProperty("referenceId")
    private Object referenceId;
    @JsonProperty("hasError")
    private boolean hasError;
    @JsonProperty("data")
    private List<DataBean> data;

    /**
     * @param status The status
     * @param message The message
     * @param referenceId The referenceId
     * @param hasError The hasError
     * @param data The data
     */
    public LookupResourcesModel(@JsonProperty("status") int status,
                                @JsonProperty("message") String message,
                                @JsonProperty("referenceId") Object referenceId,
                                @JsonProperty("hasError") boolean hasError,
                                @JsonProperty("data") List<DataBean> data) {
        this.status = status;
        this.message = message;
        this.referenceId = referenceId;
        this.hasError = hasError;
        this.data = data;
    }

    /**
     * The class has no no-argument constructor, so Gson creates the object without running the
     * annotated constructor and sets the fields directly.
     */
    public static LookupResourcesModel objectFromData(String str) {

        return new Gson().fromJson(str, LookupResourcesModel.class);
    }

    public static LookupResourcesModel objectFromData(String str, String key) {

        try {
            // Android's JSONObject reads the value under key as text, turning a nested object into
            // its JSON string, which Gson then parses. A missing key or unparsable outer text
            // throws JSONException, which is printed and leads to the null return. A Gson failure
            // on the inner text is not caught.
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), LookupResourcesModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * @return The status
     */
    public int getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * @return The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @param message The message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * @return The referenceId
     */
    public Object getReferenceId() {
        return referenceId;
    }

    /**
     * @param referenceId The referenceId
     */
    public void setReferenceId(Object referenceId) {
        this.referenceId = referenceId;
    }

    /**
     * @return The hasError
     */
    public boolean isHasError() {
        return hasError;
    }

    /**
     * @param hasError The hasError
     */
    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }

    /**
     * @return The data
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * @param data The data
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }


    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class DataBean {
        @JsonProperty("id")
        private long id;
        @JsonProperty("name")
        private String name;

        /**
         * @param id The id
         * @param name The name
         */
        public DataBean(int id, String name) {
            // Widens an int id to long and delegates, so callers holding an int need no cast; for
            // example, 7 becomes 7L.
            this((long) id, name);
        }

        /**
         * @param id The id
         * @param name The name
         */
        public DataBean(@JsonProperty("id") long id, @JsonProperty("name") String name) {
            this.id = id;
            this.name = name;
        }

        public static DataBean objectFromData(String str) {

            return new Gson().fromJson(str, DataBean.class);
        }

        public static DataBean objectFromData(String str, String key) {

            // Follows the same steps as the outer helper: read the text under key, parse it as a
            // single DataBean, and return null after printing any JSONException.
            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), DataBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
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
