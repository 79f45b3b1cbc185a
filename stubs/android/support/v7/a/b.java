// Stand-in for the support library's drawer toggle: once synced, the toolbar's navigation
// button opens and closes the drawer.
package android.support.v7.a;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class b implements DrawerLayout.DrawerListener {
    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;
    private final int openDescription;
    private final int closeDescription;

    public b(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDescription, int closeDescription) {
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.openDescription = openDescription;
        this.closeDescription = closeDescription;
    }

    /** The drawer has opened. */
    @Override
    public void a(View drawerView) {
        toolbar.setNavigationContentDescription(closeDescription);
    }

    /** The drawer has closed. */
    @Override
    public void b(View drawerView) {
        toolbar.setNavigationContentDescription(openDescription);
    }

    /** Puts the drawer button on the toolbar. */
    public void a() {
        // A fixed system icon stands in here, while the support drawer toggle draws its own icon
        // that turns into an arrow as the drawer slides.
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        toolbar.setNavigationContentDescription(drawerLayout.isOpen() ? closeDescription : openDescription);
        toolbar.setNavigationOnClickListener(v -> {
            if (drawerLayout.isOpen()) {
                drawerLayout.b();
            } else {
                drawerLayout.open();
            }
        });
    }
}
