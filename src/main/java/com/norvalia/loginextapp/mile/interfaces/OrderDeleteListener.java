/*
 * Callbacks for a scanned order at a list position: delete it, raise an exception on it, or step
 * to the previous or next position.
 */
package com.norvalia.loginextapp.mile.interfaces;

import com.norvalia.loginextapp.mile.loginextmodel.ScannedOrderModel;

public interface OrderDeleteListener
{
    void onDelete(ScannedOrderModel orderModel, int position);
    void onRaiseException(ScannedOrderModel orderModel, int position);
    void onPreviousClick(int position);
    void onNextClick(int position);
}
