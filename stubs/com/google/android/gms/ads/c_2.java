// Plain stand-in for the ad SDK's AdRequest and its builder (ads are not rebuilt).
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the SDK's request, this one keeps only test device ids.
 */
public class c_2 {
    /** The emulator's test device id. */
    public static final String a = "B3EEABB8EE11C2BE770B684D95219ECB";

    final List<String> testDevices;

    c_2(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    public static class a_2 {
        private final List<String> testDevices = new ArrayList<>();

        public a_2 b(String testDevice) {
            testDevices.add(testDevice);
            return this;
        }

        public c_2 a() {
            return new c_2(testDevices);
        }
    }
}
