package com.norvalia.loginextapp.mile.loginextmodel;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import java.util.List;

/**
 * The tracked orders of one status with their position (the map of all orders), read with Gson;
 * each result is also a map item.
 */
public class AllOrderDetailsModel {

    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ResultsBean> results;

        public List<ResultsBean> getResults() {
            return results;
        }

        /**
         * An order at latitude, longitude (0, 0 when its position is unknown) with its status.
         */
        public static class ResultsBean implements ClusterItem {

            private long shipmentId;
            private double latitude;
            private double longitude;
            private String status;

            public ResultsBean(long shipmentId, LatLng position, String status) {
                this.shipmentId = shipmentId;
                this.latitude = position.latitude;
                this.longitude = position.longitude;
                this.status = status;
            }

            public long getShipmentId() {
                return shipmentId;
            }

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public String getStatus() {
                return status;
            }

            @Override
            public LatLng getPosition() {
                return new LatLng(latitude, longitude);
            }
        }
    }
}
