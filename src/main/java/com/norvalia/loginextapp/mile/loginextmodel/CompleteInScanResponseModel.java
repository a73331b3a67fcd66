package com.norvalia.loginextapp.mile.loginextmodel;

/**
 * The reply to completing an in-scan or out-scan (status and message), read with Gson.
 */
public class CompleteInScanResponseModel {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
