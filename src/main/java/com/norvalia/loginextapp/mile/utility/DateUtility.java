/*
 * Converts between epoch milliseconds, the device's local time and GMT text, and formats dates
 * with SimpleDateFormat patterns. Callers pass one of the pattern constants below, or their own
 * pattern. Most UTC conversions go through getDateTimeInUTC. That method re-reads a local-time
 * string in the device zone and writes the same pattern in GMT. getDateInUTCForDate first renders
 * milliseconds as local text with getMilliToDate, then hands that text to getDateTimeInUTC. The
 * UTC result therefore keeps only the precision of the chosen pattern.
 */
package com.norvalia.loginextapp.mile.utility;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtility {
    private static String TAG = "DateUtility";
    /**
     * The quoted 'T' and 'Z' are literal characters, so this pattern neither parses nor prints a
     * zone offset; callers rely on the text being GMT.
     */
    public static final String DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    public static final String DATE_PATTERN_WITH_SECONDS = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_PATTERN_DELIVERY_MEDIUM_HISTORY = "dd MMM, yyyy HH:mm:ss";
    public static final String ONLY_TIME_PATTERN = "hh:mm a";
    public static final String DATE_TIME_YEAR = "dd MMM yyyy, HH:mm";
    public static final String WITHOUT_T_Z_DATE_PATTERN = "yyyy-MM-dd HH:mm";
    public static final String DATE_TIME_WITH_TIME = "dd/MM/yyyy, hh:mm aa";
    public static final String DATE_PATTERN_WITHOUT_TIME = "dd-MMM";

    public static final String DATE_TIME_WITHOUT_YEAR = "dd/MM, hh:mm aa";
    public static final String DATE_TIME = "dd/MM/yyyy";
    public static final String TIME = "hh:mm aa";
    public static final String TIME_24_HRS_PATTERN = "HH:mm";


    /**
     * Gets Milli to date.
     *
     * @param dateTimeInMillis the date time in millis
     * @return the milli to date
     */
    public static String getMilliToDate(long dateTimeInMillis, String desiredFormat) {
        LoggerUtility.e(TAG, "getMilliToDate  desiredFormat :-" + desiredFormat);


        // Locale.US keeps month names and AM/PM markers in English whatever the device language
        // is. The Calendar below uses the default zone, so the text shows local wall-clock time.
        SimpleDateFormat dateFormat = new SimpleDateFormat(desiredFormat, Locale.US);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateTimeInMillis);
        LoggerUtility.e(TAG, "getMilliToDate :-" + dateFormat.format(calendar.getTime()));
        return dateFormat.format(calendar.getTime());
    }


    /**
     * Gets date time in utc.
     *
     * @return the date time in utc
     */
    public static String getDateTimeInUTC(String dateTimeValue, String format) {
        try {
            LoggerUtility.e(TAG, "getDateTimeInAnyFormat:-  " + dateTimeValue);

            // Parses the text as local wall-clock time, then formats the same instant in GMT. For
            // example, "10:00" with pattern HH:mm in a UTC+05:30 zone comes out as "04:30".
            SimpleDateFormat sdfUTC = new SimpleDateFormat(format);
            sdfUTC.setTimeZone(TimeZone.getDefault());


            // A parse failure leaves date null, so the format call then throws. The outer catch
            // then returns the current time in the same pattern.
            Date date = null;
            try {
                date = sdfUTC.parse(dateTimeValue);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            sdfUTC = new SimpleDateFormat(format);
            sdfUTC.setTimeZone(TimeZone.getTimeZone("GMT+0:00"));
            String timeStamp = sdfUTC.format(date);
            LoggerUtility.e(TAG, "getDateTimeInUTC :-" + timeStamp);

            return timeStamp;
        } catch (Exception e) {
            e.printStackTrace();
            return getMilliToDate(System.currentTimeMillis(), format);

        }
    }


    /**
     * Gets current date.
     *
     * @param dateFormate the date formate
     * @return the current date
     */
    public static String getCurrentDate(String dateFormate) {
        // Uses the device's default zone and locale, so the result is local time rather than UTC.
        SimpleDateFormat df = new SimpleDateFormat(dateFormate);


        return df.format(new Date());
    }


    /**
     * Gets date in utc.
     *
     * @param dateFormate the date formate
     * @return the date in utc
     */
    public static String getDateInUTC(String dateFormate) {
        long dateTimeInMillis = System.currentTimeMillis();

        // Returns the current moment in GMT, shown at the precision of the given pattern.
        return getDateInUTCForDate(dateTimeInMillis, dateFormate);
    }

    /**
     * Gets date in utc.
     *
     * @param dateFormate the date formate
     * @return the date in utc
     */
    public static String getDateInUTCForDate(long dateTimeInMillis, String dateFormate) {
        // Round-trips through local text so the GMT conversion in getDateTimeInUTC can be reused.
        // With DATE_PATTERN, seconds are kept and milliseconds are dropped.
        String nowAsString_ = getMilliToDate(dateTimeInMillis, dateFormate);
        return getDateTimeInUTC(nowAsString_, dateFormate);
    }

    /**
     * Returns an empty string when the pattern is invalid or the calendar is null, instead of
     * throwing.
     */
    public static String getDisplayDateFormat(Calendar calendar, String requiredFormat) {
        try {
            SimpleDateFormat df = new SimpleDateFormat(requiredFormat);
            String formattedDate = df.format(calendar.getTime());
            return formattedDate;
        } catch (Exception e) {
            return "";
        }
    }


    public static String getModifiedDate(String dateFormate, int day) {
        Calendar calendar = Calendar.getInstance();
        // A negative day goes back in time, and Calendar.add carries into the month and year. For
        // example, -1 on the first of a month gives the last day of the month before.
        calendar.add(Calendar.DAY_OF_YEAR, day);
        Date now = calendar.getTime();
        return new SimpleDateFormat(dateFormate).format(now);
    }


    public static String parseDateStringToLongToUtc(String dateString, String format) {
        SimpleDateFormat fmt = new SimpleDateFormat(format);
        long millis = 0;
        try {
            // The input is read in the device zone. The result is written as GMT in DATE_PATTERN,
            // and an empty string is returned when parsing fails.
            Date date = fmt.parse(dateString);
            millis = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        return getDateInUTCForDate(millis, DATE_PATTERN);

    }

    public static String getTimeInUserSettingFormat(Context context, long timeStamp) {
        // Follows the user's 12- or 24-hour system setting. Upper-casing turns lowercase markers
        // such as "pm" into "PM".
        java.text.DateFormat systemDateFormat = android.text.format.DateFormat.getTimeFormat(context);
        Date dateObj = new Date(timeStamp);

        if(systemDateFormat != null) {
            return systemDateFormat.format(dateObj).toUpperCase();
        }else {
            // When no system format is available, it falls back to the 24-hour HH:mm pattern in
            // local time.
            return getMilliToDate(timeStamp, TIME_24_HRS_PATTERN).toUpperCase();
        }
    }
}
