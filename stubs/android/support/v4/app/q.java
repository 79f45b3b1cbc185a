// Stand-in for the support library's fragment pager adapter: a(position) creates the page's
// fragment, b() counts the pages; the ViewPager adds them through the fragment manager.
package android.support.v4.app;

import android.app.FragmentTransaction;

public abstract class q {
    private final o fragmentManager;

    public q(o fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment a(int position);

    public abstract int b();

    /** Adds every page to the container, each kept under its own tag, and shows only the first. */
    public android.app.Fragment[] addPages(int containerId) {
        // Every page is created and added at once, and the others are only hidden, unlike the
        // support FragmentPagerAdapter, which creates pages near the shown one and detaches the
        // rest.
        android.app.Fragment[] pages = new android.app.Fragment[b()];
        FragmentTransaction transaction = fragmentManager.manager.beginTransaction();
        for (int position = 0; position < pages.length; position++) {
            String tag = "android:switcher:" + containerId + ":" + position;
            pages[position] = fragmentManager.manager.findFragmentByTag(tag);
            if (pages[position] == null) {
                pages[position] = a(position);
                transaction.add(containerId, pages[position], tag);
            }
            if (position > 0) {
                transaction.hide(pages[position]);
            }
        }
        transaction.commitNowAllowingStateLoss();
        return pages;
    }

    /** Shows one page and hides the other. */
    public void showPage(android.app.Fragment[] pages, int shown) {
        FragmentTransaction transaction = fragmentManager.manager.beginTransaction();
        for (int position = 0; position < pages.length; position++) {
            if (position == shown) {
                transaction.show(pages[position]);
            } else {
                transaction.hide(pages[position]);
            }
        }
        transaction.commitNowAllowingStateLoss();
    }
}
