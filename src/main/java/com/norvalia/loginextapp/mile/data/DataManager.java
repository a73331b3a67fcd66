/*
 * Keeps one object per process that reads and writes the user preference file and sends JSON
 * requests over a single Volley queue. Every public request method passes into add, which decides
 * whether session headers are attached and which parser turns the response text into a JSONObject
 * or JSONArray. Results and errors reach the caller through Volley's listeners, which here are the
 * callback's own methods. Preference writes use commit, so each returns only once the value is
 * written. The session headers are read from these same preferences at the moment Volley asks for
 * them.
 */
package com.norvalia.loginextapp.mile.data;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.Volley;
import com.norvalia.loginextapp.mile.activity.TransparentActivity;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's store of user preferences (file USER_PREFERENCES) and its Volley requests. The
 * *WithHeaders requests carry the session stored at login.
 */
public class DataManager {

    /**
     * Replaced in getInstance when a different application context is passed, so the queue and
     * preferences stay bound to the current context.
     */
    private static DataManager instance;
    private final Context context;
    private final SharedPreferences sharedPreferences;
    /**
     * One queue for every request made through this object, created once per instance in the
     * constructor.
     */
    private final RequestQueue requestQueue;

    public interface VolleyJsonCallBack {
        void onSuccess(JSONObject result);

        void onError(VolleyError error);
    }

    public interface VolleyJsonArrayCallBack {
        void onSuccess(JSONArray result);

        void onError(VolleyError error);
    }

    private DataManager(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(NorvaliaConstants.USER_PREFERENCES, Context.MODE_PRIVATE);
        requestQueue = Volley.newRequestQueue(context);
    }

    /**
     * Compares the stored context by identity with the caller's application context; passing an
     * Activity is fine because only its application context is kept and compared.
     */
    public static synchronized DataManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new DataManager(appContext);
        }
        return instance;
    }

    /**
     * Absent keys read as null; getHeaders relies on that null to skip the session headers.
     */
    public String readString(String key) {
        return sharedPreferences.getString(key, null);
    }

    /**
     * Absent keys read as false, unlike PreferenceHelper.readBoolean on the same file, which
     * defaults to true.
     */
    public boolean readBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * Absent keys read as 0.
     */
    public int readInt(String key) {
        return sharedPreferences.getInt(key, 0);
    }

    public long readLong(String key, long defaultValue) {
        return sharedPreferences.getLong(key, defaultValue);
    }

    /**
     * commit writes synchronously on the calling thread, and its boolean result is discarded here
     * and in the other write methods.
     */
    public void writeString(String key, String value) {
        sharedPreferences.edit().putString(key, value).commit();
    }

    public void writeBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).commit();
    }

    public void writeInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).commit();
    }

    public void writeLong(String key, long value) {
        sharedPreferences.edit().putLong(key, value).commit();
    }

    public boolean containsKey(String key) {
        return sharedPreferences.contains(key);
    }

    /**
     * Removes every key in the file, including the session values read by getHeaders and the alert
     * counters PreferenceHelper keeps in the same file.
     */
    public void clearSharedPref() {
        sharedPreferences.edit().clear().commit();
    }

    /**
     * The stored context is the application context, not an Activity, so FLAG_ACTIVITY_NEW_TASK is
     * required to start TransparentActivity from it.
     */
    public void callTransparentScreen() {
        Intent intent = new Intent(context, TransparentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Sends no session headers, and the response must be a JSON object.
     */
    public void jsonObjectRequest(int method, String url, JSONObject body, VolleyJsonCallBack callBack) {
        add(method, url, body, false, PARSE_OBJECT, callBack::onSuccess, callBack::onError);
    }

    public void jsonObjectRequestWithHeaders(int method, String url, JSONObject body, VolleyJsonCallBack callBack) {
        add(method, url, body, true, PARSE_OBJECT, callBack::onSuccess, callBack::onError);
    }

    /**
     * Behaves exactly like jsonObjectRequestWithHeaders.
     */
    public void jsonObjectRequestWithHeadersAndJsonObect(int method, String url, JSONObject body, VolleyJsonCallBack callBack) {
        add(method, url, body, true, PARSE_OBJECT, callBack::onSuccess, callBack::onError);
    }

    /**
     * Sends a JSON array body but expects a JSON object back.
     */
    public void jsonObjectRequestWithArrayRequest(int method, String url, JSONArray body, VolleyJsonCallBack callBack) {
        add(method, url, body, true, PARSE_OBJECT, callBack::onSuccess, callBack::onError);
    }

    /**
     * This method and the next one behave the same: an array body, session headers and an array
     * response.
     */
    public void jsonArrayObjectRequestWithHeaders(int method, String url, JSONArray body, VolleyJsonArrayCallBack callBack) {
        add(method, url, body, true, PARSE_ARRAY, callBack::onSuccess, callBack::onError);
    }

    public void jsonArrayObjectJSONArrayResRequestWithHeaders(int method, String url, JSONArray body, VolleyJsonArrayCallBack callBack) {
        add(method, url, body, true, PARSE_ARRAY, callBack::onSuccess, callBack::onError);
    }

    /**
     * The server answers this one with an object, handed on as the only element of an array.
     */
    public void jsonArrayObjectRequestWithHeadersJsonObjectRes(int method, String url, JSONArray body, VolleyJsonArrayCallBack callBack) {
        // For a reply such as {"id":5} the callback receives [{"id":5}]; a reply that is not a
        // JSON object becomes a ParseError.
        add(method, url, body, true, text -> new JSONArray().put(new JSONObject(text)), callBack::onSuccess, callBack::onError);
    }

    /**
     * Lets add share one request class for both result types; parse may throw JSONException, which
     * parseNetworkResponse turns into a ParseError.
     */
    private interface Parser<T> {
        T parse(String text) throws JSONException;
    }

    private static final Parser<JSONObject> PARSE_OBJECT = JSONObject::new;
    private static final Parser<JSONArray> PARSE_ARRAY = JSONArray::new;

    /**
     * The body is sent as its toString text, and a null body sends none. Volley calls getHeaders,
     * parseNetworkResponse and parseNetworkError itself, then delivers to listener or
     * errorListener.
     */
    private <T> void add(int method, String url, Object body, final boolean withSession, final Parser<T> parser,
                         Response.Listener<T> listener, Response.ErrorListener errorListener) {
        requestQueue.add(new JsonRequest<T>(method, url, body == null ? null : body.toString(), listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // Headers are added only when the caller asked for them and a session value is
                // stored. Both keys are read on each call, so a later login or clearSharedPref
                // affects requests that have not run yet.
                if (withSession && readString(NorvaliaConstants.WWW_AUTHENTICATE) != null) {
                    headers.put(NorvaliaConstants.WWW_AUTHENTICATE, readString(NorvaliaConstants.WWW_AUTHENTICATE));
                    headers.put(NorvaliaConstants.CLIENT_SECRET_KEY, readString(NorvaliaConstants.CLIENT_SECRET_KEY));
                }
                return headers;
            }

            @Override
            protected Response<T> parseNetworkResponse(NetworkResponse response) {
                try {
                    // Decodes with the charset named in the Content-Type header, or UTF-8 when
                    // none is given; parseCacheHeaders keeps Volley's cache fields for the entry.
                    String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                    return Response.success(parser.parse(text), HttpHeaderParser.parseCacheHeaders(response));
                } catch (Exception e) {
                    // Any failure while parsing, such as malformed JSON or an array where an
                    // object was expected, reaches errorListener as a ParseError.
                    return Response.error(new ParseError(e));
                }
            }

            // The callers read an error's JSON body both from networkResponse.data and from getMessage().
            @Override
            protected VolleyError parseNetworkError(VolleyError error) {
                final NetworkResponse response = error.networkResponse;
                // Errors without a response body, such as timeouts or a lost connection, pass
                // through unchanged.
                if (response == null || response.data == null) {
                    return error;
                }
                // Decoded as UTF-8 here whatever charset the response headers give.
                final String text = new String(response.data, StandardCharsets.UTF_8);
                // An AuthFailureError stays an AuthFailureError so callers can still tell the two
                // apart; every other error that has a body becomes a ServerError carrying the
                // decoded text.
                return error instanceof AuthFailureError
                        ? new AuthFailureError(response) { public String getMessage() { return text; } }
                        : new ServerError(response) { public String getMessage() { return text; } };
            }
        });
    }
}
