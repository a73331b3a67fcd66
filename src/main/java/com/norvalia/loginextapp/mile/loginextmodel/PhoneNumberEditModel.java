package com.norvalia.loginextapp.mile.loginextmodel;

/**
 * The reply to a delivery medium's phone number change, read with Gson.
 */
public class PhoneNumberEditModel {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
