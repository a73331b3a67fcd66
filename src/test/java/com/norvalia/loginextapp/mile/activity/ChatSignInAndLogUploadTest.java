/*
 * Resets shared Firebase sign-in and storage state by reflection, writes an API-call log through
 * FirebaseStorageUtility, then logs in and builds MainActivity. It waits for the local log folder
 * to empty and searches the stored uploads for a zip under the user's folder whose first entry is
 * the log file. The Auth and Storage instances keep their state between tests, which is why the
 * test clears it first.
 */
package com.norvalia.loginextapp.mile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;
import com.norvalia.loginextapp.mile.Harness;
import com.norvalia.loginextapp.mile.utility.FirebaseStorageUtility;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Login signs the user in to the chat service; the main screen then uploads the API-call log. */
@RunWith(RobolectricTestRunner.class)
public class ChatSignInAndLogUploadTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        FirebaseApp.clearInstancesForTest();
    }

    /** The sign-in stand-in lives as long as the JVM: start with nobody signed in. */
    private static void signOut() throws Exception {
        // Setting the private currentUser field to null logs out without any call, so the sign-in
        // checked below can only come from this login.
        Field user = FirebaseAuth.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(FirebaseAuth.getInstance(), null);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, byte[]> storedFiles() throws Exception {
        Field objects = FirebaseStorage.class.getDeclaredField("objects");
        objects.setAccessible(true);
        // The private objects map holds each upload's path and bytes; the test clears it and reads
        // it directly.
        return (Map<String, byte[]>) objects.get(FirebaseStorage.getInstance());
    }

    @Test
    public void loginSignsInTheChatUserAndTheMainScreenUploadsTheLog() throws Exception {
        Harness.freshServer();
        signOut();
        // Clearing the map means that only this test's upload can match the search below.
        storedFiles().clear();
        // a scan screen logs its API calls
        FirebaseStorageUtility.getInstance().writeDataToFile(app, "POST /inscan 200", "APICallLogs.txt");
        // Log files go to the LNMile folder under the app's external Downloads directory.
        File logs = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "LNMile");
        assertTrue(new File(logs, "APICallLogs.txt").exists());

        Robolectric.buildActivity(MainActivity.class, Harness.logIn(Harness.USER, Harness.PASSWORD)).setup();
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        // A sign-in with this chat address and password succeeds after the login.
        assertTrue(FirebaseAuth.getInstance().signInWithEmailAndPassword("chat.manager_1001@chat.example", "CHAT_PASSWORD_PLACEHOLDER").isSuccessful());

        // An empty folder shows the upload finished and the local log files were deleted.
        Harness.waitUntil(() -> logs.list().length == 0);
        String uploaded = null;
        for (Map.Entry<String, byte[]> upload : storedFiles().entrySet()) {
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(upload.getValue()))) {
                ZipEntry entry = zip.getNextEntry();
                // Only a key like /LNMile/1001/123.zip counts, and only when the zip's first entry
                // is APICallLogs.txt; other uploads are skipped.
                if (upload.getKey().matches("/LNMile/1001/\\d+\\.zip") && entry != null && entry.getName().equals("APICallLogs.txt")) {
                    uploaded = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
        }
        // The line comes back with a newline added, so "POST /inscan 200" is stored as "POST
        // /inscan 200\n".
        assertEquals("POST /inscan 200\n", uploaded);
    }
}
