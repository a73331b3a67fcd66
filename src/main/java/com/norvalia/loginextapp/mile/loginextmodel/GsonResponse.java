package com.norvalia.loginextapp.mile.loginextmodel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Generic status and message reply. It is read with Jackson, and unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GsonResponse {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

}
