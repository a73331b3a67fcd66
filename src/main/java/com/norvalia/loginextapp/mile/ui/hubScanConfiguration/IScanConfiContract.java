/*
 * Pairs a view that shows text messages with a presenter that is first given a context and data
 * manager, then loads the outscan-by list and other lists.
 */
package com.norvalia.loginextapp.mile.ui.hubScanConfiguration;

import android.content.Context;

import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.loginextmodel.OutscanByModel;

import java.util.List;

public interface IScanConfiContract {

  interface IScanConfiView {
    void showMsg(String msg);
  }

  interface IScanConfiPresenter {

    void initData(Context context, DataManager mDataManager);

    List<OutscanByModel> getOutScanBy();

    void getCourierList();

    void getServiceType();

    void getBranchList();

    void getdmList(long userId);
  }

}
