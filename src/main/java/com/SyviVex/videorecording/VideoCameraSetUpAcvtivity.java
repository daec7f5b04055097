/*
 * Presents a screen where the user picks the front or back camera before recording. It receives
 * song details as intent extras and passes them unchanged to the chosen recording activity.
 * onCreate first loads purchase rows from SQLite and checks the download flags in rows 6, 7 and 8.
 * Those flags decide which promotional dialog opens, or whether the listening alert opens
 * directly, before the views are wired up. Camera taps are gated by runtime permission checks that
 * go through a helper instance of the home activity, and onRequestPermissionsResult then either
 * re-asks for the permissions or sends the user to the app's settings page. Every dialog sizes its
 * window from the display height after it is shown.
 */
package com.SyviVex.videorecording;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.SyviVex.BNBMusicalBuyMore_Android;
import com.SyviVex.BNBMusicalHome_android;
import com.SyviVex.BNBMusicalSingAndDance_Android;
import com.SyviVex.R;
import com.SyviVex.database.MySQLiteHelper;
import com.SyviVex.model.ModelItemsDatabase;

import java.util.ArrayList;
import java.util.Random;

/**
 * Handles clicks for the navigation icons and both camera icons itself through onClick, switching
 * on the view id.
 */
public class VideoCameraSetUpAcvtivity extends Activity implements View.OnClickListener {
    LinearLayout animationLayout;
    ImageView menuImageview,homeImageview,backImageView;
    ImageView backCamera_imageview,frontcamera_imageview;
    /**
     * Filled from the launching intent's extras in onCreate and copied under the same keys into
     * the intent for the recording activity.
     */
    String id,songname,instructor,instructor_step,kids_video,audio,book_video,bookvideoname,isdownload;
    private PopupWindow pwindo;
    Typeface custom_font;
    /**
     * Replaced in onCreate by the rows the database returns; only the download flags at indices 6,
     * 7 and 8 are read.
     */
    public ArrayList<ModelItemsDatabase> inappdata = new ArrayList<ModelItemsDatabase>();
    MySQLiteHelper database;

    int SUM=0;
    ArrayList<String> d = new ArrayList<String>();
    Integer[] imageArray = { R.drawable.on_thebus, R.drawable.the_appletree, R.drawable.at_thebeach, R.drawable.the_lostegg,
            R.drawable.the_picnic, R.drawable.rory_the_lion};
    /**
     * Holds 1 or 2 from getCameraCount; 1 disables the front camera icon in onCreate.
     */
    int CAMERA_VALUE=1;
    Camera camera;
    /**
     * Created with new rather than started as an activity, and used here only for its permission
     * check, permission array, pending flag and dialog helper.
     */
    BNBMusicalHome_android objectBNBMusicalHome_android = new BNBMusicalHome_android();


    /**
     * Returns to VideoRecordingActivity and finishes this screen, so going back does not leave
     * this activity on the stack; the back icon also calls this method.
     */
    @Override
    public void onBackPressed() {

        Intent bacIntent=new Intent(this,VideoRecordingActivity.class);
        startActivity(bacIntent);
        finish();

    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.vide_camera_setup_layout);

        // Loaded once here and applied to the three text views of the listening alert dialog.
        custom_font = Typeface.createFromAsset(getAssets(), "Benguiat_Frisky_ATT.ttf");

        /*********Sqlite database************/

        database = new MySQLiteHelper(this);
        // The row list must hold at least nine entries, because indices 6 to 8 are read before the
        // try block below; a shorter list throws IndexOutOfBoundsException out of onCreate.
        inappdata = database.getAllBuyNowData();

        Log.i("MSG", " value 1 " + inappdata.get(6).getDownload() + "  value 2 " + inappdata.get(7).getDownload());
        // A value of "0" is treated as not downloaded; when all three rows are "0", one of the two
        // single-item dialogs is picked at random.
        if (inappdata.get(6).getDownload().equals("0") && inappdata.get(7).getDownload().equals("0") && inappdata.get(8).getDownload().equals("0"))
        {
            Random r = new Random();
            int min = 0;
            int max = 3;
            // nextInt(3) returns 0, 1 or 2, so Result 0 (one chance in three) opens the 199 dialog
            // and 1 or 2 (two chances in three) open the 249 dialog.
            int Result = r.nextInt(max - min) + min;
            Log.i("sp", "here 2 " + Result);

            if (Result == 0) {
                showDialogAdvertise199();

            } else {
                showDialogAdvertise249();
            }

        } else {
            // Otherwise the first row still at "0", checked in the order 6, 7, 8, picks the
            // dialog; when none is "0", only the listening alert is shown.
            if (inappdata.get(6).getDownload().equals("0"))
            {

                showDialogAdvertise199();

            } else {
                if (inappdata.get(7).getDownload().equals("0"))
                {


                    showDialogAdvertise249();


                } else {
                    if (inappdata.get(8).getDownload().equals("0"))
                    {

                        showDialogAdvertiseAll();

                    }
                    else
                    {

                        showDialogForListeningAlert();

                    }
                }

            }
        }




        // Any exception while binding views or reading extras is printed and swallowed, so later
        // steps are skipped silently; for example, a missing extras bundle stops the camera icons
        // from getting listeners.
        try {

            animationLayout=(LinearLayout)findViewById(R.id.animationLayout);

            menuImageview=(ImageView)findViewById(R.id.menuImage);
            homeImageview=(ImageView)findViewById(R.id.homeImage);
            backImageView=(ImageView)findViewById(R.id.backImage);



            menuImageview.setOnClickListener(this);
            homeImageview.setOnClickListener(this);
            backImageView.setOnClickListener(this);
            Intent intentvalues=getIntent();

                // These keys must match the ones the launching screen sets, because the same keys
                // are written again when forwarding to the recording activity.
                id=intentvalues.getExtras().getString("id");
                songname=intentvalues.getExtras().getString("title");
                instructor=intentvalues.getExtras().getString("instructor");
                instructor_step=intentvalues.getExtras().getString("instructor_step");
               kids_video=intentvalues.getExtras().getString("kids_video");
                audio=intentvalues.getExtras().getString("audio");
                book_video=intentvalues.getExtras().getString("video_book");
                bookvideoname=intentvalues.getExtras().getString("video_bookname");
                isdownload=intentvalues.getExtras().getString("isdownload");




            frontcamera_imageview = (ImageView) findViewById(R.id.frontCameraImageView);
            backCamera_imageview = (ImageView) findViewById(R.id.backCameraImageView);


            // getCameraCount reports fewer than two cameras as 1, so only the back camera stays
            // selectable.
            CAMERA_VALUE = getCameraCount();
            Log.i("Camera","value is "+CAMERA_VALUE);
            if (CAMERA_VALUE == 1) {
                // mutate() gives this view its own drawable state, so the alpha of 70 out of 255
                // dims only this icon and not other users of the same drawable resource.
                frontcamera_imageview.getDrawable().mutate().setAlpha(70);
                frontcamera_imageview.invalidate();
                // The front icon also never receives a click listener in this branch, so tapping
                // it does nothing.
                frontcamera_imageview.setClickable(false);

                backCamera_imageview.setOnClickListener(this);


                Toast.makeText(this, "No Front camera", 3000).show();
            }else {
                backCamera_imageview.setOnClickListener(this);
                frontcamera_imageview.setOnClickListener(this);

            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    public void onClick(View v) {
        // Navigation icons replace this screen with another activity; camera icons start recording
        // only when permissions allow.
        switch (v.getId()) {
            case R.id.backImage:
                onBackPressed();

                break;
            case R.id.menuImage:

                Intent menuIntent=new Intent(this, BNBMusicalSingAndDance_Android.class);
                startActivity(menuIntent);
                finish();


                break;

            case R.id.homeImage:

                Intent homeIntent=new Intent(this, BNBMusicalHome_android.class);
                startActivity(homeIntent);
                finish();



                break;
            case R.id.frontCameraImageView:
                // Because && binds tighter than ||, this reads as (permissions granted and API 23
                // or later) or below API 23; below 23 no runtime check is made.
                if (objectBNBMusicalHome_android.checkRuntimePermission(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {


                    // Forwards every extra received in onCreate under the same key, even when its
                    // value is null.
                    Intent nextIntent = new Intent(this, FrontCameraRecordingActivity.class);
                    nextIntent.putExtra("id", id);
                    nextIntent.putExtra("title", songname);
                    nextIntent.putExtra("instructor", instructor);
                    nextIntent.putExtra("instructor_step", instructor_step);
                    nextIntent.putExtra("kids_video", kids_video);
                    nextIntent.putExtra("audio", audio);
                    nextIntent.putExtra("video_book", book_video);
                    nextIntent.putExtra("video_bookname", bookvideoname);
                    nextIntent.putExtra("isdownload", isdownload);

                    startActivity(nextIntent);
                    finish();
                } else {
                    // The request result arrives in onRequestPermissionsResult, which does not
                    // start recording, so the user has to tap the camera icon again after
                    // granting.
                    ActivityCompat.requestPermissions(this, objectBNBMusicalHome_android.totalPermissions, BNBMusicalHome_android.RUNTIME_REQUEST_CODE);
                }
                break;

            case R.id.backCameraImageView:
                // Same permission condition as the front camera case, but it opens
                // BackCameraRecordingActivity.
                if (objectBNBMusicalHome_android.checkRuntimePermission(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                    Intent nextIntent1 = new Intent(this, BackCameraRecordingActivity.class);
                    nextIntent1.putExtra("id", id);
                    nextIntent1.putExtra("title", songname);
                    nextIntent1.putExtra("instructor", instructor);
                    nextIntent1.putExtra("instructor_step", instructor_step);
                    nextIntent1.putExtra("kids_video", kids_video);
                    nextIntent1.putExtra("audio", audio);
                    nextIntent1.putExtra("video_book", book_video);
                    nextIntent1.putExtra("video_bookname", bookvideoname);
                    nextIntent1.putExtra("isdownload", isdownload);

                    startActivity(nextIntent1);
                    finish();

                } else {
                    ActivityCompat.requestPermissions(this, objectBNBMusicalHome_android.totalPermissions, BNBMusicalHome_android.RUNTIME_REQUEST_CODE);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The helper is given the grant results first, and pendingpermissions is read only after
        // that call.
        objectBNBMusicalHome_android.checkPermissionAccess(grantResults);
        // Empty grantResults, which occur when the request is interrupted, skip both the re-ask
        // dialog and the settings dialog.
        if (grantResults.length > 0 && objectBNBMusicalHome_android.pendingpermissions == true) {
            // If the system would still show a rationale for any of the four permissions, the user
            // is told why and the OK button asks again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (ActivityCompat.shouldShowRequestPermissionRationale(VideoCameraSetUpAcvtivity.this, Manifest.permission.CAMERA)
                    || ActivityCompat.shouldShowRequestPermissionRationale(VideoCameraSetUpAcvtivity.this, Manifest.permission.RECORD_AUDIO)
                    || ActivityCompat.shouldShowRequestPermissionRationale(VideoCameraSetUpAcvtivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(VideoCameraSetUpAcvtivity.this, Manifest.permission.READ_EXTERNAL_STORAGE))) {
                showMessageOKCancel("Kindly allow access to all the permissions to continue.",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                                    requestPermissions(objectBNBMusicalHome_android.totalPermissions, BNBMusicalHome_android.RUNTIME_REQUEST_CODE);
                                }
                            }
                        });
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(VideoCameraSetUpAcvtivity.this, Manifest.permission.CAMERA)
                    || !ActivityCompat.shouldShowRequestPermissionRationale(VideoCameraSetUpAcvtivity.this, Manifest.permission.RECORD_AUDIO)
                    || !ActivityCompat.shouldShowRequestPermissionRationale(VideoCameraSetUpAcvtivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || !ActivityCompat.shouldShowRequestPermissionRationale(VideoCameraSetUpAcvtivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                objectBNBMusicalHome_android.permissionRequestDailogMessage(VideoCameraSetUpAcvtivity.this, "This application cannot run because it does not have all the permissions required for audio/video recording." +
                                " Please enable the permissions, in App info.",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    Intent intentAppInfo = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // The "package:" URI with this app's package name opens the
                                    // details page for this app itself.
                                    intentAppInfo.setData(Uri.parse("package:" + getPackageName()));
                                    startActivity(intentAppInfo);
                                }
                            }
                        });
            }
        }
    }

    /**
     * OK runs the given listener and Cancel only dismisses; setCancelable(false) stops back
     * presses from closing the dialog.
     */
    public void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Maps 0 or 1 cameras to 1 and two or more to 2, so a device reporting zero cameras is still
     * treated as back-camera-only.
     */
    private int getCameraCount() {
        int count;
        if (Camera.getNumberOfCameras() < 2) {
            count = 1;
        } else {
            count = 2;
        }
        return count;

    }

    /**
     * Promotional dialog with two buy buttons; each opens the purchase screen with DOWN_POS set to
     * 6 or 8, the same indices whose flags onCreate checks.
     */
    private void showDialogAdvertise199() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.customdialog_advertise1, null, false);
        // This overrides the true set above, so touching outside does not dismiss; the back key
        // can still cancel because setCancelable(true) remains in effect.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        View viewBuy199 = dialog.findViewById(R.id.viewBuy199);
        View viewBuyAll = dialog.findViewById(R.id.viewBuy299_1);
        ImageView imageviewCancel = (ImageView) dialog.findViewById(R.id.imageviewDelDialog199);
        viewBuy199.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent buyIntent = new Intent(VideoCameraSetUpAcvtivity.this, BNBMusicalBuyMore_Android.class);
                buyIntent.putExtra("DOWN_POS",6);
                startActivity(buyIntent);
                // Finishing here closes this screen, so returning from the purchase screen does
                // not land back on camera setup.
                finish();


            }
        });

        viewBuyAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent buyIntent = new Intent(VideoCameraSetUpAcvtivity.this, BNBMusicalBuyMore_Android.class);
                buyIntent.putExtra("DOWN_POS",8);
                startActivity(buyIntent);
                finish();


            }
        });
        imageviewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                    // Closing the advert with the icon leads straight to the listening alert;
                    // dismissing it with the back key does not.
                    dialog.cancel();
                    showDialogForListeningAlert();

            }
        });

        // The size is set after show() so the layout applies to the dialog window once it exists.
        dialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height = size.y; //this will give you height
        int width = size.x; //this will give you width
        Log.i("height", "is " + height);
        Log.i("width", "is " + width);
        // Heights of 400 to 499 lose 30, heights of 700 or more lose 200, and all others lose 300;
        // for example 480 becomes 450, 720 becomes 520 and 600 becomes 300.
        if (height >= 400 && height < 500) {
            height = height - 30;
        } else if (height >= 700) {
            height = height - 200;
        } else {
            height = height - 300;
        }
        // On OnePlus devices the width is fixed to the screen width minus 625, so a 2000 pixel
        // display gives 1375; other devices wrap the content.
        if(getDeviceName().toUpperCase().contains("ONEPLUS"))
        {  dialog.getWindow().setLayout(width - 625, height);
            Log.i("CaptureImage avi 1 ", "is " +getDeviceName().toUpperCase());
        } else {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        }

    }


    /**
     * Same flow as the 199 dialog but with its own layout; its buttons pass DOWN_POS 7 or 8.
     */
    private void showDialogAdvertise249() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.customdialog_advertise2, null, false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        ImageView imageviewCancel = (ImageView) dialog.findViewById(R.id.imageviewDelDialog249);
        View viewBuyAll = dialog.findViewById(R.id.viewBuy299_2);
        View viewBuy249 = dialog.findViewById(R.id.viewBuy249);
        viewBuy249.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent buyIntent = new Intent(VideoCameraSetUpAcvtivity.this, BNBMusicalBuyMore_Android.class);
                buyIntent.putExtra("DOWN_POS",7);
                startActivity(buyIntent);
                finish();


            }
        });

        viewBuyAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent buyIntent = new Intent(VideoCameraSetUpAcvtivity.this, BNBMusicalBuyMore_Android.class);
                buyIntent.putExtra("DOWN_POS",8);
                startActivity(buyIntent);
                finish();


            }
        });

        imageviewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                    dialog.cancel();
                    showDialogForListeningAlert();

            }
        });

        dialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height = size.y; //this will give you height
        int width = size.x; //this will give you width
        Log.i("height", "is " + height);
        Log.i("width", "is " + width);
        if (height >= 400 && height < 500) {
            height = height - 30;
        } else if (height >= 700) {
            height = height - 200;
        } else {
            height = height - 300;
        }
        if(getDeviceName().toUpperCase().contains("ONEPLUS"))
        {  dialog.getWindow().setLayout(width - 625, height);
            Log.i("CaptureImage avi 3 ", "is " +getDeviceName().toUpperCase());
        } else {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        }

    }


    /**
     * Has only a buy-all button (DOWN_POS 8) and a close icon; the width always wraps content,
     * with no device-name check.
     */
    private void showDialogAdvertiseAll() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.customdialog_advertise_all, null, false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        ImageView imageviewCancel = (ImageView) dialog.findViewById(R.id.imageviewCancelDialogAll);
        View viewBuyAll = dialog.findViewById(R.id.viewAll);
        viewBuyAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent buyIntent = new Intent(VideoCameraSetUpAcvtivity.this, BNBMusicalBuyMore_Android.class);
                buyIntent.putExtra("DOWN_POS",8);
                startActivity(buyIntent);
                finish();


            }
        });

        imageviewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    dialog.cancel();
                    showDialogForListeningAlert();

            }
        });

        dialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height = size.y; //this will give you height
        Log.i("width", "is " + height);
        // Same height rule as the other advert dialogs; for example 1080 becomes 880.
        if (height >= 400 && height < 500) {
            height = height - 30;
        } else if (height >= 700) {
            height = height - 200;
        } else {
            height = height - 300;
        }
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, height);

    }

    /**
     * Final informational dialog in every onCreate path unless an advert is dismissed with the
     * back key or a buy button is used; its OK text only closes it.
     */
    private void showDialogForListeningAlert() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.custom_dialogfor_listening_alert, null, false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView textviewMessage = (TextView) dialog.findViewById(R.id.textViewMessgListenAlert);
        TextView textviewMessage1 = (TextView) dialog.findViewById(R.id.textViewMessgListenAlert1);
        TextView textviewOk = (TextView) dialog.findViewById(R.id.textviewOk);

        textviewMessage.setTypeface(custom_font);
        textviewMessage1.setTypeface(custom_font);
        textviewOk.setTypeface(custom_font);
        textviewOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                        dialog.cancel();

            }
        });

        dialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height = size.y; //this will give you height
        int width = size.x; //this will give you width
        Log.i("hight", "is " + height + " width " + width);
        // Heights of 400 to 499 lose 100 and heights of 700 or more lose 300; heights below 400 or
        // from 500 to 699 are used unchanged, so 1080 becomes 780 and 600 stays 600.
        if (height >= 400 && height < 500) {
            height = height - 100;
        } else if (height >= 700) {
            height = height - 300;
        } else if (height >= 800) {
            height = height - 500;

        }
        // The width is a fixed 550 pixels whatever the screen size.
        dialog.getWindow().setLayout(550
                , height);

    }
    /**
     * Avoids repeating the manufacturer when the model string already begins with it; for example
     * manufacturer "abc" with model "X1" gives "Abc X1".
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // startsWith is case-sensitive, so a model that repeats the manufacturer in a different
        // case still gets the manufacturer prepended.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }


    /**
     * Returns "" for null or empty input and otherwise upper-cases only the first character,
     * leaving the rest as given.
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }
}
