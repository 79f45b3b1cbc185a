// Plain stand-in for the ad SDK's AdListener (ads are not rebuilt): every callback does nothing.
package com.google.android.gms.ads;

public class a_2 {
    /** Loaded. */
    public void a() {
    }

    /** Failed to load. */
    public void a(int errorCode) {
    }

    /** Opened. */
    public void b() {
    }

    /** Closed. */
    public void c() {
    }

    /** Left the application. */
    public void d() {
    }
}
