// Stand-in written for this project for Google Mobile Ads' InterstitialAd: never loads, never shows.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;

    public InterstitialAd(Context context) { }

    public void setAdUnitId(String id) { adUnitId = id; }

    public void loadAd(AdRequest request) { }

    /**
     * Always false here; the SDK reports true after a successful load.
     */
    public boolean isLoaded() { return false; }

    public void show() { }
}
