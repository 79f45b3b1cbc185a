// Stand-in for the support library's app-compat activity: hands on to the framework Activity,
// its action bar and its fragment manager.
package android.support.v7.a;

import android.app.Activity;
import android.support.v4.app.o;
import android.support.v7.widget.Toolbar;

public class f extends Activity {
    /** Makes the toolbar this activity's action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The action bar. */
    public a h() {
        // Each call makes a new wrapper around the framework action bar.
        return new a(getActionBar());
    }

    /** The fragment manager. */
    public o f() {
        return new o(getFragmentManager());
    }
}
