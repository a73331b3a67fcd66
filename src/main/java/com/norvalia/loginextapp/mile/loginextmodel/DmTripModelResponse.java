package com.norvalia.loginextapp.mile.loginextmodel;

import java.util.List;

/**
 * A delivery medium's trips in the scan configuration, read with Gson.
 */
public class DmTripModelResponse {

    private List<DmTripModel> data;

    public List<DmTripModel> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "DmTripModelResponse{" +
                "data=" + data +
                '}';
    }
}
