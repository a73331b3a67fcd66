/*
 * Callback that hands back the selected waybill numbers as longs, together with the selected
 * outscanned order result beans.
 */
package com.norvalia.loginextapp.mile.interfaces;

import com.norvalia.loginextapp.mile.loginextmodel.OutscannedOrderListResponse;

import java.util.ArrayList;

public interface OnPrintClickListener
{
    void getSelectedItemData(ArrayList<Long> waybillList, ArrayList<OutscannedOrderListResponse.DataBean.ResultsBean> selectedOrders);
}
