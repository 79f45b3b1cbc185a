// Plain stand-in for the analytics agent (not rebuilt): events go to android.util.Log.
package com.b.a;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class a_2 {
    static final String TAG = "Analytics";

    public static void a(String event) {
        Log.i(TAG, event);
    }

    public static void a(String event, Map<String, String> parameters) {
        Log.i(TAG, event + " " + parameters);
    }

    /** The agent's builder. */
    public static class a_3 {
        private boolean logEnabled = true;

        public a_3 a(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public void a(Context context, String apiKey) {
            Log.i(TAG, "started, agent log " + (logEnabled ? "on" : "off"));
        }
    }
}
