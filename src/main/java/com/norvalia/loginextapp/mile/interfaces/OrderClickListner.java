/*
 * Callback that reports an order selection: whether all orders are selected, the chosen order ids,
 * and the current OutScanListFragment.OUTSCAN value.
 */
package com.norvalia.loginextapp.mile.interfaces;

import com.norvalia.loginextapp.mile.fragments.OutScanListFragment;

import java.util.ArrayList;

public interface OrderClickListner
{
    void onOrderClickListener(boolean isSelectedAll, ArrayList<Long> arrayListOrderId, OutScanListFragment.OUTSCAN currentOut);

}
