// Stand-in for the AppBrain SDK: keeps init and the ad service the game asks for interstitials.
package com.appbrain;

import android.content.Context;

public final class AppBrain {

    private static final AdService ADS = new AdService() {
        @Override
        public boolean showInterstitial(Context context) {
            // No ad server, so nothing is shown.
            return false;
        }
    };

    private AppBrain() {
    }

    public static void init(Context context) {
    }

    public static AdService getAds() {
        return ADS;
    }
}
