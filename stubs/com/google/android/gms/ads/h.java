// Plain stand-in for the ad SDK's InterstitialAd (ads are not rebuilt): a request loads a
// blank ad, and showing it only tells the listener that it opened.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class h {
    private String adUnitId;
    private a_2 adListener;
    private boolean loaded;

    public h(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(a_2 adListener) {
        this.adListener = adListener;
    }

    public void a(c_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (adListener != null) {
                adListener.a();
            }
        });
    }

    public boolean a() {
        return loaded;
    }

    /**
     * Nothing is displayed, unlike the SDK's full-screen ad; this only clears loaded and calls the
     * listener's b().
     */
    public void b() {
        if (loaded) {
            loaded = false;
            if (adListener != null) {
                adListener.b();
            }
        }
    }
}
