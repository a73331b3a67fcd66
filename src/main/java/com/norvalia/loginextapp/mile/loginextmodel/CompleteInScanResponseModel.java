package com.norvalia.loginextapp.mile.loginextmodel;

/**
 * The reply to completing an in-scan or out-scan: the status reply (status and message), read
 * with Gson.
 */
public class CompleteInScanResponseModel extends JSONResponseObjectModel {
}
