/*
 * Home screen with three tiles: one starts a gallery pick for editing, one opens the saved-work
 * grid, and one shares the app link. onCreate shows an interstitial and runs init, which stores
 * the screen width in Constant.deviceWidth, wires the tiles and, from API 23, requests storage and
 * camera permissions. It then refreshes the ad frame. A picked image is resolved to a file path by
 * RealPathUtil and handed to PIPActivity. Back opens a rating dialog until the user has submitted
 * it once; after that, the isRate preference lets back close the screen directly.
 */
package com.syneno.photoeffects.pipcamera.ui.activityes;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.syneno.photoeffects.pipcamera.R;
import com.syneno.photoeffects.pipcamera.utils.Constant;
import com.syneno.photoeffects.pipcamera.utils.MyAdsLoader;
import com.syneno.photoeffects.pipcamera.utils.MyPreference;
import com.syneno.photoeffects.pipcamera.utils.RealPathUtil;
import com.syneno.photoeffects.pipcamera.views.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class StartActivity extends AppCompatActivity implements View.OnClickListener {
    public static int FIRST_PAGE = 10;
    public static final int LOOPS = 1000;
    private static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    /**
     * Request code for the gallery pick. onActivityResult acts on this code only.
     */
    protected static final int SELECT_FILE = 221;
    protected static final int SELECT_FILE2 = 222;
    protected static final int SELECT_FILE3 = 223;
    protected static final int SELECT_FILE333 = 333;
    public static int count = 5;
    /**
     * Rating dialog, kept in a field so that its button listeners can dismiss it.
     */
    Dialog dialog;
    String categoryName = "PIP Camera";
    LinearLayout lin_cat1;
    LinearLayout lin_cat2;
    LinearLayout lin_cat3;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_start);

        if (MyAdsLoader.isShowFirst) {
            MyAdsLoader.getInstance(StartActivity.this).showInterstitialAd(StartActivity.this, 1);
        } else {
            MyAdsLoader.getInstance(StartActivity.this).showInterstitialAd(StartActivity.this, 3);
        }


        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        init();

        FrameLayout adsLayout = ((FrameLayout) findViewById(R.id.frm_adview));

        MyAdsLoader.getInstance(StartActivity.this).refreshAd(StartActivity.this, adsLayout);


    }

    /**
     * Must run after setContentView, because it looks up the tile views. The width goes into the
     * static Constant.deviceWidth so that it can be read outside this activity.
     */
    public void init() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int heightPixels = displayMetrics.heightPixels;
        Constant.deviceWidth = displayMetrics.widthPixels;

        this.lin_cat1 = (LinearLayout) findViewById(R.id.lin_cat1);
        this.lin_cat2 = (LinearLayout) findViewById(R.id.lin_cat2);
        this.lin_cat3 = (LinearLayout) findViewById(R.id.lin_cat3);
        // Runtime permission requests exist only from API 23. Below that level, the permissions
        // granted at install apply.
        if (Build.VERSION.SDK_INT >= 23) {
            AddMyPermissions();
        }
        this.lin_cat1.setOnClickListener(this);
        this.lin_cat2.setOnClickListener(this);
        this.lin_cat3.setOnClickListener(this);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a picture picked from the lin_cat1 picker is handled. Results for any other
        // request code, including request 1 to PIPActivity, are ignored.
        if (resultCode == RESULT_OK && requestCode == SELECT_FILE) {
            // Data is absent when the picker returns OK without an image, and that case gets a
            // toast.
            if (intent.getData() != null) {
                String path = "";
                Uri data = intent.getData();
                if (data != null) {
                    // RealPathUtil turns the content URI into a filesystem path. A null or empty
                    // result ends the pick with no message.
                    path = RealPathUtil.getRealPath(this, data);
                }
                if (path != null && !path.isEmpty()) {
                    Intent pipIntent = new Intent(this, PIPActivity.class);
                    // PIPActivity receives the path under the "path" extra.
                    pipIntent.putExtra("path", "" + path);
                    startActivityForResult(pipIntent, 1);
                }
            } else {
                Toast.makeText(getApplicationContext(), "Image not select, try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void onClick(View view) {
        // The pick intent is built on every click but used only by the lin_cat1 case.
        Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        switch (view.getId()) {
            case R.id.lin_cat1:
                this.categoryName = "PIP Camera";
                // The chooser lets the user pick which gallery app handles the pick. The result
                // comes back to onActivityResult under SELECT_FILE.
                startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);



                return;
            case R.id.lin_cat2:
                // Opens the grid of saved images.
                startActivity(new Intent(getApplicationContext(), MyWorkActivity.class));
                return;
            case R.id.lin_cat3:
                String shareText = "Hey please check this awesome app and make beautiful photo frame \nhttps://play.google.com/store/apps/details?id=" + getPackageName();
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("text/plain");
                shareIntent.putExtra("android.intent.extra.TEXT", shareText);
                startActivity(Intent.createChooser(shareIntent, "Share with"));
                return;
            default:
                return;
        }
    }


    /**
     * Collects every missing permission among read storage, write storage and camera, then asks
     * for all of them in one request with code 124. Both branches below make the same request, and
     * the labels only decide which branch runs. For example, if both storage permissions are
     * missing and the camera is granted, one request carries the two storage names.
     */
    private void AddMyPermissions() {
        List<String> permissionLabels = new ArrayList<>();
        List<String> permissionsNeeded = new ArrayList<>();
        if (!addPermission(permissionsNeeded, "android.permission.READ_EXTERNAL_STORAGE")) {
            permissionLabels.add("Read Storage");
        }
        if (!addPermission(permissionsNeeded, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            permissionLabels.add("Write Storage");
        }
        if (!addPermission(permissionsNeeded, "android.permission.CAMERA")) {
            permissionLabels.add("Camera");
        }
        if (permissionsNeeded.size() > 0) {
            if (permissionLabels.size() > 0) {
                // The loop body runs exactly once, with i equal to 0.
                for (int i = 0; i < 1; i++) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        requestPermissions(permissionsNeeded.toArray(new String[permissionsNeeded.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                    }
                }
            } else if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(permissionsNeeded.toArray(new String[permissionsNeeded.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            }
        }
    }

    /**
     * Adds str to list whenever it is not yet granted. Returns true when
     * granted, below API 23, or when a rationale is due. Returns false only when the permission is
     * missing and no rationale is due.
     */
    private boolean addPermission(List<String> list, String str) {
        if (Build.VERSION.SDK_INT < 23 || checkSelfPermission(str) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        list.add(str);
        if (shouldShowRequestPermissionRationale(str)) {
            return true;
        }
        return false;
    }

    /**
     * isRate stays false until the dialog's submit button is pressed, so before that every back
     * press shows the dialog instead of leaving.
     */
    public void onBackPressed() {
        if (MyPreference.getBooleanValue(getApplicationContext(), "isRate", false)) {
            finish();
        } else {
            RatingView();
        }
    }

    /**
     * The transparent window background lets the view_rateus layout draw its own shape. Cancel
     * closes the dialog and the screen without saving anything. Submit saves isRate, opens the
     * store page and closes only the dialog, so the screen stays open.
     */
    private void RatingView() {
        this.dialog = new Dialog(this);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.dialog.setContentView(R.layout.view_rateus);
        CustomTextView cancelText = (CustomTextView) this.dialog.findViewById(R.id.tv_camcel);
        CustomTextView submitText = (CustomTextView) this.dialog.findViewById(R.id.tv_submit);
        cancelText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                StartActivity.this.dialog.dismiss();
                StartActivity.this.finish();
            }
        });
        submitText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MyPreference.setBooleanValue(StartActivity.this.getApplicationContext(), "isRate", true);
                StartActivity.this.rateMe();
                StartActivity.this.dialog.dismiss();
            }
        });
        this.dialog.show();
    }

    /**
     * Tries the store app's market scheme first. If no activity handles it,
     * ActivityNotFoundException leads to the store's web page instead.
     */
    public void rateMe() {
        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }
}
