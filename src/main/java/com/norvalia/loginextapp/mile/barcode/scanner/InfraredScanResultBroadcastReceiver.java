/*
 * Passes every non-null intent this receiver gets to the infrared scan listener supplied at
 * construction, and logs both construction and each receipt. The intent is not filtered here, so
 * which broadcasts arrive depends on how the receiver is registered.
 */
package com.norvalia.loginextapp.mile.barcode.scanner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norvalia.loginextapp.mile.interfaces.InfraredScannerResultListener;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;

//receive infrared scan result and pass it to the listener
public class InfraredScanResultBroadcastReceiver extends BroadcastReceiver {

    InfraredScannerResultListener mInfraredScannerResultListener;
    String TAG = InfraredScanResultBroadcastReceiver.class.getSimpleName();
    public InfraredScanResultBroadcastReceiver(InfraredScannerResultListener infraredScannerResultListener) {
        this.mInfraredScannerResultListener = infraredScannerResultListener;
        LoggerUtility.i(TAG,"infra_scan_log ==> infraredScannerResultListener --> ");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LoggerUtility.i(TAG,"infra_scan_log ==> InfraredScanResultBroadcastReceiver");
        // Null intents are dropped. The listener receives the whole intent, so reading the scan
        // payload out of it is left to the listener.
        if (intent != null){
            mInfraredScannerResultListener.onScanResult(intent);
        }
    }
}
