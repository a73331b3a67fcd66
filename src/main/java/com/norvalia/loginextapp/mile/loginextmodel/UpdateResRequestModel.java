/*
 * Models a request body that carries a milk-run value, a route planning id and a list of trips,
 * where each trip names a delivery medium, a vehicle and a trip id and name. Jackson annotations
 * map each field to a JSON key, and the objectFromData helpers build instances with Gson instead,
 * which matches keys to Java field names. Every annotated key equals its field name, so both
 * libraries read the same JSON shape. The nested TripsBean repeats the same pair of parsing
 * helpers for a single trip.
 */
package com.norvalia.loginextapp.mile.loginextmodel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * With ignoreUnknown, Jackson skips JSON keys that have no matching field instead of failing; Gson
 * already skips unknown keys by default, so both paths accept extra keys.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateResRequestModel {

    @JsonProperty("milkRun")
    private String milkRun;
    /**
     * A primitive long, so a missing key leaves it at 0, which cannot be told apart from an
     * explicit 0.
     */
    @JsonProperty("routePlanningId")
    private long routePlanningId;
    @JsonProperty("trips")
    private List<TripsBean> trips;

    @Override
    public String toString() {
        return "UpdateResRequestModel{" +
                "milkRun='" + milkRun + '\'' +
                ", routePlanningId=" + routePlanningId +
                ", trips=" + trips +
                '}';
    }

    /**
     * Gson parses the whole string as this type; null or empty input yields null, and malformed
     * JSON throws Gson's own unchecked exception, which nothing here catches.
     */
    public static UpdateResRequestModel objectFromData(String str) {

        return new Gson().fromJson(str, UpdateResRequestModel.class);
    }

    /**
     * Parses str into a JSONObject, reads the value under key with getString and hands that text
     * to Gson. A malformed str or a missing key raises JSONException, which is printed and turned
     * into a null return, so callers must null-check. Failures in the Gson step are not caught
     * here.
     */
    public static UpdateResRequestModel objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), UpdateResRequestModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public String getMilkRun() {
        return milkRun;
    }

    public void setMilkRun(String milkRun) {
        this.milkRun = milkRun;
    }

    public long getRoutePlanningId() {
        return routePlanningId;
    }

    public void setRoutePlanningId(long routePlanningId) {
        this.routePlanningId = routePlanningId;
    }

    public List<TripsBean> getTrips() {
        return trips;
    }

    public void setTrips(List<TripsBean> trips) {
        this.trips = trips;
    }

    /**
     * Each trip keeps its vehicle and delivery medium ids as strings but its tripId as a long.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class TripsBean {

        @JsonProperty("deliveryMediumId")
        private String deliveryMediumId;
        @JsonProperty("deliveryMediumName")
        private String deliveryMediumName;
        @JsonProperty("vehicleId")
        private String vehicleId;
        @JsonProperty("vehicleNo")
        private String vehicleNo;
        /**
         * Defaults to 0 when the key is absent, just as routePlanningId does.
         */
        @JsonProperty("tripId")
        private long tripId;
        @JsonProperty("tripName")
        private String tripName;

        @Override
        public String toString() {
            return "TripsBean{" +
                    "deliveryMediumId='" + deliveryMediumId + '\'' +
                    ", deliveryMediumName='" + deliveryMediumName + '\'' +
                    ", vehicleId='" + vehicleId + '\'' +
                    ", vehicleNo='" + vehicleNo + '\'' +
                    ", tripId=" + tripId +
                    ", tripName='" + tripName + '\'' +
                    '}';
        }

        public static TripsBean objectFromData(String str) {

            return new Gson().fromJson(str, TripsBean.class);
        }

        /**
         * Works like the outer objectFromData(String, String): a JSONException from a bad str or a
         * missing key is printed and gives null.
         */
        public static TripsBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), TripsBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }
        public String getTripName() {
            return tripName;
        }

        public void setTripName(String tripName) {
            this.tripName = tripName;
        }

        public String getDeliveryMediumId() {
            return deliveryMediumId;
        }

        public void setDeliveryMediumId(String deliveryMediumId) {
            this.deliveryMediumId = deliveryMediumId;
        }

        public String getDeliveryMediumName() {
            return deliveryMediumName;
        }

        public void setDeliveryMediumName(String deliveryMediumName) {
            this.deliveryMediumName = deliveryMediumName;
        }

        public String getVehicleId() {
            return vehicleId;
        }

        public void setVehicleId(String vehicleId) {
            this.vehicleId = vehicleId;
        }

        public String getVehicleNo() {
            return vehicleNo;
        }

        public void setVehicleNo(String vehicleNo) {
            this.vehicleNo = vehicleNo;
        }

        public long getTripId() {
            return tripId;
        }

        public void setTripId(long tripId) {
            this.tripId = tripId;
        }


    }
}
