// Stand-in written for this project for AppNext's BannerView: an empty view (usable from layouts)
// that keeps its placement id; loadAd never reaches a network and never shows anything.
package com.appnext.banners;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
    private String placementId;

    public BannerView(Context context) { super(context); }

    public BannerView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setPlacementId(String id) { placementId = id; }

    public String getPlacementId() { return placementId; }

    public void loadAd() { }
}
