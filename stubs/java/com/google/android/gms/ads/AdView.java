// Stand-in written for this project for Google Mobile Ads' banner AdView: an empty view that
// keeps its unit id and size; loadAd never reaches a network and never shows anything.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) { super(context); }

    public void setAdUnitId(String id) { adUnitId = id; }

    public String getAdUnitId() { return adUnitId; }

    public void setAdSize(AdSize size) { adSize = size; }

    /**
     * No check here; the SDK throws when ad size or unit id is unset.
     */
    public void loadAd(AdRequest request) { }
}
