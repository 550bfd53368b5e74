/*
 * Reads ad settings from Firebase Remote Config when the activity is created and hands them to
 * PDFApplication. onCreate configures the Remote Config singleton and its XML defaults, then calls
 * loadMyAdIds, which fetches asynchronously. In the completion callback the fetched values are
 * activated, a platform name is read, the JSON stored under that name supplies four ad ids, and
 * all five values are passed to PDFApplication setters. The ad id fields are written only from
 * that callback, so their values are not ready right after onCreate returns.
 */
package com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.PDFApplication;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.R;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils.Constant;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends Activity {

    FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Filled from the UNIT_AD_KEY entry of the platform JSON; it is also the id passed to
     * MobileAds when the platform is the AdMob key.
     */
    public String unitId;
    String nativeAd, bannerAd, intersialAd;
    String showPlateForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        // The defaults are set before the fetch so getString has values from the XML resource when
        // nothing has been fetched yet or the fetch fails.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_confing_defaults);
        loadMyAdIds();

    }

    public void loadMyAdIds() {
        // A cache expiration of 0 makes every call go to the server instead of reusing a cached
        // result. onComplete runs whether the fetch succeeded or failed, so the values read below
        // may be the previously active ones or the defaults.
        mFirebaseRemoteConfig.fetch(0)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        mFirebaseRemoteConfig.activateFetched();
                        showPlateForm = mFirebaseRemoteConfig.getString(Constant.SHOW_PLATEFORM_AD_KEY);
                        // The platform name doubles as a Remote Config key; the value under it is
                        // expected to be a JSON object holding that platform's ids.
                        String myAdId = mFirebaseRemoteConfig.getString(showPlateForm);
                        Log.d("Data", "onComplete: ====>" + showPlateForm + " " + myAdId);
                        // On an empty entry the ad id fields keep their earlier values, null on first
                        // run, and those are still stored below. Bad JSON, or a missing key,
                        // leaves the stored values as they were.
                        if (!TextUtils.isEmpty(myAdId)) {
                            try {
                                JSONObject jsonObject = new JSONObject(myAdId);
                                unitId = jsonObject.getString(Constant.UNIT_AD_KEY);
                                nativeAd = jsonObject.getString(Constant.NATIVE_AD_KEY);
                                bannerAd = jsonObject.getString(Constant.BANNER_AD_KEY);
                                intersialAd = jsonObject.getString(Constant.INTERSIAL_AD_KEY);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                return;
                            }
                        }

                        PDFApplication.setShowPlateformAd(BaseActivity.this, showPlateForm);
                        PDFApplication.setAdMobUnitId(BaseActivity.this, unitId);
                        PDFApplication.setBannerAdId(BaseActivity.this, bannerAd);
                        PDFApplication.setIntersialAdId(BaseActivity.this, intersialAd);
                        PDFApplication.setNativeAdId(BaseActivity.this, nativeAd);

                        // Only the AdMob platform triggers SDK initialization here; any other
                        // platform name just has its ids stored.
                        if (showPlateForm.equalsIgnoreCase(Constant.ADMOB_AD_KEY)) {
                            MobileAds.initialize(BaseActivity.this, unitId);
                        }

                    }
                });

    }
}
