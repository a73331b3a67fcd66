package com.norvalia.loginextapp.mile.loginextmodel;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import java.util.List;

/**
 * The available delivery mediums with their last position (the map of all delivery mediums),
 * read with Gson; each result is also a map item.
 */
public class ResourceMapModel {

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
         * A delivery medium at lat, lng (0, 0 when its position is unknown) with its status.
         */
        public static class ResultsBean implements ClusterItem {

            private long deliveryMediumId;
            private double lat;
            private double lng;
            private String statusCd;

            public ResultsBean(long deliveryMediumId, LatLng position, String statusCd) {
                this.deliveryMediumId = deliveryMediumId;
                this.lat = position.latitude;
                this.lng = position.longitude;
                this.statusCd = statusCd;
            }

            public long getDeliveryMediumId() {
                return deliveryMediumId;
            }

            public double getLat() {
                return lat;
            }

            public double getLng() {
                return lng;
            }

            public String getStatusCd() {
                return statusCd;
            }

            @Override
            public LatLng getPosition() {
                return new LatLng(lat, lng);
            }
        }
    }
}
