package com.norvalia.loginextapp.mile.loginextmodel;

import java.util.List;

/**
 * The branch list of the scan configuration, read with Jackson from {"data": [...]}.
 */
public class BranchModelResponse {

    private List<BranchModel> data;

    public List<BranchModel> getData() {
        return data;
    }

    public void setData(List<BranchModel> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BranchModelResponse{" +
                "data=" + data +
                '}';
    }
}
