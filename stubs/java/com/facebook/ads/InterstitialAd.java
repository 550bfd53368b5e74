// Stand-in written for this project for Facebook Audience Network's InterstitialAd: never loads, never shows.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context, String placementId) { }

    public void loadAd() { }

    public boolean isAdLoaded() { return false; }

    /**
     * Always false here; the SDK returns true when it shows a loaded ad.
     */
    public boolean show() { return false; }
}
