/*
 * Renders a list of vehicle records as cards in a RecyclerView, showing each vehicle's number,
 * type, driver name and a status label. The adapter keeps the list it was given and a collection
 * of selected vehicle ids held as strings. A row click either toggles that vehicle's selection
 * while the selection mode flag is set, or opens a detail screen through the hosting fragment.
 * Status labels are resolved once in the constructor, so binding only compares strings. The
 * action-mode callback clears the selection and the flag when the mode is destroyed, then redraws
 * all rows.
 */
package com.norvalia.loginextapp.mile.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.activity.DetailActivity;
import com.norvalia.loginextapp.mile.fragments.VehicleListFragment;
import com.norvalia.loginextapp.mile.loginextmodel.VehicleModel;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;

import java.util.ArrayList;
import java.util.List;

public class VehicleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private VehicleModel.DataBean.ResultsBean vehicleModel;
    /**
     * Decides what a row click does: toggle selection when true, open details when false. It is
     * cleared when the selection empties or the action mode is destroyed.
     */
    private boolean actionModeVisible;
    private List<VehicleModel.DataBean.ResultsBean> vehicles;
    /**
     * Ids are stored as their String form, so contains and remove compare by value. Each id
     * appears at most once, because add only runs when the id is absent.
     */
    private ArrayList<String> selectedVehicles;
    private ActionMode mActionMode;
    private VehicleListFragment vehicleFragment;
    private static final String TAG = VehicleListAdapter.class.getSimpleName();
    private Context context;
    private String STATUS_INTRANSIT;
    private String STATUS_AVAILABLE;
    private String STATUS_INACTIVE;

    private String STATUS_ACTIVE;

    /**
     * The list is stored as given, so later changes by the caller show through getItemCount and
     * binding once the adapter is notified. A null list fails at once on the size log.
     */
    public VehicleListAdapter(VehicleListFragment vehicleFragment, Context context, List<VehicleModel.DataBean.ResultsBean> vehicles) {
        LoggerUtility.e(TAG, "trips Size *** " + vehicles.size());
        this.vehicles = vehicles;
        this.selectedVehicles = new ArrayList<>();
        this.vehicleFragment = vehicleFragment;
        this.context = context;
        // Each status text comes from CommonUtility.getLabel, keyed by the status name, with the
        // string resource passed as the second argument. Resolving the labels here avoids a lookup
        // on every bind.
        STATUS_INTRANSIT = CommonUtility.getLabel("INTRANSIT", context.getString(R.string.status_intransit));
        STATUS_AVAILABLE = CommonUtility.getLabel("available", context.getString(R.string.status_available));
        STATUS_ACTIVE = CommonUtility.getLabel("active", context.getString(R.string.status_active));
        STATUS_INACTIVE = CommonUtility.getLabel("inactive", context.getString(R.string.status_inactive));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflates with attachToRoot false because the RecyclerView attaches the row itself later.
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vehicleView = inflater.inflate(R.layout.row_vehicle, parent, false);
        return new VehicleListAdapter.RecyclerViewHolder(vehicleView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final VehicleModel.DataBean.ResultsBean recyclerVehicleModel = vehicles.get(position);
        // The cast holds because onCreateViewHolder creates a RecyclerViewHolder for every
        // viewType.
        final VehicleListAdapter.RecyclerViewHolder recyclerHolder = (VehicleListAdapter.RecyclerViewHolder) holder;
        setData(recyclerVehicleModel, recyclerHolder);

    }

    private void setData(VehicleModel.DataBean.ResultsBean recyclerVehicleModel, VehicleListAdapter.RecyclerViewHolder recyclerHolder) {

        recyclerHolder.vehicleTitleTextView.setText(recyclerVehicleModel.getVehicleNumber());

        // A missing value shows "- -" instead of a blank. Every branch sets the text, so a
        // recycled row never keeps another vehicle's value.
        String rowVehicleType = "";
        if (recyclerVehicleModel.getVehicleType() == null) {
            rowVehicleType = "- -";
            recyclerHolder.vehicleTypeTextView.setText("" + rowVehicleType);
        } else {
            recyclerHolder.vehicleTypeTextView.setText("" + recyclerVehicleModel.getVehicleType());
        }

        String rowVehicleDriver = "";
        // Short-circuit order matters here. Each later getter runs only when the object before it
        // is non-null, so a vehicle with no trip, no driver master or no name takes the fallback
        // without a NullPointerException.
        if (recyclerVehicleModel.getTripDetail() == null
                || recyclerVehicleModel.getTripDetail().getDriverMaster() == null
                || recyclerVehicleModel.getTripDetail().getDriverMaster().getDriverName() == null) {
            rowVehicleDriver = "- -";
            recyclerHolder.driverTextView.setText("" + rowVehicleDriver);
        } else {
            recyclerHolder.driverTextView.setText("" + recyclerVehicleModel.getTripDetail().getDriverMaster().getDriverName());
        }

        // The status is matched case-insensitively. A null or unlisted status clears the text,
        // so a recycled row never keeps the previous vehicle's status.
        String status = recyclerVehicleModel.getStatus();
        if ("available".equalsIgnoreCase(status)) {
            recyclerHolder.vehicleStatusTextView.setText(STATUS_AVAILABLE);
        } else if ("INTRANSIT".equalsIgnoreCase(status)) {
            recyclerHolder.vehicleStatusTextView.setText(STATUS_INTRANSIT);

        } else if ("active".equalsIgnoreCase(status)) {
            recyclerHolder.vehicleStatusTextView.setText(STATUS_ACTIVE);
        } else if ("inactive".equalsIgnoreCase(status)) {
            recyclerHolder.vehicleStatusTextView.setText(STATUS_INACTIVE);
        } else {
            recyclerHolder.vehicleStatusTextView.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return vehicles.size();
    }

    private class RecyclerViewHolder extends RecyclerView.ViewHolder {

        public TextView vehicleTitleTextView;
        public TextView vehicleTypeTextView;
        public TextView driverTextView;
        public TextView vehicleStatusTextView;
        CardView cardView;

        public RecyclerViewHolder(View rowView) {
            super(rowView);

            vehicleTitleTextView = rowView.findViewById(R.id.card_vehicle_row_title);
            vehicleTypeTextView = rowView.findViewById(R.id.card_vehicle_row_type);
            driverTextView = rowView.findViewById(R.id.card_vehicle_driver_name);
            vehicleStatusTextView = rowView.findViewById(R.id.vehicle_status_text);
            cardView=rowView.findViewById(R.id.card_view);

            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click can arrive after the row was removed or before layout settles, when
                    // the position is NO_POSITION. Going on would index the list with -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    if (actionModeVisible) {
                        VehicleModel.DataBean.ResultsBean currentVehicle = vehicles.get(getAdapterPosition());

                        // Example: with ids 7 and 9 selected, clicking vehicle 9 removes it and
                        // the title shows 1 followed by the selected label. Clicking 7 next
                        // empties the collection, which finishes the mode and clears the flag.
                        if (selectedVehicles.contains(String.valueOf(currentVehicle.getVehicleId()))) {
                            selectedVehicles.remove(String.valueOf(currentVehicle.getVehicleId()));
                        } else {
                            selectedVehicles.add(String.valueOf(currentVehicle.getVehicleId()));
                        }
                        mActionMode.setTitle(selectedVehicles.size() + " " +
                                CommonUtility.getLabel(
                                        "SELECTED",
                                        context.getString(R.string.selected)
                                ));
                        if (selectedVehicles.size() == 0) {
                            mActionMode.finish();
                            actionModeVisible = false;
                        }
                        // Rebinds every row after the selection changes, since no single changed
                        // position is reported.
                        notifyDataSetChanged();
                    } else {
                        LoggerUtility.e(TAG, "onClick: " + vehicles.get(getAdapterPosition()).getVehicleId());
                        LoggerUtility.e(TAG, "onClick: " + vehicles.get(getAdapterPosition()).getVehicleNumber());
                        // Opens DetailActivity through the fragment. It passes the vehicle id
                        // under DETAILS_ID, the number under resourceNumber and the fixed type
                        // "Vehicle" under DETAIL_TYPE.
                        Intent intent = new Intent(vehicleFragment.getActivity(), DetailActivity.class);
                        intent.putExtra("DETAILS_ID", vehicles.get(getAdapterPosition()).getVehicleId());
                        intent.putExtra("resourceNumber", vehicles.get(getAdapterPosition()).getVehicleNumber());
                        intent.putExtra("DETAIL_TYPE", "Vehicle");
                        vehicleFragment.startActivity(intent);
                    }
                }
            });


        }
    }

    /**
     * Callback for the selection action mode. It sets the count title when the mode is created,
     * changes no menu and consumes no item clicks, and it resets the selection state on destroy.
     */
    class ActionBarCallBack implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // This title uses the plain string resource, while the click handler builds its title
            // through CommonUtility.getLabel.
            mode.setTitle(selectedVehicles.size() + " " + context.getString(R.string.selected));
            return true;
        }


        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false reports that the menu was not updated.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Returning false leaves action item clicks unhandled here.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clearing here covers every way the mode can end, including the back action, so the
            // next mode starts with an empty selection.
            selectedVehicles.clear();
            actionModeVisible = false;
            notifyDataSetChanged();
        }
    }

}
