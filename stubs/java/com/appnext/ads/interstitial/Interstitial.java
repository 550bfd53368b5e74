// Stand-in written for this project for AppNext's Interstitial: never loads, never shows.
package com.appnext.ads.interstitial;

import android.content.Context;

public class Interstitial {
    public Interstitial(Context context, String placementId) { }

    public void loadAd() { }

    /**
     * Always false here, unlike the SDK after a load completes.
     */
    public boolean isAdLoaded() { return false; }

    public void showAd() { }
}
