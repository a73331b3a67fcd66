/*
 * Callback that receives a scan result packaged as an Android Intent.
 */
package com.norvalia.loginextapp.mile.interfaces;

import android.content.Intent;

public interface InfraredScannerResultListener
{
    void onScanResult(Intent scannedIntent);
}
