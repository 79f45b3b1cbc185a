// Plain stand-in for the ad SDK's native banner view (ads are not rebuilt): a blank banner.
package com.google.android.gms.ads;

import android.content.Context;

public class j extends e {
    public j(Context context) {
        super(context);
    }
}
