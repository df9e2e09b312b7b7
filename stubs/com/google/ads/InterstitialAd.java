// Stand-in for the legacy AdMob SDK: keeps the interstitial's load and show calls. There is no
// ad server, so every load fails with NO_FILL and nothing is ever shown.
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {

    private final Activity activity;
    private final String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        // Only a listener set before the load hears about it.
        if (adListener != null) {
            // Called at once, inside loadAd; the SDK reports a failed load later.
            adListener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NO_FILL);
        }
    }

    public void show() {
        // Nothing is ever loaded, so there is nothing to show.
    }
}
