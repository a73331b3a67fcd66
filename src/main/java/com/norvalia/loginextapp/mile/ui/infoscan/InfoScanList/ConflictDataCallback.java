/*
 * Callback through which RadioAdapter reports the position of the chosen row.
 */
package com.norvalia.loginextapp.mile.ui.infoscan.InfoScanList;

public interface ConflictDataCallback {
  void conflictAdapterData(int position);
}
