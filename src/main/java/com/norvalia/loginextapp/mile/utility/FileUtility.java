/*
 * Downloads an APK over HTTP into the app's external files directory and shows progress in a
 * caller-supplied dialog. It then hands the file to the system package installer through a
 * FileProvider content URI. downloadFile does blocking network I/O on the calling thread and posts
 * every view change through runOnUiThread, so it must run off the main thread. The static file
 * field links the download to installAPKFile, which reads it. checkIfAPKAvailable removes the same
 * path, for example after an update has been applied.
 */
package com.norvalia.loginextapp.mile.utility;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.norvalia.loginextapp.mile.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileUtility {
    public static final String apkFilePath = "wbfwrhrijfrfwf/";
    /**
     * Set by downloadFile and read by installAPKFile, so installing is only valid after a download
     * has assigned it.
     */
    static File file;

    public static void  downloadFile(final Activity activity, String url, final Dialog dialog) {

        LoggerUtility.d("OTA", "OTA started");
        LoggerUtility.d("OTA", url);

        // The dialog must contain progress_bar and cur_pg_tv views, or the later UI updates fail.
        final ProgressBar progressBar = ( ProgressBar) dialog.findViewById(R.id.progress_bar);
        activity.runOnUiThread(new Runnable() {
            public void run() {
                //show dialog
                dialog.show();
                dialog.setCancelable(false);
                progressBar.setProgress(0);
                progressBar.setProgressDrawable(
                        ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.custom_progress_bar_horizontal));
            }
        });

        final TextView cur_val = dialog.findViewById(R.id.cur_pg_tv);
        activity.runOnUiThread(new Runnable() {
            public void run() {
                cur_val.setText("Starting download...");
            }
        });
        LoggerUtility.d("OTA", "Starting download...");

        HttpURLConnection c = null;
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            URL url1 = new URL(url);
            c = (HttpURLConnection) url1.openConnection();
            c.setRequestMethod("GET");
            c.setDoOutput(false);
            c.connect();

            String PATH = activity.getExternalFilesDir(null).toString();
            File folder = new File(PATH);

            // apkFilePath is a subfolder under the external files directory. Missing parent
            // folders are created before the stream opens the file.
            file = new File(folder, apkFilePath + "/mile-app-release.apk");

            if (file.getParentFile().exists() == false) {
                file.getParentFile().mkdirs();

            }
            fos = new FileOutputStream(file);

            is = c.getInputStream();
            // Can be -1 when the server sends no length, which the install check below accepts.
            final int totalSize = c.getContentLength();
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    progressBar.setMax(totalSize);
                }
            });

            byte[] buffer = new byte[1024];
            int len1 = 0;
            int downloaded = 0;
            while ((len1 = is.read(buffer)) > 0) {
                fos.write(buffer, 0, len1);
                downloaded += len1;
                // A final copy is needed because the posted Runnable runs later and may not read
                // the changing counter. For example, 512000 bytes of 1024000 shows "Downloaded
                // 500KB / 1000KB (50%)".
                final int finalDownloaded = downloaded;
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        //Do your UI operations like dialog progress bar increase here
                        progressBar.setProgress(finalDownloaded);
                        final float per = ((float) finalDownloaded / totalSize) * 100;
                        cur_val.setText("Downloaded " + finalDownloaded / 1024 + "KB / " + totalSize / 1024 + "KB (" + (int) per + "%)");

                    }
                });
            }
            // Closes the file before its length is compared with the expected size. The later
            // closeQuietly call then finds it already closed.
            fos.close();

            activity.runOnUiThread(new Runnable() {
                public void run() {
                }
            });

            // install only when the whole file has been written
            if (totalSize < 0 || totalSize == file.length()) {


                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                installAPKFile(activity);
            }
        } catch (final MalformedURLException e) {
            // Each failure path logs the error, shows a toast on the UI thread and finishes the
            // activity.
            LoggerUtility.e("OTA", e.getMessage());
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    MyCustomToast.makeText(activity, "Error : MalformedURLException " + e, Toast.LENGTH_LONG).showMessage();
                    activity.finish();
                }
            });
            e.printStackTrace();
        } catch (final IOException e) {
            LoggerUtility.e("OTA", e.getMessage());
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    MyCustomToast.makeText(activity, "Error : IOException " + e, Toast.LENGTH_LONG).showMessage();
                    activity.finish();
                }
            });
            e.printStackTrace();
        } catch (final Exception e) {
            LoggerUtility.e("OTA", e.getMessage());
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    MyCustomToast.makeText(activity, "Error : Please check your <span id=\"IL_AD4\" class=\"IL_AD\">internet connection</span> " + e, Toast.LENGTH_LONG).showMessage();
                    activity.finish();
                }
            });
        } finally {
            closeQuietly(fos);
            closeQuietly(is);
            if (c != null) {
                c.disconnect();
            }
        }
    }

    /**
     * Null-tolerant close that logs and swallows an IOException, so cleanup in finally blocks
     * never throws.
     */
    static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    private static void installAPKFile(Activity activity) {

        //for installing apk file.
        Intent promptInstall = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        // The authority is the package name plus ".provider" and must match a provider declared
        // for this app. The read-URI grant lets the installer open the file.
        Uri fileUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        LoggerUtility.e("File", fileUri + "");
        promptInstall.setDataAndType(fileUri, "application/vnd.android.package-archive");
        promptInstall.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        promptInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        promptInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // The activity is finished before the installer is launched. The NEW_TASK and CLEAR_TASK
        // flags start the installer in a task of its own.
        activity.finish();
        activity.startActivity(promptInstall);
    }


    /*
     * Method For Deleting .apk file.
     */
    public static void checkIfAPKAvailable(Context context) {
        LoggerUtility.e("File", "Cheking to delete apk.");
        // Builds the same path downloadFile writes. Nothing happens when no file is there.
        File file = new File(context.getExternalFilesDir(null), apkFilePath + "/mile-app-release.apk");
        if (file.exists()) {
            if (file.delete()) {
                LoggerUtility.e("File", "File Deleted");
            }

        }
    }
}
