/*
 * Contract between the info-scan exception list and its host: refreshing the list, confirming a
 * resolve or reject, raising an exception for an order, and refreshing exception details per
 * screen type.
 */
package com.norvalia.loginextapp.mile.ui.infoscan.InfoScanList;

import com.norvalia.loginextapp.mile.loginextmodel.OrderDetail;
import com.norvalia.loginextapp.mile.loginextmodel.RaisedExceptionListModel;
import com.norvalia.loginextapp.mile.ui.infoscan.InfoScanFragment;

public interface AdapterCommunicationCallback {

  void updateAdapter();

  /**
   * The adapter in this package passes the tapped row's model, with true from the resolve button
   * and false from the reject button.
   */
  void showPopUp(RaisedExceptionListModel raisedExceptionListModel, Boolean b);

  void openRaiseExceptionDialog(OrderDetail orderDetail);

  void updateExceptionListDetails(InfoScanFragment.SCREEN_TYPE SCREEN_TYPE);
}
