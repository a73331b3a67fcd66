package com.norvalia.loginextapp.mile.loginextmodel;

import java.util.List;

/**
 * The status reply of an update (status, message, error flag), read with Gson; error.message
 * holds the server's messages when there are any.
 */
public class JSONResponseObjectModel {

    private int status;
    private String message;
    private boolean hasError;
    private ErrorBean error;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public boolean isHasError() {
        return hasError;
    }

    public ErrorBean getError() {
        return error;
    }

    public static class ErrorBean {

        private List<String> message;

        public List<String> getMessage() {
            return message;
        }
    }
}
