// Stand-in for the design library's TabLayout: a row of tabs, one of them selected.
package android.support.design.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {
    /**
     * Only GRAVITY_FILL is defined, and setTabGravity ignores its argument, unlike the design
     * library's TabLayout, which also has GRAVITY_CENTER and lays tabs out by the value given.
     */
    public static final int GRAVITY_FILL = 0;

    /** Hears a tab selected (a), unselected (b) and selected again (c). */
    public interface a_2 {
        void a(d tab);

        void b(d tab);

        void c(d tab);
    }

    private final List<d> tabs = new ArrayList<>();
    private d selected;
    private a_2 listener;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** A new tab, not added yet. */
    public d a() {
        return new d();
    }

    /** Adds a tab; the first one added is selected. */
    public void a(d tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        if (selected == null) {
            selected = tab;
            tab.setSelected(true);
        }
    }

    /** The tab at this index. */
    public d a(int index) {
        return tabs.get(index);
    }

    public int getTabCount() {
        return tabs.size();
    }

    /** Tabs share the width equally, so GRAVITY_FILL is how they are laid out already. */
    public void setTabGravity(int gravity) {
    }

    public void setOnTabSelectedListener(a_2 listener) {
        this.listener = listener;
    }

    void select(d tab) {
        d previous = selected;
        if (tab == previous) {
            if (listener != null) {
                listener.c(tab);
            }
            return;
        }
        selected = tab;
        previous.setSelected(false);
        tab.setSelected(true);
        if (listener != null) {
            listener.b(previous);
            listener.a(tab);
        }
    }

    /** A tab. */
    public class d {
        final TextView view = new TextView(getContext());
        int position;

        d() {
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, 24, 0, 24);
            view.setOnClickListener(v -> e());
            setSelected(false);
        }

        void setSelected(boolean isSelected) {
            view.setSelected(isSelected);
            // Fixed colours and padding stand in for the design library's themed tab styling and
            // its selection indicator.
            view.setTextColor(isSelected ? 0xFFFFFFFF : 0xFFB3C5E6);
            view.setBackgroundColor(isSelected ? 0xFF1E4FA3 : 0xFF3A6BC0);
        }

        /** Sets the text from a string resource. */
        public d c(int textRes) {
            view.setText(textRes);
            return this;
        }

        /** The tab's position. */
        public int c() {
            return position;
        }

        /** Selects this tab. */
        public void e() {
            select(this);
        }
    }

    /** Added to a ViewPager, selects the tab of the page shown. */
    public static class e implements ViewPager.OnPageChangeListener {
        private final TabLayout tabLayout;

        public e(TabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        @Override
        public void onPageSelected(int position) {
            if (position < tabLayout.getTabCount() && tabLayout.a(position) != tabLayout.selected) {
                tabLayout.select(tabLayout.a(position));
            }
        }
    }
}
