// Stand-in written for this project for AppNext's NativeAd: never loads anything.
package com.appnext.nativeads;

import android.content.Context;

public class NativeAd {
    private final String placementId;

    public NativeAd(Context context, String placementId) { this.placementId = placementId; }

    public void loadAd() { }
}
