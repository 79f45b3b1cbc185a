// Plain stand-in for the crash reporter's kit (not rebuilt): a caught exception goes to the log.
package com.a.a;

import android.util.Log;

public class a_2 {
    public static void a(Throwable throwable) {
        Log.e("CrashReport", "caught exception", throwable);
    }
}
