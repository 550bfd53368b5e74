// Stand-in written for this project for Google Mobile Ads' UnifiedNativeAd: an empty ad; the
// stand-in AdLoader never delivers one, so app code only holds null references to it.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {
    public void destroy() { }
}
