// Plain stand-in for the ad SDK's MobileAds (ads are not rebuilt): nothing to initialise.
package com.google.android.gms.ads;

import android.content.Context;

public class i {
    /**
     * Initialises nothing, unlike the SDK.
     */
    public static void a(Context context, String applicationId) {
    }
}
