package com.norvalia.loginextapp.mile.loginextmodel;

/**
 * The reply to a manifest label request: data holds the label as HTML. Read with Gson.
 */
public class ManifetPDFResponse {

    private String data;

    public String getData() {
        return data;
    }
}
