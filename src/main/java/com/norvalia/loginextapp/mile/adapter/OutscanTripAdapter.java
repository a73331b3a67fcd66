/*
 * Shows outscan trips in a RecyclerView, with each row giving the trip name, a count of the trip's
 * outscanned orders read from ScannedOrderDAO, and a checkbox for multi-selection. Selected trips
 * are tracked by trip ID in selectedTrips. A long press starts selection mode (actionModeVisible),
 * after which plain taps toggle trips, and taps also toggle whenever the adapter was built in
 * delete mode. Each change to the selection is reported to OrderClickListner with a flag saying
 * whether anything is still selected, and then all rows are rebound. getFilter narrows the shown
 * list by trip name, always searching the full list mData and replacing tripScanModels with the
 * result.
 */
package com.norvalia.loginextapp.mile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.dao.ScannedOrderDAO;
import com.norvalia.loginextapp.mile.fragments.OutScanListFragment;
import com.norvalia.loginextapp.mile.interfaces.OrderClickListner;
import com.norvalia.loginextapp.mile.loginextmodel.ScannedOrderModel;
import com.norvalia.loginextapp.mile.loginextmodel.TripScanModel;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;

import java.util.ArrayList;
import java.util.List;

public class OutscanTripAdapter extends RecyclerView.Adapter<OutscanTripAdapter.OutScanTripViewHolder>
        implements Filterable{
    private static final String TAG = OutscanTripAdapter.class.getSimpleName();
    private Context context;
    /**
     * The list currently shown. It starts as the constructor's trips and is replaced by each
     * filter result, so row positions index into it, not into mData.
     */
    private List<TripScanModel> tripScanModels;
    /**
     * When true, every row shows a checkbox and plain taps toggle selection without a prior long
     * press. Nothing in the class changes it after construction.
     */
    private boolean isDelete;
    /**
     * Set by a long press that makes the first selection. It is cleared whenever the selection
     * becomes empty, including during onBindViewHolder.
     */
    private boolean actionModeVisible;
    private OrderClickListner orderClickListner;
    /**
     * Holds trip IDs rather than positions, so a selection survives filtering of the shown list.
     * The same instance is handed to the listener and returned by getSelectedTrips.
     */
    private ArrayList<Long> selectedTrips;
    private ScannedOrderDAO scannedOrderDAO;
    /**
     * The unfiltered source list searched by the filter. An empty query restores this exact list.
     */
    private List<TripScanModel> mData;

    public OutscanTripAdapter(Context context, List<TripScanModel> trips,
                              boolean isDelete, OrderClickListner listener,
                              List<TripScanModel> mTripData) {
        this.context = context;
        this.isDelete = isDelete;
        this.orderClickListner = listener;
        this.selectedTrips = new ArrayList<>();
        this.scannedOrderDAO=new ScannedOrderDAO();
        this.tripScanModels=trips ;
        this.mData = mTripData;
    }

    @Override
    public OutScanTripViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = (LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vItem = inflater.inflate(R.layout.row_item_outscan_trip, viewGroup, false);
        OutScanTripViewHolder holder = new OutScanTripViewHolder(vItem);
        return holder;
    }

    @Override
    public void onBindViewHolder(OutScanTripViewHolder holder, int i) {
        setData(holder, i);

        // Rebinding with nothing selected ends selection mode, so after a cleared selection the
        // next plain tap no longer toggles unless isDelete is set.
        if(selectedTrips.size() == 0){
            actionModeVisible =false;
        }
    }

    private void setData(OutScanTripViewHolder holder, int position){
        // position indexes the filtered list, not mData.
        TripScanModel trip = tripScanModels.get(position);
        if (trip!=null){
            if(trip.getTripName()!=null) {
                // A trip named UNASSIGNED, in any letter case, is shown as the localized
                // not-assigned label in its own color, and other names are shown as they are in
                // black. A null name leaves whatever text and color the recycled view already had.
                holder.tvTripName.setText(trip.getTripName().equalsIgnoreCase("UNASSIGNED") ?
                        CommonUtility.getLabel("trip_not_assigned",context.getResources().getString(R.string.trip_not_assigned))
                        : trip.getTripName());

                if(trip.getTripName().equalsIgnoreCase("UNASSIGNED")) holder.tvTripName.setTextColor(context.getResources().getColor(R.color.trip_not_assigned));
                else holder.tvTripName.setTextColor(context.getResources().getColor(R.color.black));
            }

            // The DAO is queried on every bind for this trip's orders of type OUTSCAN. A null
            // result counts as zero.
            ArrayList<ScannedOrderModel> outScanOrdersByTripId = scannedOrderDAO.getOutScanOrdersByTripId(trip.getTripId(),"OUTSCAN");
            int totalIds =outScanOrdersByTripId ==null? 0 :outScanOrdersByTripId.size();
            // A count of 3 uses the plural orders label and 1 uses the singular. A count of 0
            // clears the text so a recycled row shows no stale count.
            if(totalIds>1){
                holder.tvNumberOfOrders.setText(totalIds+" "+CommonUtility.getLabel("Orders",context.getString(R.string.orders)));
            }
            else if(totalIds==1){
                holder.tvNumberOfOrders.setText(totalIds+" "+CommonUtility.getLabel("Order",context.getString(R.string.order)));
            }
            else {
                holder.tvNumberOfOrders.setText("");
            }
            // Sets the base checkbox state from the mode. The block below overrides it only when
            // something is selected.
            if (isDelete){
                holder.ivSelectForDelete.setVisibility(View.VISIBLE);
                holder.ivSelectForDelete.setImageResource(R.drawable.ic_unchecked_checkbox);
            }else {
                holder.ivSelectForDelete.setVisibility(View.INVISIBLE);
            }
            // With a selection, a selected trip shows a checked box even outside delete mode, an
            // unselected trip shows an unchecked box in delete mode, and an unselected trip is
            // hidden otherwise. Example: isDelete is false and selectedTrips is [7], so trip 7 is
            // checked and trip 8 is hidden.
            if (selectedTrips.size() > 0){
                if(selectedTrips.contains(Long.parseLong(""+trip.getTripId()))){
                    holder.ivSelectForDelete.setVisibility(View.VISIBLE);
                    holder.ivSelectForDelete.setImageResource(R.drawable.ic_checked_checkbox);
                }else if(isDelete) {
                    if(selectedTrips.contains(Long.parseLong(""+trip.getTripId()))){
                        holder.ivSelectForDelete.setVisibility(View.VISIBLE);
                        holder.ivSelectForDelete.setImageResource(R.drawable.ic_checked_checkbox);
                    }else {
                        holder.ivSelectForDelete.setVisibility(View.VISIBLE);
                        holder.ivSelectForDelete.setImageResource(R.drawable.ic_unchecked_checkbox);
                    }
                }else {
                    holder.ivSelectForDelete.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Because the list is empty after clear, the listener is always told that nothing is selected,
     * and every row rebinds to drop its check.
     */
    public void clearSelection() {
        selectedTrips.clear();
        if(selectedTrips.size() == 0){
            actionModeVisible =false;
            orderClickListner.onOrderClickListener(false,selectedTrips, OutScanListFragment.OUTSCAN.TRIP);
        }
        notifyDataSetChanged();
    }

    public int getSelectedOrdersCount() {
        return selectedTrips.size();
    }


    /**
     * Returns the live list, not a copy, so callers see later toggles and their own changes affect
     * the adapter.
     */
    public ArrayList<Long> getSelectedTrips(){
        return selectedTrips;
    }
    @Override
    public int getItemCount() {
        return tripScanModels.size();
    }

    public class OutScanTripViewHolder extends RecyclerView.ViewHolder {

        TextView tvTripName, tvNumberOfOrders;
        ImageView ivSelectForDelete;

        public OutScanTripViewHolder(View itemView) {
            super(itemView);
            tvTripName = (TextView) itemView.findViewById(R.id.tv_outscan_trip_name);
            tvNumberOfOrders = (TextView) itemView.findViewById(R.id.tv_no_of_orders);
            ivSelectForDelete = (ImageView) itemView.findViewById(R.id.iv_outscan_trip_select);

            tvTripName.setTypeface(CommonUtility.getDefaultTextStyle(context));
            tvNumberOfOrders.setTypeface(CommonUtility.getDefaultTextStyle(context));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignores taps on a row that is being removed or not yet laid out.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // In selection mode a tap toggles this trip's ID. A trip ID of -1 is never
                    // added, but the listener is still notified and the rows rebind.
                    if (actionModeVisible){


                        long tripId = tripScanModels.get(getAdapterPosition()).getTripId();
                        if (tripId != -1){
                            if (selectedTrips.contains(tripId)){
                                selectedTrips.remove(tripId);
                            }else {
                                selectedTrips.add(tripId);
                            }
                        }
                        // Emptying the selection by tapping ends selection mode, so further taps
                        // stop toggling unless isDelete is set.
                        if (selectedTrips.size() > 0){
                            orderClickListner.onOrderClickListener(true,selectedTrips, OutScanListFragment.OUTSCAN.TRIP);
                        }else {


                            orderClickListner.onOrderClickListener(false,selectedTrips, OutScanListFragment.OUTSCAN.TRIP);

                            actionModeVisible = false;

                        }
                        notifyDataSetChanged();
                    }else  if (isDelete){

                        // Delete mode toggles on plain taps under the same rules as selection
                        // mode, without needing a long press first.
                        long tripId = tripScanModels.get(getAdapterPosition()).getTripId();
                        if (tripId != -1){
                            if (selectedTrips.contains(tripId)){
                                selectedTrips.remove(tripId);
                            }else {
                                selectedTrips.add(tripId);
                            }
                        }
                        if (selectedTrips.size() > 0){
                            orderClickListner.onOrderClickListener(true,selectedTrips, OutScanListFragment.OUTSCAN.TRIP);
                        }else {
                            orderClickListner.onOrderClickListener(false,selectedTrips, OutScanListFragment.OUTSCAN.TRIP);
                            actionModeVisible = false;
                        }
                        notifyDataSetChanged();

                    }else {
                        // Outside both modes a tap only logs.
                        LoggerUtility.e(TAG,"To show details of Trip");
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press toggles in any mode. When it leaves exactly one trip selected,
                    // it turns on selection mode. Example: with an empty selection, a long press
                    // on trip 5 gives [5] and selection mode; a second long press on 5 gives []
                    // and turns the mode off.
                    long tripId = tripScanModels.get(getAdapterPosition()).getTripId();
                    if (tripId != -1){
                        if (selectedTrips.contains(tripId)){
                            selectedTrips.remove(tripId);
                        }else {
                            selectedTrips.add(tripId);
                        }
                    }
                    if (selectedTrips.size() == 1 && !actionModeVisible){
                        actionModeVisible = true;
                    }

                    if (selectedTrips.size() > 0){
                        orderClickListner.onOrderClickListener(true,selectedTrips, OutScanListFragment.OUTSCAN.TRIP);
                    }else {
                        actionModeVisible = false;
                        orderClickListner.onOrderClickListener(false,selectedTrips, OutScanListFragment.OUTSCAN.TRIP);


                    }
                    notifyDataSetChanged();
                    // Returning true consumes the long press, so no click is delivered after it.
                    return true;
                }
            });
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<TripScanModel> filtered;
                // Does a case-insensitive substring match of trip names in mData, so the query
                // "nor" matches "North Route". A trip with a null name throws in toLowerCase and
                // is skipped by the catch.
                if (!charString.isEmpty()) {
                    List<TripScanModel> results = new ArrayList<>();
                    for (TripScanModel tripScanModel : mData) {
                        try {
                            String tripName = tripScanModel.getTripName().toLowerCase();
                            LoggerUtility.e(TAG, "orderNumber : " + tripName);
                            if (tripName.contains(charString.toLowerCase())) {
                                results.add(tripScanModel);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    filtered = results;

                } else {
                    // An empty query returns mData itself, which restores the full list.
                    filtered = mData;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swaps the shown list but leaves selectedTrips untouched, so selected IDs are
                // still checked when they reappear.
                tripScanModels = (List<TripScanModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
