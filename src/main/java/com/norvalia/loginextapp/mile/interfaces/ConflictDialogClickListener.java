/*
 * Two-way dialog callback: confirm with the scanned waybill and crate data, or cancel with no
 * data.
 */
package com.norvalia.loginextapp.mile.interfaces;

import com.norvalia.loginextapp.mile.loginextmodel.ScanNewResponseModel;

public interface ConflictDialogClickListener
{
    void onOKClick(ScanNewResponseModel.DataAwb finalData, ScanNewResponseModel.CrateData finalCrateData);
    void onCancelled();
}
