// Stand-in written for this project for Facebook Audience Network's NativeAd: never loads anything.
package com.facebook.ads;

import android.content.Context;

public class NativeAd {
    private final String placementId;

    public NativeAd(Context context, String placementId) { this.placementId = placementId; }

    public void loadAd() { }
}
