// Stand-in written for this project for Google Mobile Ads' native AdLoader: keeps its unit id;
// loadAd never reaches a network and never delivers an ad.
package com.google.android.gms.ads;

import android.content.Context;

public class AdLoader {
    private final String adUnitId;

    private AdLoader(String adUnitId) { this.adUnitId = adUnitId; }

    public void loadAd(AdRequest request) { }

    public static class Builder {
        private final String adUnitId;

        public Builder(Context context, String adUnitId) { this.adUnitId = adUnitId; }

        public AdLoader build() { return new AdLoader(adUnitId); }
    }
}
