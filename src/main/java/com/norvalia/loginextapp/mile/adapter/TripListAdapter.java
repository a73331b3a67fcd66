/*
 * Binds a list of trip records to card rows in a RecyclerView and tracks which rows the user has
 * selected. It works in two modes picked by the mode string. Trip mode shows actual start and end
 * times, supports multi-select through a long press and a contextual action mode, and opens a
 * detail screen on a plain tap. Any other mode shows estimated times and keeps at most one row
 * selected by tap. Selection lives in two parallel lists, trip ids and trip beans, which every
 * click handler updates together. Binding reads the id list to highlight rows, and
 * updateButtonState reads the bean list to enable or disable the fragment's start and stop
 * buttons.
 */
package com.norvalia.loginextapp.mile.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.activity.DetailActivity;
import com.norvalia.loginextapp.mile.fragments.TripListFragment;
import com.norvalia.loginextapp.mile.loginextmodel.TripModel;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.CustomTypefaceSpan;
import com.norvalia.loginextapp.mile.utility.DateUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TripListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "TripListAdapter";

    private Context context;
    /**
     * Row positions index straight into this list, so row count and click lookups both follow
     * whatever the caller's list holds.
     */
    private List<TripModel.DataBean.ResultsBean.TripsBean> allTripsModelResult;
    private TripListFragment tripListFragment;
    /**
     * Set only when a trip-mode long press makes the first selection. Code that calls finish on it
     * relies on that having happened.
     */
    private ActionMode mActionMode;
    /**
     * True while the action mode is open. A tap in trip mode reads it to decide between toggling
     * the row's selection and opening the detail screen.
     */
    private boolean actionModeVisible;
    /**
     * Parallel to selectedTripsData: a trip id is added to or removed from both lists together.
     * Binding only checks this list when it decides which rows to highlight.
     */
    private ArrayList<Long> selectedTrips;
    /**
     * Compared case-insensitively with MODE_TRIP; any other value gives single-select mode.
     * setData calls equalsIgnoreCase on this field, so it must not be null.
     */
    private String MODE;
    private List<TripModel.DataBean.ResultsBean.TripsBean> selectedTripsData;
    /**
     * Date pattern and labels are resolved once here and reused for every bound row.
     */
    private String DATE_FORMAT, STATUS_STARTED, STATUS_NOTSTARTED, STATUS_ENDED, END, START, DB, ROUTE;

    public TripListAdapter(TripListFragment tripListFragment, Context mContext,
                           List<TripModel.DataBean.ResultsBean.TripsBean> allTripsModelResult, String mode) {
        // Calling size() for the log requires a non-null list.
        LoggerUtility.e(TAG, "trips Size *** " + allTripsModelResult.size());
        this.allTripsModelResult = allTripsModelResult;
        this.selectedTripsData = new ArrayList<>();
        this.context = mContext;
        this.tripListFragment = tripListFragment;
        this.selectedTrips = new ArrayList<>();
        this.MODE = mode;
        // Appends a 12-hour time with an AM/PM marker to the client's date pattern. For example, a
        // property of "dd/MM/yyyy" gives "dd/MM/yyyy hh:mm aa".
        DATE_FORMAT = CommonUtility.getClientPropertyValue(NorvaliaConstants.PROPERTY_DATEFORMAT) +
                " hh:mm aa";

        // Each label is looked up by a key, with the matching string resource text passed
        // alongside it.
        STATUS_STARTED = CommonUtility.getLabel("STARTED", context.getString(R.string.status_started));
        STATUS_NOTSTARTED = CommonUtility.getLabel("NOTSTARTED", context.getString(R.string.status_not_started));
        STATUS_ENDED = CommonUtility.getLabel("ENDED", context.getString(R.string.status_ended));
        END = CommonUtility.getLabel("end", context.getString(R.string.end));
        START = CommonUtility.getLabel("start", context.getString(R.string.start));
        DB = CommonUtility.getLabel("DB", context.getString(R.string.DB));
        ROUTE = CommonUtility.getLabel("route", context.getString(R.string.route));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView, which does
        // it itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_trip, viewGroup, false);
        return new TripListAdapter.RecyclerViewHolder(v);
    }


    public int getSelectedTripsCount() {
        return selectedTrips.size();
    }

    /**
     * Returns the live list rather than a copy, so callers see later selection changes and can
     * alter the selection.
     */
    public List<Long> getSelectedTrips() {
        return selectedTrips;
    }

    public List<TripModel.DataBean.ResultsBean.TripsBean> getSelectedTripsData() {
        return selectedTripsData;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder recyclerViewHolder, int i) {
        TripModel.DataBean.ResultsBean.TripsBean tripsBean = allTripsModelResult.get(i);
        setData(tripsBean, (RecyclerViewHolder) recyclerViewHolder);
        // When no trip is selected but an action mode object exists, each bind finishes it.
        // Finishing runs onDestroyActionMode, which clears both lists and redraws the rows.
        if (selectedTrips.size() == 0 && mActionMode != null) {
            mActionMode.finish();
            actionModeVisible = false;
        }
    }

    private void setData(TripModel.DataBean.ResultsBean.TripsBean tripsBean, RecyclerViewHolder recyclerViewHolder) {
        LoggerUtility.e(TAG, "trip id " + tripsBean.getTripId());
        // Trip mode shows the actual trip timestamps; the other mode shows the estimated ones.
        if (MODE.equalsIgnoreCase(NorvaliaConstants.MODE_TRIP)) {
            // Both branches set the icon and the background because holders are recycled. Without
            // the else branch, a row reused from a selected trip would stay highlighted.
            if (selectedTrips.contains(tripsBean.getTripId())) {
                recyclerViewHolder.rowIcon.setImageResource(R.drawable.select_row_icon);
                recyclerViewHolder.cardView.setCardBackgroundColor(
                        ContextCompat.getColor(tripListFragment.getContext(), R.color.highlighted2)
                );
            } else {
                recyclerViewHolder.rowIcon.setImageResource(R.drawable.trip_green);
                recyclerViewHolder.cardView.setCardBackgroundColor(
                        ContextCompat.getColor(tripListFragment.getContext(), R.color.white)
                );
            }
            // A timestamp of zero or less counts as unset. For example, with the label "Start" and
            // a value of 0, the row shows "Start: --".
            if (tripsBean.getTripStartDt() > 0) {
                recyclerViewHolder.tv_trip_start_date.setText(START + ": " + DateUtility.getMilliToDate(tripsBean.getTripStartDt(), DATE_FORMAT));
            } else {
                recyclerViewHolder.tv_trip_start_date.setText(START + ": --");
            }
            if (tripsBean.getTripEndDt() > 0) {
                recyclerViewHolder.tv_trip_end_date.setText(END + ": " + DateUtility.getMilliToDate(tripsBean.getTripEndDt(), DATE_FORMAT));
            } else {
                recyclerViewHolder.tv_trip_end_date.setText(END + ": --");
            }
        } else {
            if (selectedTrips.contains(tripsBean.getTripId())) {
                recyclerViewHolder.rowIcon.setImageResource(R.drawable.select_row_icon);
                recyclerViewHolder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.highlighted2));
            } else {
                recyclerViewHolder.rowIcon.setImageResource(R.drawable.trip_green);
                recyclerViewHolder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }
            if (tripsBean.getEstimatedStartDate() > 0) {
                recyclerViewHolder.tv_trip_start_date.setText(START + ": " + DateUtility.getMilliToDate(tripsBean.getEstimatedStartDate(), DATE_FORMAT));
            } else {
                recyclerViewHolder.tv_trip_start_date.setText(START + ": --");
            }
            if (tripsBean.getEstimatedEndDate() > 0) {
                recyclerViewHolder.tv_trip_end_date.setText(END + ": " + DateUtility.getMilliToDate(tripsBean.getEstimatedEndDate(), DATE_FORMAT));
            } else {
                recyclerViewHolder.tv_trip_end_date.setText(END + ": --");
            }
        }

        recyclerViewHolder.tv_tripname.setText(tripsBean.getTripName());
        recyclerViewHolder.tv_tripname.setTextColor(Color.DKGRAY);
        // Only null falls back to "--"; an empty route name shows the label followed by nothing.
        if (tripsBean.getRouteName() != null) {
            recyclerViewHolder.tv_route_name.setText(ROUTE + ": " + tripsBean.getRouteName());
        } else {
            recyclerViewHolder.tv_route_name.setText(ROUTE + ": --");
        }
        if (tripsBean.getDeliveryMediumName() != null) {
            recyclerViewHolder.tv_dm_name.setText(DB + ": " + tripsBean.getDeliveryMediumName());
        } else {
            recyclerViewHolder.tv_dm_name.setText(DB + ": --");
        }

        // Matching is case-insensitive. A null or unrecognised status leaves the view's current
        // text as it is.
        String status = tripsBean.getTripStatus();
        if ("STARTED".equalsIgnoreCase(status)) {
            recyclerViewHolder.tv_trip_status.setText(STATUS_STARTED);
        } else if ("ENDED".equalsIgnoreCase(status)) {
            recyclerViewHolder.tv_trip_status.setText(STATUS_ENDED);
        } else if ("NOTSTARTED".equalsIgnoreCase(status)) {
            recyclerViewHolder.tv_trip_status.setText(STATUS_NOTSTARTED);
        }
    }

    /**
     * Clears both selection lists. After clearing, the size is always zero, so this finishes any
     * existing action mode and resets the flag, and the destroy callback then redraws the rows.
     */
    public void clearSelection() {
        selectedTrips.clear();
        selectedTripsData.clear();
        if (selectedTrips.size() == 0) {
            if (mActionMode != null) {
                mActionMode.finish();
            }
            actionModeVisible = false;
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return allTripsModelResult.size();
    }


    /**
     * Looks up the row's views and attaches the listeners once per holder. The listeners read
     * getAdapterPosition at click time, so they act on whichever trip the holder currently shows.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private View recyclerItem;
        private TextView tv_tripname, tv_route_name, tv_dm_name, tv_trip_status, tv_trip_start_date, tv_trip_end_date;
        private ImageView rowIcon;
        private CardView cardView;

        public RecyclerViewHolder(View v) {
            super(v);
            recyclerItem = v;

            tv_tripname = v.findViewById(R.id.tv_tripname);
            tv_route_name = v.findViewById(R.id.tv_route_name);
            tv_dm_name = v.findViewById(R.id.tv_dm_name);
            tv_trip_end_date = v.findViewById(R.id.tv_trip_end_date);
            tv_trip_start_date = v.findViewById(R.id.tv_trip_start_date);
            tv_trip_status = v.findViewById(R.id.tv_trip_status);
            cardView = v.findViewById(R.id.card_view);
            rowIcon = v.findViewById(R.id.trip_icon);

            // Every text view gets the same default typeface from CommonUtility.
            tv_tripname.setTypeface(CommonUtility.getDefaultTextStyle(context));
            tv_route_name.setTypeface(CommonUtility.getDefaultTextStyle(context));
            tv_dm_name.setTypeface(CommonUtility.getDefaultTextStyle(context));
            tv_trip_end_date.setTypeface(CommonUtility.getDefaultTextStyle(context));
            tv_trip_start_date.setTypeface(CommonUtility.getDefaultTextStyle(context));
            tv_trip_status.setTypeface(CommonUtility.getDefaultTextStyle(context));
            recyclerItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder no longer maps to a list row, for example
                    // during removal, so the tap is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    if (NorvaliaConstants.MODE_TRIP.equalsIgnoreCase(MODE)) {
                        // While the action mode is open, a tap toggles the row in the same way a
                        // long press does.
                        if (actionModeVisible) {
                            TripModel.DataBean.ResultsBean.TripsBean bean = allTripsModelResult.get
                                    (getAdapterPosition());
                            long tripId = bean.getTripId();

                            if (selectedTrips.contains(tripId)) {
                                // The cast to Long removes the element equal to the id rather than
                                // the element at an index. The loop then drops every bean in the
                                // parallel list that has this id.
                                selectedTrips.remove((Long) tripId);
                                Iterator iterator = selectedTripsData.iterator();
                                while (iterator.hasNext()) {
                                    long pos = (((TripModel.DataBean.ResultsBean.TripsBean) iterator.next()).getTripId());
                                    if (tripId == pos) {
                                        iterator.remove();
                                    }
                                }
                            } else {
                                selectedTripsData.add(bean);
                                selectedTrips.add(tripId);
                            }
                            // The title here is the count plus the fixed word "Selected". The
                            // long-press path uses the localized label with a styled typeface
                            // instead.
                            mActionMode.setTitle(selectedTrips.size() + " Selected");
                            // Deselecting the last trip closes the action mode, which also hides
                            // the button layout through the callback.
                            if (selectedTrips.size() == 0) {
                                mActionMode.finish();
                                actionModeVisible = false;
                            }
                            // Every row is redrawn so highlights match the new selection, and the
                            // buttons are then recomputed from the selected beans.
                            notifyDataSetChanged();
                            updateButtonState();
                        } else {
                            // Outside selection mode, a tap opens DetailActivity with the trip id,
                            // the trip name under "resourceNumber", the actual start and end
                            // millis, and DETAIL_TYPE "Trips".
                            Intent intent = new Intent(tripListFragment.getActivity(), DetailActivity.class);
                            intent.putExtra("DETAILS_ID", allTripsModelResult.get
                                    (getAdapterPosition())
                                    .getTripId());
                            intent.putExtra("resourceNumber",
                                    allTripsModelResult.get(getAdapterPosition()).getTripName());
                            intent.putExtra("start_date", allTripsModelResult.get(getAdapterPosition()).getTripStartDt());
                            intent.putExtra("end_date", allTripsModelResult.get(getAdapterPosition()).getTripEndDt());
                            intent.putExtra("DETAIL_TYPE", "Trips");
                            LoggerUtility.e(TAG, "onClick: start_date" + allTripsModelResult.get
                                    (getAdapterPosition()).getTripStartDt() + "end_date" + allTripsModelResult.get(getAdapterPosition()).getTripEndDt());
                            tripListFragment.startActivity(intent);
                        }
                    } else {
                        // Single-select mode clears both lists before adding, so at most one trip
                        // stays selected. No action mode is used here, and the buttons are not
                        // updated.
                        TripModel.DataBean.ResultsBean.TripsBean bean = allTripsModelResult.get
                                (getAdapterPosition());
                        long tripId = bean.getTripId();
                        LoggerUtility.e(TAG, "onClick: " + tripId);
                        selectedTrips.clear();
                        selectedTripsData.clear();
                        selectedTripsData.add(bean);
                        selectedTrips.add(tripId);
                        notifyDataSetChanged();
                    }
                }
            });

            // Long press only changes selection in trip mode. It returns true in every mode, which
            // marks the long press as handled.
            recyclerItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    LoggerUtility.e(TAG, "trip_bottom_button_layout");

                    if (NorvaliaConstants.MODE_TRIP.equalsIgnoreCase(MODE)) {
                        TripModel.DataBean.ResultsBean.TripsBean bean = allTripsModelResult.get
                                (getAdapterPosition());
                        long tripId = bean.getTripId();

                        if (selectedTrips.contains(tripId)) {
                            selectedTrips.remove((Long) tripId);
                            Iterator iterator = selectedTripsData.iterator();
                            while (iterator.hasNext()) {
                                long pos = (((TripModel.DataBean.ResultsBean.TripsBean) iterator.next()).getTripId());
                                if (tripId == pos) {
                                    iterator.remove();
                                }
                            }
                        } else {
                            selectedTripsData.add(bean);
                            selectedTrips.add(tripId);
                        }

                        // Starts the action mode only on the first selection. Example: with
                        // nothing selected, a long press makes the size 1 and opens it; later long
                        // presses add to or remove from the same session.
                        if (selectedTrips.size() == 1 && !actionModeVisible) {
                            mActionMode = tripListFragment.getActivity().startActionMode(new ActionBarCallBack());
                            actionModeVisible = true;
                        }
                        if (actionModeVisible) {

                            // The whole title, count plus the localized "selected" label, gets a
                            // custom typeface span.
                            String actualString = selectedTrips.size() + " " +
                                    CommonUtility.getLabel("SELECTED", context.getString(R.string.selected));
                            SpannableStringBuilder newString = new SpannableStringBuilder(actualString);
                            newString.setSpan(new CustomTypefaceSpan("",
                                            CommonUtility.getTypeface(context, CommonUtility.FontFamily.GOTHAM_ROUNDED_BOOK)),
                                    0,
                                    actualString.length(),
                                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            mActionMode.setTitle(newString);
                        }

                        // A long press that removes the only selected trip drops the size to zero
                        // and closes the action mode.
                        if (selectedTrips.size() == 0) {
                            mActionMode.finish();
                            actionModeVisible = false;
                        }
                        notifyDataSetChanged();
                        updateButtonState();
                    }
                    return true;
                }
            });
        }
    }


    /**
     * Starts from both buttons enabled, then each selected trip can only disable them. Example:
     * one STARTED trip disables start and one NOTSTARTED trip disables stop, so both end up
     * disabled. With nothing selected, both stay enabled. Every selected trip must have a non-null
     * status.
     */
    void updateButtonState() {

        tripListFragment.enableStartTripButton();
        tripListFragment.enableStopTripButton();

        for (int i = 0; i < selectedTripsData.size(); i++) {

            TripModel.DataBean.ResultsBean.TripsBean tripsBean = selectedTripsData.get(i);

            if (tripsBean.getTripStatus().equalsIgnoreCase("STARTED")) {
                tripListFragment.disableStartTripButton();
            } else if (tripsBean.getTripStatus().equalsIgnoreCase("ENDED")) {
                tripListFragment.disableStopTripButton();
                tripListFragment.disableStartTripButton();
            } else if (tripsBean.getTripStatus().equalsIgnoreCase("NOTSTARTED")) {
                tripListFragment.disableStopTripButton();
            }
        }
    }

    /**
     * Drives the contextual action bar that is open while trips are multi-selected in trip mode.
     */
    class ActionBarCallBack implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.setTitle(selectedTrips.size() + " " + CommonUtility.getLabel("SELECTED", context.getString(R.string.selected)));
            // Shows the fragment's button layout for as long as the action mode stays open.
            tripListFragment.buttonLayout.setVisibility(View.VISIBLE);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // No menu items are handled here; returning false leaves the click unhandled.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs whether the code or the user closes the action mode. It empties the selection,
            // resets the flag, hides the buttons, and redraws the rows without highlights.
            selectedTrips.clear();
            selectedTripsData.clear();
            actionModeVisible = false;
            tripListFragment.buttonLayout.setVisibility(View.GONE);
            notifyDataSetChanged();
        }
    }


}
