/*
 * Builds the body of a map marker's info window from the trip point at the marker's position.
 * Because getInfoWindow returns null, the map keeps its default frame and asks getInfoContents for
 * the contents. That method inflates a fresh layout, finds the first SingleTripsDetails whose
 * latitude and longitude equal the marker's, and fills in address, speed, battery and tracking
 * time with labels from CommonUtility.getLabel. getDate formats the tracking time, and convertDate
 * turns a fixed-layout date string into the same display format.
 */
package com.norvalia.loginextapp.mile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.loginextmodel.SingleTripsDetails;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

public class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    List<SingleTripsDetails> singleTripsDetailsList;
    Context context;
    private static final String TAG = "CustomInfoWindowAdapter";
    private String timePattern = " hh:mm aa";
    private HashMap<String,String> labels;


    public CustomInfoWindowAdapter(List<SingleTripsDetails> singleTripsDetailsList, Context context,HashMap<String,String> labels) {
        this.singleTripsDetailsList = singleTripsDetailsList;
        this.context = context;
        this.labels = labels;
    }

    @Override
    public View getInfoContents(Marker marker) {
        LoggerUtility.e(TAG, "Calling getInfoContents");
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated without a parent because it is returned to the map instead of being
        // attached here.
        View info_window_layout = inflater.inflate(R.layout.info_window_layout_og,null);
        SingleTripsDetails targetMarkerDetails = null;
        // Find the trip point that sits at the marker's position
        for (int i = 0; i < singleTripsDetailsList.size(); i++) {
            // Coordinates are compared with ==, so a point matches only if its stored doubles
            // equal the marker's exactly.
            if (marker.getPosition().latitude == singleTripsDetailsList.get(i).getLatitude() && marker.getPosition().longitude == singleTripsDetailsList.get(i).getLongitude()) {
                targetMarkerDetails = singleTripsDetailsList.get(i);
                break;
            }
        }

        TextView address = info_window_layout.findViewById(R.id.address);
        TextView Speed = info_window_layout.findViewById(R.id.Speed);
        TextView Percentage = info_window_layout.findViewById(R.id.Percentage);
        TextView LastLocatedAt = info_window_layout.findViewById(R.id.LastLocatedAt);

        // If no point matched, targetMarkerDetails is null and the first call throws; the catch
        // logs this, and the window keeps the layout's default texts.
        try {
            if (targetMarkerDetails.getAddress() != null) {
                address.setText(CommonUtility.getLabel("location", context.getString(R.string.location))+": "+targetMarkerDetails.getAddress());
            } else {
                address.setText(CommonUtility.getLabel("location", context.getString(R.string.location))+": " + CommonUtility.getLabel("LOADING", context.getString(R.string.loading)));
            }
            Speed.setText(CommonUtility.getLabel("speed", context.getString(R.string.speed))+": " + targetMarkerDetails.getSpeed());
            Percentage.setText(CommonUtility.getLabel("battery", context.getString(R.string.battery_percentage))+": "+ targetMarkerDetails.getBatteryPerc() + "%");
            // trackingDt is parsed as a long and read as milliseconds since the epoch. A
            // non-numeric value throws into the same catch, leaving the date text unset.
            LastLocatedAt.setText(CommonUtility.getLabel("trackingDate",context.getString(R.string.tracking_date))+": "+getDate(Long.valueOf(targetMarkerDetails.getTrackingDt())));
        } catch (Exception e) {
            LoggerUtility.e(TAG, "error" + e.getMessage());
        }

        return info_window_layout;
    }
    public String convertDate(String date) {
        if (date != null) {
            // The string is read at fixed positions, so it must have a four-digit year and
            // two-digit month, day, hour and minute, with separators at indexes 4, 7, 10, 13 and
            // 16. The seconds take the rest of the string, so any trailing text after them makes
            // parseInt throw.
            int year = Integer.parseInt(date.substring(0, 4));
            int month = Integer.parseInt(date.substring(5, 7));
            int day = Integer.parseInt(date.substring(8, 10));
            int hour = Integer
                    .parseInt(date.substring(11, 13));
            int minute = Integer.parseInt(date.substring(14, 16));
            int second = Integer.parseInt(date.substring(17));
            // Month is reduced by 1 because GregorianCalendar counts months from 0.
            GregorianCalendar calendar = new GregorianCalendar(year,
                    month - 1, day, hour, minute, second);

            SimpleDateFormat formatter = new SimpleDateFormat(
                    "d MMMM yyyy hh:mm a");

            return formatter.format(calendar.getTime());
        } else
            return "-";
    }

    private String getDate(long milliSeconds) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("d MMMM yyyy hh:mm a");
            return formatter.format(new Date(milliSeconds));
        } catch (Exception e) {
            // A formatting failure returns "xx" instead of throwing into the info window code.
            return "xx";
        }
    }


    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }


}
