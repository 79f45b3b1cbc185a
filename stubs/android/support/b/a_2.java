// Stand-in for the multidex installer: here the app runs from one class path, so there is
// nothing to install.
package android.support.b;

import android.content.Context;

public class a_2 {
    public static void a(Context context) {
    }
}
