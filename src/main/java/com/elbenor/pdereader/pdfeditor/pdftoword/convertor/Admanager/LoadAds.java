/*
 * Builds AdMob, Facebook or AppNext ads with the ids that PDFApplication reads from preferences,
 * and puts them into the views that screens pass in. Callers share one instance from getInstance,
 * which keeps the application context for its id lookups. The banner loaders build an ad view,
 * swap it into the container with put and then request an ad. The native loaders hide the card
 * first and then start a load. Only showFullAd reads the platform preference itself; for every
 * other method the caller picks the SDK by choosing which method to call.
 */
package com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Admanager;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.appnext.banners.BannerView;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.PDFApplication;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils.Constant;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads the ads of one platform (AdMob, Facebook or AppNext, named by
 * PDFApplication.getShowPlateformAd) into the containers the screens pass, with the ids stored in
 * PDFApplication. A native ad's card stays hidden until an ad arrives.
 */
public class LoadAds {
    /**
     * Created lazily by the first getInstance call and then kept for the life of the process.
     */
    private static LoadAds instance;
    private final Context context;

    private LoadAds(Context context) {
        // Falls back to the passed context when there is no application context, so context is
        // non-null whenever the argument is.
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    /**
     * Synchronized so that two threads racing on the first call cannot build two instances; the
     * context passed to any later call is ignored.
     */
    public static synchronized LoadAds getInstance(Context context) {
        if (instance == null) instance = new LoadAds(context);
        return instance;
    }

    /** AdMob native ad; layoutType and adCount are the screens' ad style arguments (0, 1). */
    public void loadNativeAd(FrameLayout container, CardView card, int layoutType, int adCount) {
        // A null container makes the call do nothing, and the card keeps whatever visibility it
        // had.
        if (container == null) return;
        hide(card);
        // The builder gets the container's context rather than the stored application context;
        // only the id lookup uses the stored one.
        new AdLoader.Builder(container.getContext(), PDFApplication.getNativeAdId(context)).build()
                .loadAd(new AdRequest.Builder().build());
    }

    public void loadfacebookNativeAd(FrameLayout container, CardView card, int layoutType, int adCount) {
        if (container == null) return;
        hide(card);
        new com.facebook.ads.NativeAd(container.getContext(), PDFApplication.getNativeAdId(context)).loadAd();
    }

    public void loadAppNextNativeAd(FrameLayout container, CardView card, int layoutType, int adCount) {
        if (container == null) return;
        hide(card);
        new com.appnext.nativeads.NativeAd(container.getContext(), PDFApplication.getNativeAdId(context)).loadAd();
    }

    /** AdMob banner as wide as the screen, put into the container. */
    public void loadAdaptiveBanner(Activity activity, FrameLayout container) {
        if (container == null) return;
        AdView adView = new AdView(activity);
        adView.setAdUnitId(PDFApplication.getBannerAdId(context));
        // The width is given in dp, which is screen pixels divided by density: 1080 px at density
        // 2.75 is 392.7, which the int cast cuts to 392.
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity,
                (int) (dm.widthPixels / dm.density)));
        // put empties the container first, so a second call replaces the earlier banner rather
        // than adding another; the view is added before loadAd is called.
        put(container, adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void loadFacebookBannerAd(LinearLayout container) {
        if (container == null) return;
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(container.getContext(),
                PDFApplication.getBannerAdId(context), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        put(container, adView);
        adView.loadAd();
    }

    public void loadAppNextBannerAd(BannerView bannerView) {
        if (bannerView == null) return;
        // The AppNext view already sits in a layout, so only its placement id is set and nothing
        // is added to a container.
        bannerView.setPlacementId(PDFApplication.getBannerAdId(context));
        bannerView.loadAd();
    }

    /** Shows the platform's full-screen ad when one is ready (never, with the stand-in SDKs). */
    public void showFullAd() {
        // Compared case-insensitively against the three Constant keys; any other value, an empty
        // one included, shows nothing.
        String platform = PDFApplication.getShowPlateformAd(context);
        String id = PDFApplication.getIntersialAdId(context);
        if (platform.equalsIgnoreCase(Constant.ADMOB_AD_KEY)) {
            InterstitialAd ad = new InterstitialAd(context);
            ad.setAdUnitId(id);
            ad.loadAd(new AdRequest.Builder().build());
            // Shown only if the SDK reports the ad loaded at this check, right after loadAd;
            // nothing here waits or checks again later.
            if (ad.isLoaded()) ad.show();
        } else if (platform.equalsIgnoreCase(Constant.FACEBOOK_AD_KEY)) {
            com.facebook.ads.InterstitialAd ad = new com.facebook.ads.InterstitialAd(context, id);
            ad.loadAd();
            if (ad.isAdLoaded()) ad.show();
        } else if (platform.equalsIgnoreCase(Constant.APP_NEXT_AD_KEY)) {
            com.appnext.ads.interstitial.Interstitial ad = new com.appnext.ads.interstitial.Interstitial(context, id);
            ad.loadAd();
            if (ad.isAdLoaded()) ad.showAd();
        }
    }

    /**
     * Null-safe; GONE also gives up the card's space in the layout.
     */
    private static void hide(View card) {
        if (card != null) card.setVisibility(View.GONE);
    }

    /**
     * Clearing first keeps exactly one ad view in the container.
     */
    private static void put(ViewGroup container, View adView) {
        container.removeAllViews();
        container.addView(adView);
    }
}
