/*
 * loadInterstitialAd parks an ad from the load callback in a field. showInterstitialAd spends that
 * ad once its call counter reaches the caller's threshold, then loads the next. refreshAd swaps a
 * fresh banner into a container. Because the instance is single, every screen adds to one count
 * and shares one parked ad.
 */
package com.syneno.photoeffects.pipcamera.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * One loader for the whole app. It keeps the loaded interstitial and counts the screens that ask
 * to show it; the ad unit ids come from PreferenceHelper.
 */
public class MyAdsLoader {
    /**
     * Turns false when the first interstitial is shown.
     */
    public static boolean isShowFirst = true;
    private static MyAdsLoader instance;
    private InterstitialAd interstitialAd;
    /**
     * Keeps rising while no ad is loaded, so an ad that arrives later shows on the next call.
     */
    private int showCount;

    public static MyAdsLoader getInstance(Context context) {
        if (instance == null) {
            instance = new MyAdsLoader();
        }
        return instance;
    }

    public void loadInterstitialAd(Activity activity) {
        String adUnitId = PreferenceHelper.getValue(activity, PreferenceHelper.admob_interstitial_ad_id, "");
        InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            public void onAdLoaded(InterstitialAd ad) {
                MyAdsLoader.this.interstitialAd = ad;
            }

            public void onAdFailedToLoad(LoadAdError loadAdError) {
                MyAdsLoader.this.interstitialAd = null;
                Log.e("TAG", "onAdFailedToLoad: " + loadAdError.getMessage());
            }
        });
    }

    /**
     * Counts the calls, and on the count-th one shows the loaded interstitial, if any, then loads
     * the next.
     */
    public void showInterstitialAd(Activity activity, int count) {
        // With threshold 3, calls bring the count to 1, 2, 3; the third shows a loaded ad and
        // resets the count to 0.
        this.showCount++;
        if (this.showCount >= count && this.interstitialAd != null) {
            this.showCount = 0;
            isShowFirst = false;
            this.interstitialAd.show(activity);
            this.interstitialAd = null;
            loadInterstitialAd(activity);
        }
    }

    public void refreshAd(Activity activity, FrameLayout adsLayout) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(PreferenceHelper.getValue(activity, PreferenceHelper.admob_banner_ad_id, ""));
        // Clearing first keeps one banner per container across repeated calls.
        adsLayout.removeAllViews();
        adsLayout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
