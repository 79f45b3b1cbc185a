// Plain stand-in for the ad SDK's AdSize (ads are not rebuilt).
package com.google.android.gms.ads;

public class d_2 {
    /** The standard banner, 320 x 50. */
    public static final d_2 a = new d_2(320, 50);

    final int width;
    final int height;

    public d_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
