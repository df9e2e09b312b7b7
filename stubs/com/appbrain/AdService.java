// Stand-in for the AppBrain SDK: keeps the interstitial call the game makes.
package com.appbrain;

import android.content.Context;

public interface AdService {

    boolean showInterstitial(Context context);
}
