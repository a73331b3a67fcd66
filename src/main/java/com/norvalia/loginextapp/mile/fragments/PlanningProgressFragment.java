/*
 * Shows the stored planning progress records as a list, and shows an empty layout instead when
 * there are none. onCreate builds the DAO and a NotificationReceiver that holds this fragment.
 * onCreateView loads the items and wires them to the adapter. The receiver is registered for the
 * "PLANNING" action in onResume and unregistered in onPause, so updates arrive only while the
 * fragment is resumed. onNotificationChanged reloads the list and uses the views and adapter from
 * onCreateView, so it needs that method to have run first.
 */
package com.norvalia.loginextapp.mile.fragments;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.activity.MainActivity;
import com.norvalia.loginextapp.mile.dao.PlanningProgressDAO;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.loginextmodel.PlanningProgressDataModel;
import com.norvalia.loginextapp.mile.receivers.NotificationReceiver;
import com.norvalia.loginextapp.mile.utility.NorvaliaApplication;

import java.util.List;

/**
 * A fragment representing a list of planning progress items.
 */
public class PlanningProgressFragment extends Fragment {

    /**
     * Built in onCreate with a reference to this fragment; onResume and onPause register and
     * unregister it as a pair.
     */
    private NotificationReceiver notificationReceiver;
    private PlanningProgressRecyclerViewAdapter progressRecyclerViewAdapter;
    private String TAG = "PlanningProgressFragment";
    /**
     * The latest list read from the DAO; each reload replaces it, and the same instance is handed
     * to the adapter.
     */
    private List<PlanningProgressDataModel> mItems;
    private PlanningProgressDAO planningProgressDAO;
    /**
     * Set in onCreateView and applied to the toolbar in onResume, which runs later.
     */
    private String SCREEN_TITLE;
    private RecyclerView recyclerView;
    private LinearLayout emptyView;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public PlanningProgressFragment() {
    }

    @SuppressWarnings("unused")
    public static PlanningProgressFragment newInstance(int columnCount) {
        return new PlanningProgressFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        planningProgressDAO = new PlanningProgressDAO();
        notificationReceiver = new NotificationReceiver(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_planning_progress_list, container, false);
        DataManager.getInstance(getContext());
        SCREEN_TITLE ="Recent Plans";

        setHasOptionsMenu(false);
        RelativeLayout mainLayout = (RelativeLayout) view.findViewById(R.id.mainLayout);
        // Set the adapter
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        emptyView = (LinearLayout) view.findViewById(R.id.empty_layout);
        Context context = view.getContext();

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The list is loaded from the DAO each time the view is created. Without items the empty
        // layout is shown instead, until a planning update brings the first one.
        mItems = planningProgressDAO.load(planningProgressDAO, PlanningProgressDAO.getAllPlanningProgress());
        progressRecyclerViewAdapter = new PlanningProgressRecyclerViewAdapter(getContext(), mItems);
        recyclerView.setAdapter(progressRecyclerViewAdapter);
        if (mItems.size() >= 1) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Acts only when the name matches "PlanningProgress", compared case-insensitively. It rereads
     * every record, gives the new list to the adapter (which swaps its reference and redraws all
     * rows), and then applies the same visibility rule as onCreateView: at least one item shows
     * the list, and zero shows the empty layout.
     */
    public void onNotificationChanged(String name) {
        if (name.equalsIgnoreCase("PlanningProgress")) {
            mItems = planningProgressDAO.load(planningProgressDAO, PlanningProgressDAO.getAllPlanningProgress());
            progressRecyclerViewAdapter.notifyPlanningUpdate(mItems);
            recyclerView.setVisibility(mItems.size() >= 1 ? View.VISIBLE : View.GONE);
            emptyView.setVisibility(mItems.size() >= 1 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // set the toolbar title
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(SCREEN_TITLE);
        NorvaliaApplication.getInstance().trackScreenView("Planning Progress Screen");

        // Paired with the unregister in onPause, so no broadcast reaches this fragment while it is
        // paused.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(notificationReceiver,
                new IntentFilter("PLANNING"));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(notificationReceiver);
    }
}
