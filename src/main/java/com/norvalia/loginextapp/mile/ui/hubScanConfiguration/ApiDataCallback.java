/*
 * Defines the callback through which a background task hands over the outscan-by list it fetched.
 */
package com.norvalia.loginextapp.mile.ui.hubScanConfiguration;

import com.norvalia.loginextapp.mile.loginextmodel.OutscanByModel;

import java.util.List;

public interface ApiDataCallback {
  void setAllDataFromAPI(List<OutscanByModel> outscanByModel);
}
