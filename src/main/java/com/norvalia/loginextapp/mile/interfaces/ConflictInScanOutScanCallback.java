/*
 * Single-method callback that passes one int value back to its implementer.
 */
package com.norvalia.loginextapp.mile.interfaces;

public interface ConflictInScanOutScanCallback
{
   public void conflictInScanOutScanCallback(int i);

}
