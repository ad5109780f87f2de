// Stand-in for the ad SDK's MobileAds (the ad service is not served here and is not rebuilt):
// there is no ad service to start, so initialize does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }
}
