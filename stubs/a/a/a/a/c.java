// Plain stand-in for the crash reporter's starter (not rebuilt): starting its kits needs nothing.
package a.a.a.a;

import android.content.Context;

public class c {
    public static void a(Context context, Object... kits) {
    }
}
