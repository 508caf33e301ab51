/* Stand-in for AdMob's ad listener (an ad service, not served): called by the InterstitialAd stand-in. */
package com.google.android.gms.ads;

public class AdListener {

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
