/*
 * Builds a tabbed dashboard inside a FragmentTabHost, choosing which tabs to show from settings
 * read through DataManager. onCreateView inflates the layout and picks the tabs from the
 * "is_tracker_app" flag and the "MODEL_TYPE" value. It then styles the tab backgrounds and
 * installs a tab-change listener. On each change the listener records the tab, resets
 * DashboardFragment.whichPage, restyles the tabs and swaps a newly built fragment into the
 * realtabcontent container. onResume sets the action bar title from the stored "Dashboard" string
 * and requires the host activity to be a MainActivity.
 */
package com.norvalia.loginextapp.mile.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;
import androidx.fragment.app.FragmentTransaction;

import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.activity.MainActivity;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaApplication;

public class DashboardTabHomeFragment extends Fragment {

    private static final String TAG = "DashboardTabHomeFragment";

    private String mParam2;

    private OnFragmentInteractionListener mListener;
    public FragmentTabHost mTabHost;
    /**
     * Tag of the tab last chosen through the change listener; it stays null until the user first
     * switches tabs.
     */
    public String mCurrentTab;

    /**
     * Static, so one value is shared by every instance; here it is only read, for logging in
     * onViewCreated.
     */
    public static int tabID = 0;
    private String modelType;
    /**
     * Assigned in onCreateView and read again in onResume, so onResume relies on the view having
     * been created first.
     */
    DataManager dm;

    public DashboardTabHomeFragment() {
        // Required empty public constructor
    }

    public static DashboardTabHomeFragment newInstance(String param1, String param2) {
        DashboardTabHomeFragment fragment = new DashboardTabHomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoggerUtility.e(TAG, "onCreate: ");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LoggerUtility.e(TAG, "tabID: tabID" +tabID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dashboard_tab_home, container, false);
        mTabHost = (FragmentTabHost) v.findViewById(android.R.id.tabhost);


        // setup must run before any addTab call; tab contents are placed in R.id.realtabcontent
        // and managed by this fragment's child fragment manager.
        mTabHost.setup(getActivity(), getChildFragmentManager(), R.id.realtabcontent);

        dm = DataManager.getInstance(getActivity());
        modelType = dm.readString("MODEL_TYPE");

        LoggerUtility.e(TAG, "onCreateView: modelType" + modelType);

        // The tracker flag takes priority: only the attendance tab is added, and its bundle
        // carries the RESOURCE_TAG string under "whichDashboard".
        if (dm.readBoolean("is_tracker_app")) {
            TabHost.TabSpec spec2 = mTabHost.newTabSpec(CommonUtility.getLabel("ATTENDENCE_REPORT", getString(R.string.ATTENDENCE_REPORT)));
            spec2.setIndicator(prepareTabView(mTabHost.getContext(), CommonUtility.getLabel("ATTENDENCE_REPORT", getString(R.string.ATTENDENCE_REPORT))));
            Bundle bundle = new Bundle();
            bundle.putString("whichDashboard", getContext().getString(R.string.RESOURCE_TAG));
            mTabHost.addTab(spec2, DashboardFragment.class, bundle);
        } else {
            Bundle bundle;

            // The match ignores case, so "FM" or "fm" shows only Pickup and "LM" shows only
            // Delivery; any other value, including null, falls through to show both.
            if (modelType != null && modelType.equalsIgnoreCase("FM")) {

                bundle = new Bundle();
                bundle.putString("whichDashboard", "PICKUP");
                TabHost.TabSpec spec_Pickup = mTabHost.newTabSpec(CommonUtility.getLabel("PICKUP", getString(R.string.PICKUP_TAG)));
                spec_Pickup.setIndicator(prepareTabView(mTabHost.getContext(), CommonUtility.getLabel("PICKUP", getString(R.string.PICKUP_TAG))));
                mTabHost.addTab(spec_Pickup, DashboardFragment.class, bundle);

            } else if (modelType != null && modelType.equalsIgnoreCase("LM")) {

                bundle = new Bundle();
                bundle.putString("whichDashboard", "DELIVERY");
                TabHost.TabSpec spec_Delivery = mTabHost.newTabSpec(CommonUtility.getLabel("DELIVERY", getString(R.string.DELIVERY_TAG)));
                spec_Delivery.setIndicator(prepareTabView(mTabHost.getContext(), CommonUtility.getLabel("DELIVERY", getString(R.string.DELIVERY_TAG))));
                mTabHost.addTab(spec_Delivery, DashboardFragment.class, bundle);

            } else {

                bundle = new Bundle();
                bundle.putString("whichDashboard", "PICKUP");
                TabHost.TabSpec spec_Pickup = mTabHost.newTabSpec(CommonUtility.getLabel("PICKUP", getString(R.string.PICKUP_TAG)));
                spec_Pickup.setIndicator(prepareTabView(mTabHost.getContext(), CommonUtility.getLabel("PICKUP", getString(R.string.PICKUP_TAG))));
                mTabHost.addTab(spec_Pickup, DashboardFragment.class, bundle);

                TabHost.TabSpec spec_Delivery_second = mTabHost.newTabSpec(CommonUtility.getLabel("DELIVERY", getString(R.string.DELIVERY_TAG)));
                spec_Delivery_second.setIndicator(prepareTabView(mTabHost.getContext(), CommonUtility.getLabel("DELIVERY", getString(R.string.DELIVERY_TAG))));
                // Registered with NotInUseFragment and the same "PICKUP" bundle; what the user
                // sees comes from the listener, which pushes a DashboardFragment when this tab is
                // selected.
                mTabHost.addTab(spec_Delivery_second, NotInUseFragment.class, bundle);
            }


            // Every branch except the tracker one ends by adding this tab with no arguments; on
            // selection the listener replaces its content with DashboardDelayedDMFragment.
            TabHost.TabSpec spec2 = mTabHost.newTabSpec(CommonUtility.getLabel("DELAYED_DB", getString(R.string.DELAYED_DB_TAG)));
            spec2.setIndicator(prepareTabView(mTabHost.getContext(), CommonUtility.getLabel("DELAYED_DB", getString(R.string.DELAYED_DB_TAG))));
            mTabHost.addTab(spec2, NotInUseFragment.class, null);

        }

        //custom font for selected tab labels
        CommonUtility.setFonts(getContext(), mTabHost, CommonUtility.FontFamily.GOTHAM_ROUNDED_MEDIUM);

        // Backgrounds are set once here and again on every tab change, so every tab always carries
        // the same selected-style drawable.
        changetabs(mTabHost.getTabWidget());
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                mCurrentTab = tabId;
                LoggerUtility.e(TAG, "onTabChanged:tabId " + tabId);
                // Switching tabs always restarts DashboardFragment at page 0.
                DashboardFragment.whichPage = 0;

                changetabs(mTabHost.getTabWidget());

                // Tab ids are the localized labels, so each comparison rebuilds the label with the
                // same key and default used in the TabSpec; both sides must use the same key and
                // default for a branch to match.
                if (tabId.equals(CommonUtility.getLabel("DELIVERY", getString(R.string.DELIVERY_TAG)))) {
                    NorvaliaApplication.getInstance().trackScreenView("Delivery TAG Fragment");
                    // The delivery dashboard is built from the localized label for the "delivery"
                    // key, while pickup and attendance pass fixed strings.
                    pushFragments(tabId, DashboardFragment.newInstance(CommonUtility.getLabel("delivery", getString(R.string.DELIVERY_TAG))), true);
                } else if (tabId.equals(CommonUtility.getLabel("PICKUP", getString(R.string.PICKUP_TAG)))) {
                    NorvaliaApplication.getInstance().trackScreenView("PickUp TAG Fragment");
                    pushFragments(tabId, DashboardFragment.newInstance("PICKUP"), true);
                } else if (tabId.equals(CommonUtility.getLabel("DELAYED_DB", getString(R.string.DELAYED_DB_TAG)))) {
                    pushFragments(tabId, DashboardDelayedDMFragment.newInstance(), true);
                } else if (tabId.equals(CommonUtility.getLabel("ATTENDENCE_REPORT", getString(R.string.ATTENDENCE_REPORT)))) {
                    NorvaliaApplication.getInstance().trackScreenView("Attendence Report Fragment");
                    pushFragments(tabId, DashboardFragment.newInstance("ATTENDENCE_REPORT"), true);
                }
            }
        });


        return v;
    }

    //This is our callback for fragment events
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With the listener cleared, onButtonPressed does nothing after the fragment is detached.
        mListener = null;
    }

    /**
     * Inflates tab_layout with no parent, because the tab host attaches it as the indicator, and
     * writes the label into tv_tabHeader.
     */
    private View prepareTabView(Context context, String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_layout, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_tabHeader);
        tv.setText(text);
        return view;
    }

    /**
     * Applies the same background to every child of the widget, using a ripple drawable on API 21
     * and later and a plain selected drawable below that.
     */
    private void changetabs(TabWidget tabWidget) {
        int layoutId;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            layoutId = R.drawable.ripple_tab_selected;
        } else {
            layoutId = R.drawable.tab_selected;
        }
        for (int i = 0; i < tabWidget.getChildCount(); i++) {
            tabWidget.getChildAt(i).setBackgroundResource(layoutId);
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Replaces whatever is in realtabcontent through the activity's support fragment manager
     * without adding a back-stack entry, so Back does not restore the previous tab content; the
     * commit runs asynchronously.
     */
    public void pushFragments(String tag, Fragment fragment, boolean shouldAdd) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.realtabcontent, fragment);
        ft.commit();
    }

    /**
     * Casts the host to MainActivity and reads the title through dm, so it requires that activity
     * and a prior onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(dm.readString("Dashboard"));
        ((MainActivity) getActivity()).updateTitleAndDrawer();
    }

}
