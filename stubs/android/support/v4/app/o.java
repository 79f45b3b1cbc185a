// Stand-in for the support library's fragment manager: the activity's framework one.
package android.support.v4.app;

import android.app.FragmentManager;

public class o {
    final FragmentManager manager;

    public o(FragmentManager manager) {
        this.manager = manager;
    }
}
