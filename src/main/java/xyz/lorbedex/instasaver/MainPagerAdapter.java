/*
 * Supplies the main pages by position: a(int) builds a new DownloadFragment for 0 and a new
 * HelpFragment for 1, and returns null for any other position, while b() reports the pageCount
 * given to the constructor.
 */
package xyz.lorbedex.instasaver;

import android.support.v4.app.Fragment;
import android.support.v4.app.o;
import android.support.v4.app.q;

public class MainPagerAdapter extends q {
    int pageCount;

    private DownloadFragment downloadFragment;
    private HelpFragment helpFragment;

    public MainPagerAdapter(o fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }

    @Override
    public Fragment a(int position) {
        switch (position) {
            case 0:
                return downloadFragment = new DownloadFragment();

            case 1:
                return helpFragment = new HelpFragment();

            default:
                return null;
        }
    }

    @Override
    public int b() {
        return pageCount;
    }
}
