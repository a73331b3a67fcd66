package com.norvalia.loginextapp.mile.loginextmodel;

import java.util.List;

/**
 * The courier (co-loader) list of the scan configuration, read with Gson.
 */
public class CourierListModelResponse {

    private List<CourierListModel> data;

    public List<CourierListModel> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "CourierListModelResponse{" +
                "data=" + data +
                '}';
    }
}
