// Stand-in for the support library's Fragment: runs on the framework Fragment.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Built on the framework Fragment, unlike the support library's Fragment, which does not extend
 * it.
 */
public class Fragment extends android.app.Fragment {
    /** Creates the fragment's view. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        p();
    }

    /** The fragment has resumed. */
    public void p() {
    }

    public Activity h() {
        return getActivity();
    }

    public Context g() {
        return getContext();
    }

    public Resources i() {
        return getResources();
    }

    public void a(Intent intent) {
        startActivity(intent);
    }
}
