/*
 * Stand-in for AdMob's old interstitial ad (an ad service, not served): it loads nothing. loadAd
 * makes it loaded; show on a loaded ad logs, opens and closes it at once.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private AdListener adListener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * Ignores the id; the SDK's loadAd throws if no ad unit id was set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
        adListener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            Log.i("Ads", "interstitial shown");
            adListener.onAdOpened();
            adListener.onAdClosed();
        }
    }
}
