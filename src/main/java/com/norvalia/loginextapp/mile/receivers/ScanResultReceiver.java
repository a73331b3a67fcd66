package com.norvalia.loginextapp.mile.receivers;

import com.norvalia.loginextapp.mile.loginextmodel.ScanNewResponseModel;
import com.norvalia.loginextapp.mile.loginextmodel.ScannedOrderModel;

import java.util.UUID;

/**
 * An interface to receive the response of Shipment Scanned Status
 */

public interface ScanResultReceiver {

    /**
     * Delivers a shipment's scan status, including server data, scanned order, identifiers,
     * message and the receiverID UUID.
     */
    void sendResult(ScanNewResponseModel.DataBean dataBean, ScannedOrderModel scannedData, String shipID, String clientTxnId,
                    String message, UUID receiverID);
}
