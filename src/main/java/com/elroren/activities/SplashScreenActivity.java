/*
 * Shows a full-screen splash image, sets up AdBlocker, and after a three second delay either opens
 * MainActivity or asks for permission to write to external storage. The permission state is
 * checked once in onCreate, and the delayed runnable acts on that captured value. When the request
 * is answered, a grant opens MainActivity and a denial shows a dialog that offers the app's
 * settings page or closes the app. onDestroy removes the pending runnable so it cannot fire after
 * the activity is gone.
 */
package com.elroren.activities;

import static android.content.ContentValues.TAG;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import java.io.File;

public class SplashScreenActivity extends Activity {

    // Splash screen timer
    private static int SPLASH_TIME_OUT = 3000;
    File feedFile;
    String fileName;
    /**
     * Request code that onRequestPermissionsResult matches to recognise this storage request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Created on the main thread, so the delayed runnable runs on the UI thread and can be removed
     * in onDestroy.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Build the splash screen layout
        setDeviceDetailsAndSplashScreen();
        //Block ADs
        AdBlocker.init(this);

        //Check Permission
        final boolean status = isStoragePermissionGranted();

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // This method will be executed once the timer is over
                // Start your app main activity
                if(status) {
                    Intent i = new Intent(SplashScreenActivity.this, MainActivity.class);
                    startActivity(i);

                    // close this activity
                    finish();
                }else{
                    // Without the permission, the request is raised only after the splash delay,
                    // and the answer arrives in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(SplashScreenActivity.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
                }
            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash before the timer is over cancels its callback.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void setDeviceDetailsAndSplashScreen(){
        LinearLayout ll = new LinearLayout(this);
        ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ll.setOrientation(LinearLayout.VERTICAL);

        setContentView(ll);

        //Load splash screen based on the resolution device
        int resId = getResources().getIdentifier("splash_screen",
                "drawable", getPackageName());
        ll.setBackgroundDrawable(getResources().getDrawable(resId));
    }

    public  boolean isStoragePermissionGranted() {
        // Permissions are granted at run time only from API 23 on, so only there is the current
        // grant checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG,"Permission is granted");
                return true;
            } else {
                Log.v(TAG,"Permission is revoked");
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            Log.v(TAG,"Permission is granted");
            return true;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this activity's storage request code is handled; any other code leads to no action.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:

                // Checking whether user granted the permission or not.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent i = new Intent(SplashScreenActivity.this, MainActivity.class);
                    startActivity(i);

                    // close this activity
                    finish();
                    Log.e(TAG, "Permission Granted, Now you can use local drive .");

                } else {
                    // Also reached when grantResults is empty, as happens when the request is
                    // interrupted.
                    Log.e(TAG, "Permission Denied, You cannot use local drive .");
                    showAlert();
                }
                break;
        }
    }
    public  void showAlert(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Application needs Write Permission to access the to work on offline mode, Please enable Store permission from Settings-Apps & Notification - App Permission- Store");
        builder.setCancelable(true);
        builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Opens this app's details page in system settings as a new task kept out
                        // of history and recents, then closes the splash, so the app must be
                        // started again after granting.
                        Intent intent = new Intent();
                        intent.setAction(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(
                                Uri.parse("package:" + getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(intent);
                        finish();
                        dialog.cancel();
                    }
                });

        builder.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Declining closes the splash without opening MainActivity.
                        finish();
                        dialog.cancel();
                    }
                });

        builder.create().show();
    }
}
