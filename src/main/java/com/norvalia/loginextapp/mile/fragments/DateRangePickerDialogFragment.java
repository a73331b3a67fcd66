/*
 * Lets the user pick a from date and a to date with two DatePickers and reports the range to its
 * target fragment. newInstance stores the starting Calendars as serializable arguments, and
 * onCreate reads them back. onViewCreated seeds the pickers from them and sets localized labels.
 * On OK, onClick reads both pickers as midnight Calendars, rejects a from date later than the to
 * date, and calls onDateRangeSelected on the target fragment. Setup in onViewCreated stops at the
 * first failure, such as a missing argument or a target that does not implement onRangeSelected,
 * and the exception is only printed.
 */
package com.norvalia.loginextapp.mile.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.utility.AlertUtility;
import com.norvalia.loginextapp.mile.utility.CommonUtility;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateRangePickerDialogFragment extends DialogFragment implements View.OnClickListener {
    public static final String ARG_FROM_DATE = "arg_from_date";
    public static final String ARG_TO_DATE = "arg_to_date";
    private Calendar fromCalendar;
    private Calendar toCalendar;
    private DatePicker wd_from_datepicker, wd_to_datepicker;
    private ImageView ib_cancel;
    private Button btnCancel, btnOk;
    private TextView tv_from, tv_to, tv_title;
    private onRangeSelected onRangeSelected;

    public DateRangePickerDialogFragment() {
    }

    public static DateRangePickerDialogFragment newInstance(Calendar fromDate, Calendar todate) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_FROM_DATE, fromDate);
        args.putSerializable(ARG_TO_DATE, todate);
        DateRangePickerDialogFragment datePickerDialogFragment = new DateRangePickerDialogFragment();
        datePickerDialogFragment.setArguments(args);
        return datePickerDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            fromCalendar = (Calendar) args.getSerializable(ARG_FROM_DATE);
            toCalendar = (Calendar) args.getSerializable(ARG_TO_DATE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_date_time_picker, container, false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature must be requested before content is set; the visible heading comes
        // from tv_title in the layout instead.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        try {
            Fragment fragment = getTargetFragment();
            // The receiver is whatever fragment the caller registered with setTargetFragment, and
            // it must implement onRangeSelected for OK to report a range.
            onRangeSelected = (onRangeSelected) fragment;
            ib_cancel = (ImageView) view.findViewById(R.id.ib_cancel);
            ib_cancel.setOnClickListener(this);

            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_title.setText(CommonUtility.getLabel("str_select",getString(R.string.str_select)));

            tv_from = (TextView) view.findViewById(R.id.tv_from);
            tv_from.setText(CommonUtility.getLabel("str_from",getString(R.string.str_from)));
            tv_to = (TextView) view.findViewById(R.id.tv_to);
            tv_to.setText(CommonUtility.getLabel("str_to",getString(R.string.str_to)));


            wd_from_datepicker = (DatePicker) view.findViewById(R.id.wd_from_datepicker);
            // DatePicker months are zero-based like Calendar.MONTH, so the values pass straight
            // through; no change listener is set because the pickers are read only when OK is
            // pressed.
            wd_from_datepicker.init(fromCalendar.get(Calendar.YEAR), fromCalendar.get(Calendar.MONTH), fromCalendar.get(Calendar.DAY_OF_MONTH), null);

            wd_to_datepicker = (DatePicker) view.findViewById(R.id.wd_to_datepicker);
            wd_to_datepicker.init(toCalendar.get(Calendar.YEAR), toCalendar.get(Calendar.MONTH), toCalendar.get(Calendar.DAY_OF_MONTH), null);

            btnCancel = (Button) view.findViewById(R.id.btn_cancel);
            btnCancel.setText(CommonUtility.getLabel("cancel",getString(R.string.dialog_cancel)));
            btnCancel.setOnClickListener(this);
            btnOk = (Button) view.findViewById(R.id.btn_ok);
            btnOk.setOnClickListener(this);
            btnOk.setText(CommonUtility.getLabel("ok",getString(R.string.dialog_ok)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
            case R.id.ib_cancel:
                dismiss();
                break;
            case R.id.btn_ok:
                Calendar fromDate = getDateFromDatePicker(wd_from_datepicker);
                Calendar toDate = getDateFromDatePicker(wd_to_datepicker);
                // If neither date changed and the range is valid, the dialog closes without calling back.
                if (checkIfDateEqual(fromCalendar, fromDate) && checkIfDateEqual(toCalendar, toDate) && validateDateRange()) {
                    dismiss();
                    break;
                }
                // The picks are stored in the fields first because validateDateRange reads the
                // fields, not these locals. Example: from 10 March and to 5 March fails, a toast
                // appears, the dialog stays open and the fields keep the rejected picks.
                fromCalendar = fromDate;
                toCalendar = toDate;
                if (validateDateRange()) {
                    onRangeSelected.onDateRangeSelected(fromDate, toDate);
                    dismiss();
                } else {
                    AlertUtility.showToast(getContext(), CommonUtility.getLabel("select_valid_date_range", getString(R.string.select_valid_date_range)));
                }
        }
    }

    private boolean checkIfDateEqual(Calendar c1, Calendar c2) {
        // Compares only day, month and year, so 5 March 14:30 and 5 March 00:00 count as equal.
        return !(c1.get(Calendar.DATE) != c2.get(Calendar.DATE) || c1.get(Calendar.MONTH) != c2.get(Calendar.MONTH) || c1.get(Calendar.YEAR) != c2.get(Calendar.YEAR));
    }

    private Calendar getDateFromDatePicker(DatePicker datePicker) {
        // Starts from the current instant in the default time zone, then clears the time to
        // midnight and the milliseconds to 0, so results differ only by date.
        Calendar calendar = Calendar.getInstance();
        int day = datePicker.getDayOfMonth();
        int month = datePicker.getMonth();
        int year = datePicker.getYear();
        calendar.set(year, month, day, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * The quoted 'Z' is printed as a literal letter, and the time is formatted in the default time
     * zone at midnight.
     */
    private String pickupDate(DatePicker datePicker) {
        Calendar calendar = getDateFromDatePicker(datePicker);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        return format.format(calendar.getTime());

    }

    boolean validateDateRange() {
        // after() is strict, so a range whose from and to fall on the same day passes.
        if (fromCalendar.after(toCalendar)) {
            return false;
        }
        return true;
    }

    /**
     * Implemented by the target fragment; it receives both Calendars at midnight only after the
     * range passes validation.
     */
    public interface onRangeSelected {
        void onDateRangeSelected(Calendar fromDate, Calendar toDate);
    }
}
