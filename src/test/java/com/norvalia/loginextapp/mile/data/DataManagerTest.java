/*
 * Sends a GET for the date-format client property through DataManager.jsonObjectRequestWithHeaders
 * and captures the VolleyError handed to the callback. It then checks that the refusal is a 401
 * which CommonUtility.isAuthServerError counts as an auth error. Two cases are tried: no session
 * after a server reset, and header values the server never issued. A success callback fails the
 * test, since neither case carries a valid session.
 */
package com.norvalia.loginextapp.mile.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.firebase.FirebaseApp;
import com.norvalia.loginextapp.mile.Harness;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** The session that the *WithHeaders requests carry, as the server checks it. */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        FirebaseApp.clearInstancesForTest();
    }

    private VolleyError errorOfPropertyList() {
        // The callback may run on a Volley thread, so the error is passed back through an
        // AtomicReference, and the test polls until it is set.
        AtomicReference<VolleyError> error = new AtomicReference<>();
        DataManager.getInstance(app).jsonObjectRequestWithHeaders(Request.Method.GET,
                NorvaliaConstants.CLIENT_PROPERTIES_URL + NorvaliaConstants.PROPERTY_DATEFORMAT, null, new DataManager.VolleyJsonCallBack() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        throw new AssertionError("answered without a valid session: " + result);
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        error.set(volleyError);
                    }
                });
        Harness.waitUntil(() -> error.get() != null);
        return error.get();
    }

    @Test
    public void requestsWithoutAValidSessionAreRefusedAsAuthErrors() {
        // The server is reset with no login, so the request carries no session at all.
        Harness.freshServer();
        VolleyError noSession = errorOfPropertyList();
        assertEquals(401, noSession.networkResponse.statusCode);
        assertTrue(CommonUtility.isAuthServerError(app, noSession));

        // These stored values are the ones the request sends as its session; values the server
        // never issued must still be refused.
        DataManager.getInstance(app).writeString("WWW-Authenticate", "ended-or-made-up");
        DataManager.getInstance(app).writeString("CLIENT_SECRET_KEY", "key");
        assertTrue(CommonUtility.isAuthServerError(app, errorOfPropertyList()));
    }
}
