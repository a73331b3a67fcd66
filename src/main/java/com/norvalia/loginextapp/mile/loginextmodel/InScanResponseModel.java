package com.norvalia.loginextapp.mile.loginextmodel;

/**
 * The type of InOutScanAsyncTask's response field, which the task never fills or reads.
 */
public class InScanResponseModel {
}
