package com.norvalia.loginextapp.mile.fragments;

import androidx.fragment.app.Fragment;

/**
 * An empty tab page. The dashboard's tab host needs a fragment class for each tab; the tab's own
 * screen is put over it when the tab is chosen (DashboardTabHomeFragment.pushFragments).
 */
public class NotInUseFragment extends Fragment {
}
