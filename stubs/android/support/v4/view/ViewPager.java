// Stand-in for the support library's ViewPager: holds its adapter's pages and shows one at a time.
package android.support.v4.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.q;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {
    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    private q adapter;
    private android.app.Fragment[] pages;
    private int currentItem;
    private final List<OnPageChangeListener> listeners = new ArrayList<>();

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(q adapter) {
        // A second adapter is ignored here, unlike the support ViewPager, which replaces its
        // adapter.
        if (this.adapter == null) {
            this.adapter = adapter;
            pages = adapter.addPages(getId());
            currentItem = 0;
        }
    }

    public void setCurrentItem(int item) {
        if (pages == null || item == currentItem || item < 0 || item >= pages.length) {
            return;
        }
        currentItem = item;
        adapter.showPage(pages, item);
        for (OnPageChangeListener listener : listeners) {
            listener.onPageSelected(item);
        }
    }

    /** Adds a page listener. */
    public void a(TabLayout.e listener) {
        listeners.add(listener);
    }
}
