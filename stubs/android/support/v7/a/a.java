// Stand-in for the support library's action bar: hands on to the framework ActionBar.
package android.support.v7.a;

import android.app.ActionBar;

public class a {
    private final ActionBar actionBar;

    a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** Shows or hides the title. */
    public void c(boolean showTitle) {
        actionBar.setDisplayShowTitleEnabled(showTitle);
    }

    /** Shows home as up. */
    public void b(boolean homeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
    }

    /** Enables the home button. */
    public void a(boolean enabled) {
        actionBar.setHomeButtonEnabled(enabled);
    }

    /** Sets the title from a string resource. */
    public void a(int titleRes) {
        actionBar.setTitle(titleRes);
    }
}
