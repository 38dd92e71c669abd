// Stand-in for the ad SDK, which this build cannot have.
package com.google.android.gms.ads;

/**
 * Receives the result of AdView.loadAd.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
