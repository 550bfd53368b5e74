/*
 * Keeps the application context in a static field from onCreate on. It also offers a getter and
 * setter for each of five string preferences: the ad platform and the AdMob unit, banner,
 * interstitial and native ids. Each pair goes through SharedPrefrencesData with one
 * Constant.PREF_* key, so the value a setter writes is what the matching getter returns later.
 */
package com.elbenor.pdereader.pdfeditor.pdftoword.convertor;

import android.app.Application;
import android.content.Context;

import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils.Constant;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.common.SharedPrefrencesData;

/**
 * Holds the application context and the ad platform and ids that BaseActivity loads, kept in
 * preferences under the Constant.PREF_* keys. A missing value reads as "".
 */
public class PDFApplication extends Application {

    /**
     * Set only in onCreate, so getAppContext returns null until the Application has been created.
     */
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // For an Application, getApplicationContext is the Application itself, so the stored
        // context lasts for the whole process.
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Read again on every call rather than cached, so a value from setShowPlateformAd counts from
     * the next ad load on.
     */
    public static String getShowPlateformAd(Context context) {
        return SharedPrefrencesData.getStringName(Constant.PREF_SHOW_PLATEFORM_ID);
    }

    public static void setShowPlateformAd(Context context, String value) {
        SharedPrefrencesData.SetStringName(Constant.PREF_SHOW_PLATEFORM_ID, value);
    }

    public static String getAdMobUnitId(Context context) {
        return SharedPrefrencesData.getStringName(Constant.PREF_ADMOB_UNIT_ID);
    }

    public static void setAdMobUnitId(Context context, String value) {
        SharedPrefrencesData.SetStringName(Constant.PREF_ADMOB_UNIT_ID, value);
    }

    public static String getBannerAdId(Context context) {
        return SharedPrefrencesData.getStringName(Constant.PREF_BANNER_AD_ID);
    }

    public static void setBannerAdId(Context context, String value) {
        SharedPrefrencesData.SetStringName(Constant.PREF_BANNER_AD_ID, value);
    }

    public static String getIntersialAdId(Context context) {
        return SharedPrefrencesData.getStringName(Constant.PREF_INTERSIAL_AD_ID);
    }

    public static void setIntersialAdId(Context context, String value) {
        SharedPrefrencesData.SetStringName(Constant.PREF_INTERSIAL_AD_ID, value);
    }

    public static String getNativeAdId(Context context) {
        return SharedPrefrencesData.getStringName(Constant.PREF_NATIVE_AD_ID);
    }

    public static void setNativeAdId(Context context, String value) {
        SharedPrefrencesData.SetStringName(Constant.PREF_NATIVE_AD_ID, value);
    }
}
