package com.norvalia.loginextapp.mile.loginextmodel;

import java.util.List;

/**
 * The out-scan-by, service type and manifest type lists of the scan configuration (client reference entries). Read with Gson, and with Jackson from {"data": [...]}.
 */
public class OutscanByModelResponse {

    private List<OutscanByModel> data;

    public List<OutscanByModel> getData() {
        return data;
    }

    public void setData(List<OutscanByModel> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "OutscanByModelResponse{" +
                "data=" + data +
                '}';
    }
}
