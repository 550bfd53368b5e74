// Stand-in written for this project for Facebook Audience Network's banner AdView: an empty view
// that keeps its placement id; loadAd never reaches a network and never shows anything.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private final String placementId;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.placementId = placementId;
    }

    public String getPlacementId() { return placementId; }

    public void loadAd() { }
}
