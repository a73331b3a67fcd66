/*
 * Static helpers used across the app's screens: Volley error handling, unit and label lookups,
 * fonts and dimensions, geocoding, navigation and activity transitions. Label, client-property and
 * metric lookups each query a DAO first. When that finds nothing they fall back to a string
 * resource, the Properties enum or a neutral conversion, so screens still show values. Several
 * methods write shared static state: getChartLegendsList replaces chartListLegendsColors for
 * schemes 1 to 5, getDefaultTextStyle replaces mTfRegular, and both preference helpers reassign
 * appSharedPreferences. The four-argument getAddress resolves on its own thread and reports
 * through the calling context cast to SetLastLocationInterface.
 */
package com.norvalia.loginextapp.mile.utility;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.activity.AppUpdateActivity;
import com.norvalia.loginextapp.mile.dao.ClientPropertiesDAO;
import com.norvalia.loginextapp.mile.dao.LabelsDAO;
import com.norvalia.loginextapp.mile.dao.MetricConversionDAO;
import com.norvalia.loginextapp.mile.interfaces.SetLastLocationInterface;
import com.norvalia.loginextapp.mile.loginextmodel.ClientPropertiesModel;
import com.norvalia.loginextapp.mile.loginextmodel.LabelsModel;
import com.norvalia.loginextapp.mile.loginextmodel.MetricConversionModel;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Common Utility class
 */

public class CommonUtility {

    /**
     * Set by getDefaultTextStyle each time it runs, so it holds the typeface from the most recent
     * call.
     */
    protected static Typeface mTfRegular;
    /**
     * Shared result of getChartLegendsList; each call with 1 to 5 replaces it with a fixed-size
     * list, any other number leaves the previous list in place, and it starts as null.
     */
    public static List<Integer> chartListLegendsColors;
    // all drawable array store below
    public static Integer[] chart1 = {
            R.drawable.legend_red,
            R.drawable.legend_sea_green,
            R.drawable.legend_color,
            R.drawable.legend_light_green,
            R.drawable.legend_teal,
            R.drawable.legend_grey
    };

    /**
     * chart1 to chart4 each hold six legend drawables and chart5 holds three, matching the lengths
     * of the colour lists getChartLegendsList builds for numbers 1 to 5.
     */
    public static Integer[] chart2 = {
            R.drawable.legend_red,
            R.drawable.legend_sea_green,
            R.drawable.legend_color,
            R.drawable.legend_light_green,
            R.drawable.legend_teal,
            R.drawable.legend_grey
    };
    public static Integer[] chart3 = {
            R.drawable.legend_teal,
            R.drawable.legend_red,
            R.drawable.legend_light_green,
            R.drawable.legend_sea_green,
            R.drawable.legend_color,
            R.drawable.legend_grey
    };
    public static Integer[] chart4 = {
            R.drawable.legend_teal,
            R.drawable.legend_sea_green,
            R.drawable.legend_red,
            R.drawable.legend_teal,
            R.drawable.legend_color,
            R.drawable.legend_grey
    };

    public static Integer[] chart5 = {
            R.drawable.legend_sea_green,
            R.drawable.legend_red,
            R.drawable.legend_grey
    };
    private static String TAG = "CommonUtility";
    /**
     * Reassigned by isAppUpdateMandatory and updateSharedPreference to whichever preference file
     * they open; each of the two assigns it before reading it.
     */
    private static SharedPreferences appSharedPreferences;
    public static int LOG_OUT_TIME_MILLISEC = 800;

    /**
     * Returns true only when the Volley error message is a JSON object whose "status" is 401. A
     * null or non-JSON message, or a missing "status", throws inside the try, is logged and gives
     * false. For example, {"status":401,"message":"Unauthorized"} yields true, while
     * {"status":403} yields false.
     */
    public static boolean isAuthServerError(Context context, VolleyError volleyError) {

        try {
            String _errorMessage = volleyError.getMessage();
            LoggerUtility.e(TAG, "Error Response -> isServerTokenExpired " + _errorMessage);
            JSONObject _errorResponse = new JSONObject(_errorMessage);
            LoggerUtility.e(TAG, "Error Response -> _errorResponse " + _errorResponse.getInt("status"));
            if (_errorResponse.getInt("status") == 401) {
                return true;
            }
        } catch (Exception e) {

            LoggerUtility.e(TAG, "Error Response:-" + e.getMessage());
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Show Error message for an service call issue
     *
     * @param tag     tag to log message
     * @param context Context of activity
     * @param error   error returned by the service call
     */
    public static void errorHandling(String tag, final Context context, final VolleyError error) {
        // Shows one toast per Volley error type; types not tested below show nothing. The first
        // test excludes NoConnectionError because Volley declares it a subclass of NetworkError.
        // Without that exclusion a lost connection would get the generic network message and never
        // reach its own branch.
        try {
            if (error instanceof NetworkError && !(error instanceof NoConnectionError)) {
                Toast.makeText(context, context.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            } else if (error instanceof ServerError) {
                LoggerUtility.e(tag, "Server error CommonUtility errorHandling");
                Toast.makeText(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            } else if (error instanceof AuthFailureError) {
                Toast.makeText(context, context.getString(R.string.auth_failure), Toast.LENGTH_SHORT).show();
            } else if (error instanceof ParseError) {
                Toast.makeText(context, context.getString(R.string.parse_error), Toast.LENGTH_SHORT).show();
            } else if (error instanceof NoConnectionError) {
                Toast.makeText(context, context.getString(R.string.no_connection_error), Toast.LENGTH_SHORT).show();
            } else if (error instanceof TimeoutError) {
                Toast.makeText(context, context.getString(R.string.timeout_error), Toast.LENGTH_SHORT).show();
            }
            final Handler handler = new Handler();
            try {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 2500);


            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            LoggerUtility.e(tag, "Error Response:-" + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Font choices accepted by setFonts and getTypeface; only GOTHAM_ROUNDED_BOOK_BOLD changes the
     * style, and setFonts requests Typeface.BOLD for it when the view already has a typeface.
     */
    public enum FontFamily {
        GOTHAM_ROUNDED_BOOK, GOTHAM_ROUNDED_BOOK_BOLD, GOTHAM_ROUNDED_MEDIUM
    }

    /**
     * Loads the font from the app's assets on every call and stores it in mTfRegular as well as
     * returning it.
     */
    public static Typeface getDefaultTextStyle(Context context) {
        mTfRegular = Typeface.createFromAsset(context.getAssets(), "fonts/GothamRoundedBook.ttf");
        return mTfRegular;
    }


    /**
     * Rounds half-up to the given number of decimals, working on the exact binary value the double
     * holds; a negative precision throws IllegalArgumentException. For example, round(3.14159, 2)
     * gives 3.14 and round(2.5, 0) gives 3.0.
     */
    public static double round(double value, int precision) {
        if (precision < 0) throw new IllegalArgumentException();

        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(precision, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    /**
     * Check internet connection is available
     *
     * @param context
     * @return true if connected to Internet
     */
    public static boolean isInternetAvailable(Context context) {
        // A null context counts as offline. Only an active network of Wi-Fi or mobile type returns
        // true; any other active type, such as Ethernet, falls through to false.
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivity;
        connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        if (activeNetwork != null) {
            // connected to the internet
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                // connected to wifi
                return true;
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                // connected to the mobile provider's data plan
                return true;
            }
        }
        return false;
    }


    /**
     * Calculate Screen Size
     *
     * @param context
     * @return screen diagonal in inches
     */
    public static double screenSize(Context context) {
        // Converts each pixel dimension to inches using that axis's physical dpi, then takes the
        // diagonal. For 1080 by 1920 pixels at 480 dpi on both axes, the sides are 2.25 and 4.0
        // inches. Their squares are 5.0625 and 16, so the diagonal is sqrt(21.0625) ≈ 4.59 inches.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        double x = Math.pow((double) dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow((double) dm.heightPixels / dm.ydpi, 2);
        return Math.sqrt(x + y);
    }

    //make chart legends
    public static List<Integer> getChartLegendsList(int chartColorNo, Context context) {
        // Builds the colour list for chart scheme 1 to 5 from colour resources, stores it in the
        // shared chartListLegendsColors and returns that same list. Schemes 1 and 2 produce
        // identical lists; schemes 1 to 4 have six colours and scheme 5 has three. The list comes
        // from Arrays.asList, so callers cannot add or remove entries.
        if (chartColorNo == 1) {
            chartListLegendsColors = Arrays.asList(
                    ContextCompat.getColor(context, R.color.red),
                    ContextCompat.getColor(context, R.color.colorAccent),
                    ContextCompat.getColor(context, R.color.colorIdle),
                    ContextCompat.getColor(context, R.color.light_green),
                    ContextCompat.getColor(context, R.color.dark_green),
                    ContextCompat.getColor(context, R.color.light_gray)
            );
        } else if (chartColorNo == 2) {
            chartListLegendsColors = Arrays.asList(
                    ContextCompat.getColor(context, R.color.red),
                    ContextCompat.getColor(context, R.color.colorAccent),
                    ContextCompat.getColor(context, R.color.colorIdle),
                    ContextCompat.getColor(context, R.color.light_green),
                    ContextCompat.getColor(context, R.color.dark_green),
                    ContextCompat.getColor(context, R.color.light_gray)
            );
        } else if (chartColorNo == 3) {
            chartListLegendsColors = Arrays.asList(
                    ContextCompat.getColor(context, R.color.dark_green),
                    ContextCompat.getColor(context, R.color.red),
                    ContextCompat.getColor(context, R.color.light_green),
                    ContextCompat.getColor(context, R.color.colorAccent),
                    ContextCompat.getColor(context, R.color.colorIdle),
                    ContextCompat.getColor(context, R.color.light_gray)
            );
        } else if (chartColorNo == 4) {
            chartListLegendsColors = Arrays.asList(
                    ContextCompat.getColor(context, R.color.dark_green),
                    ContextCompat.getColor(context, R.color.colorAccent),
                    ContextCompat.getColor(context, R.color.red),
                    ContextCompat.getColor(context, R.color.dark_green),
                    ContextCompat.getColor(context, R.color.colorIdle),
                    ContextCompat.getColor(context, R.color.light_gray)
            );
        } else if (chartColorNo == 5) {
            chartListLegendsColors = Arrays.asList(
                    ContextCompat.getColor(context, R.color.colorAccent),
                    ContextCompat.getColor(context, R.color.red),
                    ContextCompat.getColor(context, R.color.light_gray)
            );
        }


        return chartListLegendsColors;
    }

    /**
     * @param context      context
     * @param latitude     latitude
     * @param longitude    longitude
     * @param resourseType Tracker Delivery Vehicle Trip
     */
    public static void getAddress(final Context context, final double latitude, final double longitude, final String resourseType) {

        // The cast runs on the caller's thread before the worker starts, so a context that does
        // not implement SetLastLocationInterface throws ClassCastException here rather than inside
        // the thread.
        final SetLastLocationInterface mListener = (SetLastLocationInterface) context;

        // Geocoder lookups block, so the work runs on a new plain thread. The listener is
        // therefore called on that worker thread, not the main thread, and any view update in it
        // has to be posted back to the main thread by the receiver.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                // Stays at the "not available" label when the device has no Geocoder backend,
                // because the buffer is then never created.
                String returnAddress = context.getString(R.string.field_NA);
                try {
                    Geocoder geoCoder = new Geocoder(context);
                    StringBuffer buffer = null;
                    if (Geocoder.isPresent()) {
                        Address address = null;
                        List<Address> addresses =
                                geoCoder.getFromLocation(
                                        latitude,
                                        longitude, 1);
                        // An empty result list is replaced by a blank Address. Every field check
                        // below then fails, so the reported address is an empty string rather than
                        // the "not available" text.
                        if (addresses.size() != 0) {
                            address = addresses.get(0);
                        } else
                            address = new Address(Locale.US);
                        buffer = new StringBuffer();
                        // The full address line is used only when no locality exists, and the
                        // sub-admin area is added only when it differs from the locality. For
                        // example, locality "Springfield", sub-admin area "Greene County" and
                        // admin area "Missouri" give "Springfield, Greene County, Missouri". A
                        // sub-admin area equal to the locality is dropped.
                        if (!TextUtils.isEmpty(address.getAddressLine(0)) && TextUtils.isEmpty(address.getLocality()))
                            buffer.append(address.getAddressLine(0) + ", ");
                        if (!TextUtils.isEmpty(address.getLocality()))
                            buffer.append(address.getLocality() + ", ");
                        if (!TextUtils.isEmpty(address.getSubAdminArea()) && !TextUtils.isEmpty(address.getLocality()) && !address.getLocality().equalsIgnoreCase(address.getSubAdminArea()))
                            buffer.append(address.getSubAdminArea() + ", ");
                        if (!TextUtils.isEmpty(address.getAdminArea()))
                            buffer.append(address.getAdminArea());
                    }

                    if (buffer != null)
                        returnAddress = buffer.toString();
                    // The resource type is matched without regard to case against four fixed
                    // names; any other or empty value resolves the address but calls no listener
                    // method. An exception anywhere in the lookup is printed and also skips the
                    // callback.
                    if (!TextUtils.isEmpty(resourseType) && resourseType.equalsIgnoreCase("TRACKER")) {

                        mListener.setLastLocationTracker(returnAddress);
                    } else if (!TextUtils.isEmpty(resourseType) && resourseType.equalsIgnoreCase("DELIVERYMEDIUM")) {

                        mListener.setLastLocationDriver(returnAddress);
                    } else if (!TextUtils.isEmpty(resourseType) && resourseType.equalsIgnoreCase("VEHICLE")) {

                        mListener.setLastLocationVehicle(returnAddress);
                    } else if (!TextUtils.isEmpty(resourseType) && resourseType.equalsIgnoreCase("TRIP")) {

                        mListener.setLastLocationTrip(returnAddress);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();

    }

    //returns true if pattern is valid else false
    public static boolean isPatternValid(final String text, final String pattern) {
        // A null pattern yields false without touching the text. Otherwise the text must be
        // non-null, and the whole text, not only a part, must match, ignoring case. For example,
        // pattern "AB\d{3}" accepts "ab123" but rejects "xab123".
        LoggerUtility.e(TAG, "isPatternValid: " + text + " " + pattern);
        boolean isValid = false;
        if (pattern != null) {
            final Pattern shipmentTrackingPattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
            final Matcher matcher = shipmentTrackingPattern.matcher(text);
            if (matcher.matches()) {
                isValid = true;
            }

        }
        LoggerUtility.e(TAG, "isPatternValid: valid - " + isValid);
        return isValid;
    }

    /**
     * Normalises any value for display: null, text that trims to empty, and the literal "null" in
     * any case all become "-". For example, "  NULL " trims to "NULL" and returns "-", while " 42
     * " returns "42".
     */
    public static String parseValueData(Object data) {
        if (data == null) {
            return "-";
        }
        String datum = null;
        datum = data.toString().trim();
        LoggerUtility.e(TAG, "parseValueData: " + datum);
        if (datum == null || datum.equalsIgnoreCase("null") || datum.isEmpty())
            datum = "-";
        return datum;
    }

    /**
     * Shows nothing unless the stored mandatory-update flag is true. The dialog is not cancelable
     * and has only the update button. That button opens the store listing when isOTARequired is
     * false, and otherwise starts AppUpdateActivity with action "update" and the
     * "notification_app_update" extra.
     */
    public static void showUpdateDialog(final String TAG, final Context context, final String packageName, final int MODE, final boolean isOTARequired) {

        LoggerUtility.d(TAG, "Currently running for " + TAG + " with root value " + isOTARequired);
        if (isAppUpdateMandatory(context, MODE))
            new AlertDialog.Builder(context)
                    .setTitle(CommonUtility.getLabel("new_version_title", context.getString(R.string.new_version_title)))
                    .setMessage(CommonUtility.getLabel("new_version_description", context.getString(R.string.new_version_description)))
                    .setPositiveButton(CommonUtility.getLabel("update", context.getString(R.string.update)),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (!isOTARequired) {
                                        updateFromPlayStore(context, packageName);
                                    } else {
                                        Intent intent = new Intent(context, AppUpdateActivity.class);
                                        intent.setAction("update");
                                        Bundle bundle = new Bundle();
                                        bundle.putString("notification_app_update", "UPDATE");
                                        intent.putExtras(bundle);
                                        context.startActivity(intent);
                                    }
                                }
                            }
                    )
                    .setCancelable(false)
                    .setIcon(R.mipmap.ic_launcher)
                    .show();
    }

    /**
     * The int argument is passed as the SharedPreferences mode, and the flag is read from the
     * "USER_PREFERENCES" file; a missing key means the update is not mandatory.
     */
    public static boolean isAppUpdateMandatory(Context context, int MODE_PRIVATE) {
        appSharedPreferences = context.getSharedPreferences("USER_PREFERENCES", MODE_PRIVATE);
        boolean lUpdateMandatory = appSharedPreferences.getBoolean(
                "ISAPPUPDATEMANDATORY",
                false);
        return lUpdateMandatory;
    }

    /**
     * Writes a single boolean with commit(), which writes synchronously on the calling thread; its
     * success result is not passed back to the caller.
     */
    public static void updateSharedPreference(Context context, String prefName, int MODE_PRIVATE, String key, boolean value) {
        appSharedPreferences = context.getSharedPreferences(prefName, MODE_PRIVATE);
        SharedPreferences.Editor editor = appSharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * The store id comes from the running app's own package name, so the packageName argument does
     * not change the target. The market URI is tried first, then the web store URL if no app
     * handles it. If that also fails, a toast shows the label followed by the exception.
     */
    public static void updateFromPlayStore(Context context, String packageName) {
        final String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            } catch (Exception e) {
                Toast.makeText(context, getLabel("no_default_application_found", context.getString(R.string.no_default_application_found)) + e, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns the first stored client-property row for the key. With no stored row, the key must
     * be a Properties enum name, otherwise valueOf throws IllegalArgumentException. For example,
     * an empty store and key "DATEFORMAT" give a bean whose value is "dd/MM/yyyy".
     */
    public static ClientPropertiesModel.DataBean getClientProperty(String propertyKey) {
        LoggerUtility.e(TAG, "getClientProperty: " + propertyKey);
        ClientPropertiesDAO mClientPropertiesDAO = new ClientPropertiesDAO();
        List mList = mClientPropertiesDAO.load(mClientPropertiesDAO, mClientPropertiesDAO.getPropertyQuery(propertyKey));
        LoggerUtility.e(TAG, "getClientProperty: list " + mList.toString());
        if (mList.size() > 0)
            return (ClientPropertiesModel.DataBean) mList.get(0);
        return Properties.valueOf(propertyKey).getPropertyValue();

    }

    /**
     * Follows the same rules as getClientProperty, so an unknown key with no stored row throws
     * rather than returning null.
     */
    public static String getClientPropertyValue(String propertyKey) {
        return getClientProperty(propertyKey).getPropertyValue();
    }

    /**
     * Multiplies weight and volume by their stored conversion factors and returns the results as
     * strings under "weight", "volume" and "units"; units passes through unchanged. Empty or "-"
     * inputs are kept as given, and other non-numeric text throws NumberFormatException. Unlike
     * unitConversion, the results are not rounded.
     */
    private static HashMap<String, String> convertToImperialValues(String weightKG, String volCC, String units) {
        if (!TextUtils.isEmpty(weightKG) && !weightKG.equalsIgnoreCase("-")) {
            Double key = Double.parseDouble(weightKG);
            LoggerUtility.e(TAG, "getMetricConversion: weightKG: " + key);
            MetricConversionModel.DataBean dataBean = getMetricObject("weight");
            weightKG = String.valueOf(key * dataBean.getConversionFactor());
        }
        if (!TextUtils.isEmpty(volCC) && !volCC.equalsIgnoreCase("-")) {
            MetricConversionModel.DataBean dataBean = getMetricObject("volume");
            Double key = Double.parseDouble(volCC);
            LoggerUtility.e(TAG, "getMetricConversion: volCC: " + key);
            volCC = String.valueOf(key * dataBean.getConversionFactor());

        }
        HashMap<String, String> convertedValues = new HashMap<>();
        convertedValues.put("weight", weightKG);
        convertedValues.put("volume", volCC);
        convertedValues.put("units", units);
        LoggerUtility.e(TAG, "convertToImperialValues: " + convertedValues.toString());
        return convertedValues;
    }

    /**
     * Multiplies a numeric string by the factor stored for mKey and rounds to that entry's
     * precision; empty or "-" input comes back unchanged. For example, "12.5" with factor 2.0 and
     * precision 2 returns "25.0". With no stored entry the default factor 1.0 and precision 2
     * apply, so "3.456" becomes "3.46".
     */
    public static String unitConversion(String mKey, String unitsInMetric) {
        MetricConversionModel.DataBean dataBean = CommonUtility.getMetricObject(mKey);
        if (!TextUtils.isEmpty(unitsInMetric) && !unitsInMetric.equalsIgnoreCase("-")) {
            Double key = Double.parseDouble(unitsInMetric);
            LoggerUtility.e(TAG, "unitConversion: key: " + key);
            unitsInMetric = String.valueOf(round((key * dataBean.getConversionFactor()), dataBean.getPrecision()));
        }
        return unitsInMetric;
    }

    /**
     * Returns the first stored conversion row for the measure. Without one it returns a fresh bean
     * with factor 1.0 and precision 2, so conversions keep the value and only round it.
     */
    public static MetricConversionModel.DataBean getMetricObject(String measureParameter) {
        MetricConversionDAO metricConversionDAO = new MetricConversionDAO();
        List metricConversionList = metricConversionDAO.load(metricConversionDAO, metricConversionDAO.getMetricObject(measureParameter));
        if ((metricConversionList != null) & (metricConversionList.size() > 0))
            return (MetricConversionModel.DataBean) metricConversionList.get(0);
        // default: no conversion, two decimals
        MetricConversionModel.DataBean defaultBean = new MetricConversionModel.DataBean();
        defaultBean.setPrecision(2);
        defaultBean.setConversionFactor(1.0);
        return defaultBean;
    }


    // APP FONT
    public static void setDefaultFont(Context context,
                                      String staticTypefaceFieldName, String fontAssetName) {
        // Reads a font from assets and installs it as a static Typeface default through
        // replaceFont; every later use of that default in the process gets the new font.
        final Typeface regular = Typeface.createFromAsset(context.getAssets(),
                fontAssetName);
        replaceFont(staticTypefaceFieldName, regular);
    }

    /**
     * Uses reflection to overwrite a static field of Typeface by name; set takes null as the
     * target because the field is static. An unknown field name or blocked access is printed and
     * leaves the existing font in place.
     */
    protected static void replaceFont(String staticTypefaceFieldName,
                                      final Typeface newTypeface) {
        try {
            final Field staticField = Typeface.class
                    .getDeclaredField(staticTypefaceFieldName);
            staticField.setAccessible(true);
            staticField.set(null, newTypeface);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * Looks up a stored label by name and falls back to defaultValue when the query returns
     * nothing or a null first row. Callers in this class pass a string resource as the fallback,
     * so a missing label still shows local text.
     */
    public static String getLabel(String labelName, String defaultValue) {
        LoggerUtility.e(TAG, "getLabel: " + labelName);
        LabelsDAO mLabelsDAO = new LabelsDAO();
        LoggerUtility.e(TAG, "getLabel: " + mLabelsDAO.getLabelValue(labelName));
        List mList = mLabelsDAO.load(mLabelsDAO, mLabelsDAO.getLabelValue(labelName));
        LoggerUtility.e(TAG, "getLabel: Name:" + labelName + " Value:" + mList);
        if (mList != null && mList.size() > 0 && mList.get(0) != null)
            return ((LabelsModel) mList.get(0)).getLabelValue();
        else
            return defaultValue;


    }


    /**
     * Walks the view tree depth first and applies the font to each TextView leaf. When a view
     * already has a typeface, the bold family requests Typeface.BOLD and the other two request
     * NORMAL; a view without one just gets the new typeface. Exceptions are caught in the call
     * that raised them, so sibling views are still processed. A null context returns at once.
     */
    public static void setFonts(Context mContext, View v, FontFamily fontFamily) {
        if (mContext == null) {
            return;
        }

        try {

            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {

                    View child = ((ViewGroup) v).getChildAt(i);
                    setFonts(mContext, child, fontFamily);
                }
            } else if (v instanceof TextView) {
                if (((TextView) v).getTypeface() != null) {
                    if (fontFamily == FontFamily.GOTHAM_ROUNDED_BOOK_BOLD) {
                        ((TextView) v).setTypeface(getTypeface(mContext, fontFamily), Typeface.BOLD);

                    } else if (fontFamily == FontFamily.GOTHAM_ROUNDED_BOOK) {
                        ((TextView) v).setTypeface(getTypeface(mContext, fontFamily), Typeface.NORMAL);
                    } else if (fontFamily == FontFamily.GOTHAM_ROUNDED_MEDIUM) {
                        ((TextView) v).setTypeface(getTypeface(mContext, fontFamily), Typeface.NORMAL);
                    }
                } else
                    ((TextView) v).setTypeface(getTypeface(mContext, fontFamily));
            } else if (v instanceof Button) {
                ((Button) v).setTypeface(getTypeface(mContext, fontFamily), ((Button) v).getTypeface().getStyle());
            } else if (v instanceof EditText) {
                ((EditText) v).setTypeface(getTypeface(mContext, fontFamily), ((EditText) v).getTypeface().getStyle());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new Typeface from assets on each call with no caching, so setFonts over a large
     * layout reads the asset once per TextView.
     */
    public static Typeface getTypeface(Context mContext, FontFamily fontFamily) {
        Typeface typeface = null;
        switch (fontFamily) {
            case GOTHAM_ROUNDED_BOOK:
                typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/GothamRoundedBook.ttf");
                break;
            case GOTHAM_ROUNDED_BOOK_BOLD:
                typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/GothamRoundedBook.ttf");
                break;
            case GOTHAM_ROUNDED_MEDIUM:
                typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/GothamRoundedBook.ttf");
                break;
        }

        return typeface;
    }


    //API DATA
    public static boolean isPaymentRequired(VolleyError volleyError) {

        // Narrower than isAuthServerError: it returns true only when status is 401 and "message"
        // equals "Payment Required" in any case. A missing "message" field throws inside the try
        // and gives false.
        try {
            String _errorMessage = volleyError.getMessage();
            LoggerUtility.e(TAG, "Error Response -> isServerTokenExpired " + _errorMessage);
            JSONObject _errorResponse = new JSONObject(_errorMessage);
            LoggerUtility.e(TAG, "Error Response -> _errorResponse " + _errorResponse.getInt("status"));
            if (_errorResponse.getInt("status") == 401) {
                if (!TextUtils.isEmpty(_errorResponse.getString("message")) && _errorResponse.getString("message").equalsIgnoreCase("Payment Required")) {
                    return true;
                }
            }
        } catch (Exception e) {

            LoggerUtility.e(TAG, "Error Response:-" + e.getMessage());
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Built-in defaults that getClientProperty returns when no stored row exists. Each constant
     * creates a new bean per call, so a caller can change it without affecting later lookups.
     * Constant names must match property keys exactly, because lookup goes through valueOf.
     */
    enum Properties {
        BASECURRENCY {
            public ClientPropertiesModel.DataBean getPropertyValue() {
                ClientPropertiesModel.DataBean dataBean = new ClientPropertiesModel.DataBean();
                dataBean.setPropertyKey("BASECURRENCY");
                dataBean.setPropertyValue("INR");
                return dataBean;

            }
        },
        DATEFORMAT {
            public ClientPropertiesModel.DataBean getPropertyValue() {
                ClientPropertiesModel.DataBean dataBean = new ClientPropertiesModel.DataBean();
                dataBean.setPropertyKey("DATEFORMAT");
                dataBean.setPropertyValue("dd/MM/yyyy");
                return dataBean;

            }
        },
        UNITSYSTEM {
            public ClientPropertiesModel.DataBean getPropertyValue() {
                ClientPropertiesModel.DataBean dataBean = new ClientPropertiesModel.DataBean();
                dataBean.setPropertyKey("UNITSYSTEM");
                dataBean.setPropertyValue("METRICSYSTEM");
                return dataBean;

            }
        };

        public abstract ClientPropertiesModel.DataBean getPropertyValue();
    }

    /**
     * overridePendingTransition has to follow finish() directly for the slide animation to apply
     * to this exit; exceptions are logged by message only.
     */
    public static void finishActivity(Activity activity) {
        try {
            activity.finish();
            activity.overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);
        } catch (Exception e) {
            LoggerUtility.e(TAG, e.getMessage());
        }
    }

    /**
     * Unboxes each element, so the list must contain no null; order is preserved. For example, [3,
     * 7] gives the JSON array [3,7].
     */
    public static JSONArray getLongArray(List<Long> array) {
        JSONArray values = new JSONArray();
        for (Long l : array) {
            values.put((long) l);
        }
        return values;
    }

    /**
     * Passes the same downward animation as both enter and exit, right after finish(), so it
     * applies to this exit.
     */
    public static void finishActivityDown(Activity activity) {
        try {
            activity.finish();
            activity.overridePendingTransition(R.anim.move_down_out_activity, R.anim.move_down_out_activity);
        } catch (Exception e) {
            LoggerUtility.e(TAG, e.getMessage());
        }
    }

    /**
     * Unlike the finish helpers, this has no try block, so ActivityNotFoundException reaches the
     * caller; openNavigation relies on that to show its toast.
     */
    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
    }


    /**
     * Searches running processes for one whose package list includes this app and returns its
     * importance when that value is among those listed. If no process matches, no listed
     * importance is found or any exception occurs, 400 is returned.
     */
    public static int getAppStatus(Context context) {

        try {
            LoggerUtility.e(TAG, "************************** Process:- " + context.getPackageName());
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> mAppProcessInfo = mActivityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo pInfo : mAppProcessInfo) {
                for (String pkg : pInfo.pkgList) {
                    if (pkg.equals(context.getPackageName())) {
                        LoggerUtility.e(TAG, "Process:- " + context.getPackageName() + mAppProcessInfo.toString() + " " + pInfo.toString());
                        // known importance levels are returned as they are; unknown ones keep searching
                        switch (pInfo.importance) {
                            case 0:
                            case 1:
                            case 2:
                            case 100:
                            case 125:
                            case 200:
                            case 230:
                            case 300:
                            case 325:
                            case 400:
                            case 500:
                            case 1000:
                                return pInfo.importance;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 400; //cached//
    }

    /**
     * Converts density-independent pixels to whole pixels using the display density, rounding to
     * nearest. For example, 15 dp at density 1.5 is 22.5 px and rounds to 23.
     */
    public static int dp2px(Context context, float dp) {
        Resources r = context.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return Math.round(px);
    }

    /**
     * Works like dp2px but also applies the user's font scale; for example, 14 sp at density 2.0
     * and font scale 1.0 gives 28 px.
     */
    public static int spToPx(Context context, float sp) {
        Resources r = context.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, r.getDisplayMetrics());
        return Math.round(px);
    }

    /**
     * Returns false only when getting the service or setting the clip throws; true means the clip
     * was set, not that anything was pasted.
     */
    public static boolean copyToClipboard(Context context, String label, String text) {
        boolean pasted = false;
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(label, text);
            clipboard.setPrimaryClip(clip);
            pasted = true;
        } catch (Exception e) {
            pasted = false;
        }
        return pasted;
    }

    /**
     * The context must be an Activity, since it is cast directly, and the dialog opens only while
     * that activity is not finishing. Tapping outside does not close it, but back and the close
     * icon do. The image URL loads in a WebView with built-in zoom controls.
     */
    public static void showImageViewerDialog(Context context, String imageURL) {
        Activity mActivity = (Activity) context;

        if (mActivity != null && !mActivity.isFinishing()) {
            final Dialog dialog = new Dialog(context, android.R.style.Theme_Holo_Light_DialogWhenLarge);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.custom_dialog_imageviewer);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

            WebView webView = (WebView) dialog.findViewById(R.id.imageWebView);
            webView.invokeZoomPicker();
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webView.loadUrl(imageURL);

            WebSettings webSettings = webView.getSettings();
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDomStorageEnabled(true);

            ImageView btnClose = (ImageView) dialog.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }


    /**
     * Copies each top-level key of the JSON object into out as text, since getString turns numbers
     * and booleans into strings. Existing entries with the same key are overwritten. For example,
     * {"id":7,"ok":true} adds "id"→"7" and "ok"→"true". Invalid JSON throws JSONException to the
     * caller.
     */
    public static void jsonString2Map(String in, Map<String, String> out) throws JSONException {
        LoggerUtility.e(TAG, "jsonString2Map: " + in);
        JSONObject jObject = new JSONObject(in);
        Iterator<?> keys = jObject.keys();

        while (keys.hasNext()) {
            String key = (String) keys.next();
            String value = jObject.getString(key);
            System.out.print("\n Key : " + key);
            System.out.print("\n value : " + value.toString());

            if (((Object) value) instanceof JSONObject) {
                jsonString2Map(new JSONObject(value.toString()).toString(), out);
            } else if (((Object) value) instanceof JSONArray) {
                // arrays are not added to the map
            } else {
                out.put(key, value.toString());
            }
        }
        LoggerUtility.e(TAG, "jsonString2Map: final" + out.toString());
    }


    /**
     * Reads the system resources, so no context is needed; the value is the display width in
     * pixels as the system reports it.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * The player releases itself when playback completes, so callers need keep no reference to it.
     */
    public static void playSound(Context context, int soundID) {
        MediaPlayer mp = MediaPlayer.create(context, soundID);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                player.release();
            }
        });
        mp.start();
    }

    /**
     * Duration is in milliseconds; the app needs the VIBRATE permission for the call to succeed.
     */
    public static void vibrate(Context context, long duration) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(duration);
    }

    /**
     * Splits on single spaces, upper-cases the first letter of each word and lower-cases the rest;
     * "hELLO wORLD" becomes "Hello World". Repeated spaces give empty words that keep their space,
     * so "a  b" becomes "A  B". If the first word is empty, as with a leading space, the input
     * comes back unchanged. Any exception, such as a null input, is reported to Crashlytics and
     * the input is returned as given.
     */
    public static String toCamelCase(final String init) {
        try {

            final String[] lowercase = init.split(" ");

            final StringBuilder result = new StringBuilder();

            if (lowercase.length > 0 && lowercase[0].length() > 0) {
                char firstChar = lowercase[0].charAt(0);
                firstChar = Character.toUpperCase(firstChar);
                final String leftovers = lowercase[0].subSequence(1, lowercase[0].length()).toString();
                result.append(firstChar + leftovers.toLowerCase());
                for (int i = 1; i < lowercase.length; i++) {
                    result.append(" ");
                    if (!TextUtils.isEmpty(lowercase.toString()) && !TextUtils.isEmpty(lowercase[i])) {
                        firstChar = lowercase[i].charAt(0);
                        firstChar = Character.toUpperCase(firstChar);
                        final String leftover = lowercase[i].subSequence(1, lowercase[i].length()).toString();
                        result.append(firstChar + leftover.toLowerCase());
                    }
                }
            }

            if (TextUtils.isEmpty(result))
                return init;

            return result.toString();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
            return init;
        }
    }


    /**
     * Acts only when a view in the activity has focus, since its window token is needed to close
     * the keyboard.
     */
    public static void hideSoftKeyBoard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Blocks the calling thread on the Geocoder lookup and joins the parts with commas and spaces.
     * For example, "12 Main St", city "Springfield", country "United States", code "US" and postal
     * code "12345" give "12 Main St,Springfield,United States US 12345". A second address line is
     * added after a comma. No result or an IOException yields an empty string.
     */
    public static String getAddress(Context context, double LATITUDE, double LONGITUDE) {

        //Set Address
        StringBuilder strAddress = new StringBuilder();
        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
            if (addresses.size() > 0) {
                Address mAddress = addresses.get(0);

                String addressLine1 = mAddress.getAddressLine(0);
                if (!TextUtils.isEmpty(mAddress.getAddressLine(1))) {
                    addressLine1 = addressLine1 + "," + mAddress.getAddressLine(1);
                }
                String city = mAddress.getLocality();
                String country = mAddress.getCountryName();
                String countryCode = mAddress.getCountryCode();
                String pincode = mAddress.getPostalCode();

                if (addressLine1 != null && !"null".equalsIgnoreCase(addressLine1))
                    strAddress.append(addressLine1 + ",");

                if (city != null && !"null".equalsIgnoreCase(city)) {
                    strAddress.append(city + ",");
                }

                if (country != null && !"null".equalsIgnoreCase(country))
                    strAddress.append(country);
                if (countryCode != null && !"null".equalsIgnoreCase(countryCode))
                    strAddress.append(" " + countryCode + " ");
                if (pincode != null && !"null".equalsIgnoreCase(pincode))
                    strAddress.append(pincode);

            }

        } catch (IOException e) {
            FirebaseCrashlytics.getInstance().log(e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return strAddress.toString();
    }


    /**
     * Get a file path from a document Uri of the downloads or external storage provider.
     *
     * @param context The context.
     * @param uri     The Uri to query.
     * @return the file path, or an empty string when it cannot be resolved
     */
    public static String getRealPathFileFromURI_API19(final Context context, final Uri uri) {

        // Stays empty for any URI that is not a document URI, and for documents from providers
        // other than downloads or external storage.
        String result = "";
        // DocumentProvider
        if (DocumentsContract.isDocumentUri(context, uri)) {
            final String docId = DocumentsContract.getDocumentId(uri);
            // DownloadsProvider
            if (isDownloadsDocument(uri)) {
                File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                String path = downloadDir.getAbsolutePath();
                LoggerUtility.i(TAG, "path : " + path);
                // Above API 26 the provider's display name is joined to the public Downloads
                // folder. At or below 26 the document id is parsed as a number and looked up in
                // the public downloads table for its stored path; a non-numeric id throws
                // NumberFormatException.
                if (Build.VERSION.SDK_INT > 26) {
                    Cursor returnCursor = context.getContentResolver().query(uri, null, null, null, null);
                    int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    returnCursor.moveToFirst();
                    String fileName = returnCursor.getString(nameIndex);
                    LoggerUtility.i(TAG, "fileName : " + fileName);
                    result = path + "/" + fileName;
                    returnCursor.close();
                } else {
                    final Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    LoggerUtility.i(TAG, "documentId : " + docId);
                    final String id = docId.split(":")[0];
                    LoggerUtility.i(TAG, "documentId  id : " + id);
                    final String[] column = {MediaStore.Files.FileColumns.DATA};
                    Cursor cursor = context.getContentResolver().query(contentUri,
                            column, null, null, null);
                    final int column_index = cursor.getColumnIndex(column[0]);
                    if (cursor.moveToFirst()) {
                        result = cursor.getString(column_index);
                    }
                    cursor.close();
                }
            } else if (isExternalStorageDocument(uri)) {
                // Document ids here have the form volume:relative/path; for "primary:DCIM/a.jpg"
                // the result is the external storage root plus "/DCIM/a.jpg".
                final String[] parts = docId.split(":");
                final String type = parts[0];
                if ("primary".equalsIgnoreCase(type)) {
                    result = Environment.getExternalStorageDirectory() + "/" + parts[1];
                } else if (Build.VERSION.SDK_INT > 20) {
                    File[] external = context.getExternalMediaDirs();
                    if (external.length > 1) {
                        String path1 = external[1].getAbsolutePath();
                        result = path1.substring(0, path1.indexOf("Android")) + parts[1];
                    }
                } else {
                    result = "/storage/" + type + "/" + parts[1];

                }
            }
        }
        return result;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is ExternalStorageProvider.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        // A null authority gives false, because equals is called on the constant string.
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * Handles a null authority the same way as isExternalStorageDocument, but for the downloads
     * provider.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }


    /**
     * Open Default Navigation Google Maps Waze Navigation and selection
     *
     * @param activity  current running activity
     * @param latitude  destination latitude
     * @param longitude destination longitude
     * @param name      place name
     */
    public static void openNavigationForWazeAndGoogle(Activity activity, double latitude, double longitude,
                                                      String name) {
        // Builds a geo URI at the point with a query label of the form name@lat,lng, coordinates
        // formatted to six decimals, and percent-encodes that label. Any failure, including no app
        // for geo URIs, is reported to Crashlytics and falls back to openNavigation.
        try {
            String code = String.format(Locale.ENGLISH, "geo:" + latitude + "," + longitude + "?q=");
            String nameEncoded = String.format("%s@%f,%f", name, latitude, longitude);
            code += Uri.encode(nameEncoded, "UTF-8");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(code));
            activity.startActivity(intent);

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
            openNavigation(activity, latitude, longitude);
        }
    }

    //Open Default Navigation Google Maps
    public static void openNavigation(Activity activity, double latitude, double longitude) {
        // Opens a maps web URL with the point as destination through CommonUtility.startActivity,
        // so the slide animation applies. That helper does not catch, so a missing handler lands
        // here, is reported and shows a toast.
        try {
            CommonUtility.startActivity(activity, new Intent(Intent.ACTION_VIEW,
            Uri.parse("http://maps.google.com/maps?" + "daddr=" + latitude + "," + longitude)));

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
            Toast.makeText(activity, "No Navigation App Found!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Maps four fixed identifiers to their labels, falling back to string resources. Any other
     * name returns null, and a null name throws NullPointerException from the string switch.
     */
    public static String getValues(Context mContext, String name) {
        switch (name) {
            case "AWBNO": {
                return CommonUtility.getLabel("awb_no", mContext.getString(R.string.awb_no));
            }
            case "ORDERNO": {
                return CommonUtility.getLabel("order_no", mContext.getString(R.string.order_no));
            }

            case "CRATE": {
                return CommonUtility.getLabel("crate_code", mContext.getString(R.string.crate_code));
            }

            case "MANIFEST": {
                return CommonUtility.getLabel("manifest_id", mContext.getString(R.string.manifest_id));
            }

        }
        return null;
    }

    /**
     * @param context
     * @return true if the write external storage permission is granted else false
     */
    public static boolean checkWriteExternalPermission(Context context) {
        // A null context counts as not granted; only PERMISSION_GRANTED returns true.
        if (context == null)
            return false;
        String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        if (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {

            return true;
        } else {
            return false;
        }
    }
}
