/*
 * Splash screen. During its two seconds it starts a Remote Config fetch of ad unit ids and
 * initializes the Mobile Ads SDK when an app id was saved earlier. It also starts loading an
 * interstitial, then opens StartActivity and finishes. The fetched ids reach preferences only when
 * the fetch completes, so ids fetched during this start are used by setAdMobMetadata only on a
 * later creation of this screen.
 */
package com.syneno.photoeffects.pipcamera.ui.activityes;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.syneno.photoeffects.pipcamera.R;
import com.syneno.photoeffects.pipcamera.utils.MyAdsLoader;
import com.syneno.photoeffects.pipcamera.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StartingActivity extends AppCompatActivity {
    FirebaseRemoteConfig firebaseRemoteConfig;
    MyAdsLoader myAdsLoader;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);


        // The fetch is asynchronous and its listener runs on the main thread after onCreate
        // returns. The preference read just below therefore sees only ids saved before this start.
        createAds(StartingActivity.this);
        String ad_Id = PreferenceHelper.getValue(StartingActivity.this.getApplicationContext(), PreferenceHelper.admob_app_id, "");
        if (ad_Id != null && !ad_Id.isEmpty()) {
            setAdMobMetadata(StartingActivity.this, ad_Id);
        }

        // The interstitial starts loading here, so it may be ready by the time StartActivity asks
        // MyAdsLoader to show it.
        myAdsLoader = MyAdsLoader.getInstance(StartingActivity.this);
        myAdsLoader.loadInterstitialAd(StartingActivity.this);
        // After 2000 ms StartActivity opens and this screen finishes, whether or not the fetch or
        // the ad load has completed.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                StartingActivity.this.startActivity(new Intent(StartingActivity.this, StartActivity.class));
                StartingActivity.this.finish();
            }
        }, 2000);
    }




    /**
     * Applies default settings and the remote_config_defaults XML, then fetches and activates. The
     * listener is registered with the activity, so it is removed if the activity stops before the
     * task completes.
     */
    public void createAds(Activity activity) {
        //firebase remote config instance
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        firebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            boolean updated = task.getResult();
                            Log.d("TAG", "Config params updated: " + updated);
                        }
                        // Admob_Id is read whether or not the fetch succeeded. On failure, the
                        // previously activated value or the default from the XML is parsed
                        // instead.
                        String response = firebaseRemoteConfig.getString("Admob_Id");
                        if (response != null) {
                            if (!response.isEmpty()) {
                                Log.e("TAG", "onComplete:responsegoogle_admob " + response);
                                try {
                                    // The value must be a JSON object holding all five keys. A
                                    // missing key throws JSONException at that key, so the keys
                                    // before it are already saved and the rest keep their old
                                    // values.
                                    JSONObject jsonObject = new JSONObject(response);
                                    Log.e("TAG", "onComplete:response " + jsonObject);
                                    PreferenceHelper.setValue(activity, PreferenceHelper.admob_app_id, jsonObject.getString(PreferenceHelper.admob_app_id));
                                    PreferenceHelper.setValue(activity, PreferenceHelper.admob_interstitial_ad_id, jsonObject.getString(PreferenceHelper.admob_interstitial_ad_id));
                                    PreferenceHelper.setValue(activity, PreferenceHelper.admob_banner_ad_id, jsonObject.getString(PreferenceHelper.admob_banner_ad_id));
                                    PreferenceHelper.setValue(activity, PreferenceHelper.admob_native_ad_id, jsonObject.getString(PreferenceHelper.admob_native_ad_id));
                                    PreferenceHelper.setValue(activity, PreferenceHelper.admob_app_open_ad_id, jsonObject.getString(PreferenceHelper.admob_app_open_ad_id));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }



    /**
     * Writes the app id, initializes Mobile Ads, then registers the listed test device ids so that
     * ad requests from those devices get test ads.
     */
    private void setAdMobMetadata(Activity activity, String ad_id)
    {
        // The package manager hands out a copy, so the id goes into the app's own ApplicationInfo,
        // which this process shares, before MobileAds.initialize runs.
        ApplicationInfo info = activity.getApplicationInfo();
        // A manifest with no meta-data leaves metaData null, so a Bundle is created before the id
        // is written.
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putString("com.google.android.gms.ads.APPLICATION_ID", ad_id);

        MobileAds.initialize(activity.getApplicationContext());

        List<String> testDeviceIds = new ArrayList<String>();
        testDeviceIds.add("2E25ACE9BD5C013647A13953689AA0B3");
        testDeviceIds.add("76BDC325C4EC8DF3E1D4D55E9F2DABDF");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        // The configuration applies to ad requests made after this call.
        MobileAds.setRequestConfiguration(configuration);

    }


}
