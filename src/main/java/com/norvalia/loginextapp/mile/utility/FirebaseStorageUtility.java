/*
 * Collects text logs in the app's Downloads/LNMile folder and archives them. The archive is then
 * uploaded to Firebase Storage. writeDataToFile appends lines to a named file there. CompressFiles
 * zips APICallLogs.txt from that folder into an archive named after the current milliseconds on a
 * background thread. On the main thread it then calls uploadLoggerToFirebase, which stores the
 * archive under /LNMile/<userId>/. zip deletes the source files once the archive is complete, so
 * the log starts over. Upload results reach the caller only through FirebaseUploadStatus.
 */
package com.norvalia.loginextapp.mile.utility;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FirebaseStorageUtility {
    private final String TAG = "FirebaseStorageUtility";
    private static FirebaseStorageUtility instance = null;

    private FirebaseStorageUtility() {
        // Exist to defeat instantiation.
    }

    /**
     * Lazily creates the single instance on first call. There is no locking, so it assumes calls
     * from one thread.
     */
    public static FirebaseStorageUtility getInstance() {
        if (instance == null) {
            instance = new FirebaseStorageUtility();
        }
        return instance;
    }

    /**
     * writeDataToFile Safely writes data into a file
     */
    public void writeDataToFile(Context context, String data, String fileName) {

        // Write permission is checked only on API 32 and below. Newer versions write without that
        // check.
        if (Build.VERSION.SDK_INT <= 32 && !CommonUtility.checkWriteExternalPermission(context))
            return;

        FileOutputStream fileOutputStream = null;

        try {
            File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "LNMile");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (dir.exists()) {
                File logFile = new File(dir, fileName);
                dir.mkdirs();
                if (!logFile.exists()) logFile.createNewFile();
                // Opens in append mode and writes one line per call, so repeated calls build up a
                // log. The bytes use the platform default charset.
                fileOutputStream = new FileOutputStream(logFile, true);
                fileOutputStream.write((data + "\n").getBytes());
                fileOutputStream.flush();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        } finally {
            try {
                fileOutputStream.close();
            } catch (Exception ioe) {
                Log.e(TAG, "Error while closing stream: " + ioe);
            }
        }
    }

    /**
     * Uploads only when a Firebase user is signed in, and reports failure otherwise. Any exception
     * thrown while setting up also reports failure, including a null file from a failed zip.
     */
    public static void uploadLoggerToFirebase(File dir, File drivefile, String rider_user_id, FirebaseUtility fu, FirebaseUtility.FirebaseUploadStatus firebaseUploadStatus) {


        try {
            //create reference
            if (fu.getFirebaseAuth().getCurrentUser() != null) {
                StorageReference mStorageRef;
                if (!dir.exists()) {
                    dir.mkdir();//If there is no folder it will be created.
                }

                mStorageRef = fu.getFirebaseStorageReference();
                Uri uri = Uri.fromFile(drivefile);
                // The remote path is /LNMile/<user id>/<local file name>, so each timestamped
                // archive gets its own object.
                StorageReference ref = mStorageRef.child("/LNMile/" + rider_user_id + "/" + uri.getLastPathSegment());
                Log.i("uploadLoggerToFirebase", "Uploading " + drivefile.getName());
                ref.putFile(uri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        // Success is reported first, and then the local archive is deleted. Delete
                        // errors are caught so they do not affect the reported result.
                        firebaseUploadStatus.onUploadSuccess();
                        Uri downloadUrl = taskSnapshot.getUploadSessionUri();
                        Log.e("uploadLoggerToFirebase", "onSuccess: $downloadUrl");
                        try {
                            drivefile.delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        firebaseUploadStatus.onUploadFailure();
                        Log.e("uploadLoggerToFirebase", "onFailure: ");
                        exception.printStackTrace();
                    }
                });
            } else {
                firebaseUploadStatus.onUploadFailure();
            }
        } catch (Exception e) {
            e.printStackTrace();
            firebaseUploadStatus.onUploadFailure();
        }
    }

    /**
     * Zips the API call log in doInBackground and uploads the result in onPostExecute. The execute
     * parameters are not read.
     */
    public static class CompressFiles extends AsyncTask<String, Integer, File> {
        private final String userID;
        private final Context context;
        FirebaseUtilityImpl firebaseUtility;
        FirebaseUtility.FirebaseUploadStatus firebaseUploadStatus;

        public CompressFiles(String userID, Context context, FirebaseUtility.FirebaseUploadStatus firebaseUploadStatus) {
            this.userID = userID;
            this.context = context;
            firebaseUtility = new FirebaseUtilityImpl(context);
            this.firebaseUploadStatus = firebaseUploadStatus;
            LoggerUtility.i("CompressFiles", "CompressFiles firebaseUtility == null " + (firebaseUtility == null));
        }

        @Override
        protected File doInBackground(String... params) {
            if (firebaseUtility == null) {
                return null;
            }

            File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "LNMile");
            // Returns null only when the LNMile folder cannot be created. The archive itself is
            // written later by zip.
            File zipFile = createZipFile(dir, System.currentTimeMillis() + ".zip");

            if (zipFile != null) {
                String zipFileName = zipFile.getAbsolutePath();
                File loggerFile = new File(dir, "APICallLogs.txt");
                List<File> files = new ArrayList<>();
                // Only APICallLogs.txt is archived. zip skips it if it is missing or unreadable.
                files.add(loggerFile);
                if (files.size() > 0) {
                    FirebaseStorageUtility.zip(files, zipFileName);
                }
            }
            return zipFile;
        }

        @Override
        protected void onPostExecute(File result) {
            LoggerUtility.d("uploadLoggerToFirebase", "ZIP COMPLETED");
            FirebaseStorageUtility.uploadLoggerToFirebase(
                    new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "LNMile"), result,
                    userID, firebaseUtility, firebaseUploadStatus
            );
        }
    }

    /**
     * Zip
     * */
    public static void zip(List<File> zipFiles, String zipFileName) {
        FileOutputStream fileOutputStream = null;
        ZipOutputStream zipOutputStream = null;
        BufferedInputStream origin = null;
        boolean zipped = false;
        try {
            fileOutputStream = new FileOutputStream(zipFileName);
            zipOutputStream = new ZipOutputStream(new BufferedOutputStream(fileOutputStream));
            byte[] buff = new byte[2048];

            for (int i = 0; i < zipFiles.size(); i++) {
                if (!zipFiles.get(i).exists() || !zipFiles.get(i).canRead()) {
                    continue;
                }
                FileInputStream fi = new FileInputStream(zipFiles.get(i));

                origin = new BufferedInputStream(fi, 2048);
                ZipEntry entry = new ZipEntry(zipFiles.get(i).getName());

                ///append it after the zip-file
                zipOutputStream.putNextEntry(entry);
                int count;
                while ((count = origin.read(buff, 0, 2048)) != -1) {
                    zipOutputStream.write(buff, 0, count);
                }

                origin.close();
            }

            zipOutputStream.close();
            zipped = true;
        } catch (Exception e) {
            e.printStackTrace();
            FileUtility.closeQuietly(origin);
            FileUtility.closeQuietly(zipOutputStream);
            FileUtility.closeQuietly(fileOutputStream);
            new File(zipFileName).delete();
        } finally {
            for (File zFile : zipFiles) {
                // delete all zipped files if it exists
                if (zipped) zFile.delete();
            }
        }
    }

    /**
     * Only builds the File object, creating the folder if needed; it creates no file on disk.
     */
    private static File createZipFile(File dir, String fileName) {
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                // directory cant be created
                return null;
            }
        }
        File zipFile = new File(dir, fileName);
        return zipFile;
    }
}
