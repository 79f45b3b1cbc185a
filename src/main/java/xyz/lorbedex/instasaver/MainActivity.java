/*
 * Main screen with a two-tab pager (Download at index 0, Help at index 1), a side drawer, and a
 * WebView that turns a URL into a MediaItem. startLoading loads the URL; when a page finishes,
 * MainWebViewClient runs the script string stored in remote config under Data/JS, and the result
 * arrives through the HTMLOUT bridge in MyJavaScriptInterface.evaluateCallback. Success, a
 * main-frame error and the 15 second LoadTimeoutTask race to report one outcome. Each path calls
 * resultCallback on the main thread and then clears it, so the caller hears at most once per load.
 * An interstitial is kept loading in interstitialAd and shown by maybeShowInterstitial under
 * limits read from remote config.
 */
package xyz.lorbedex.instasaver;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.i;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import xyz.lorbedex.instasaver.util.AppLog;
import xyz.lorbedex.instasaver.util.RateHelper;
import xyz.lorbedex.instasaver.util.RemoteConfig;

public class MainActivity extends android.support.v7.a.f implements
        TabLayout.a_2,
        View.OnClickListener {

    private static final String TAG = MainActivity.class.getSimpleName();

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MainPagerAdapter pagerAdapter;

    private DrawerLayout drawerLayout;
    private android.support.v7.a.b drawerToggle;

    private WebView webView;

    /**
     * Set by the error and bridge callbacks and read by LoadTimeoutTask on the Timer's thread.
     * Once it is true, the timeout posts nothing.
     */
    private boolean resultReceived;
    /**
     * startLoading creates it holding only the share URL; evaluateCallback fills in the rest
     * before handing it to the callback.
     */
    private MediaItem lastResult;
    /**
     * Null means the current load has already reported, or no load was started.
     */
    private LoadResultCallback resultCallback;
    private MainWebViewClient webClient;
    /**
     * The Timer thread and the JavaScript bridge post through this handler, so these paths touch
     * resultCallback and webView on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private com.google.android.gms.ads.h interstitialAd;
    /**
     * Null until the first interstitial is shown, which lets the first opportunity skip the
     * interval check.
     */
    private Date lastInterstitialShown = null;

    /**
     * Does nothing while an ad is held, so calls from onCreate and every onResume leave at most
     * one ad pending. The failure, opened and closed callbacks clear the field so a later call can
     * start a fresh ad. The opened and closed callbacks call back in at once, so the next ad
     * starts loading right away.
     */
    private void loadInterstitialAd() {

        if (interstitialAd == null) {

            com.b.a.a_2.a("Start_Loading_Interstitial");

            interstitialAd = new com.google.android.gms.ads.h(this);
            interstitialAd.a(RemoteConfig.getInstance().getString("", new String[]{"Data", "AdMobInterstitalAdUnitID"}));

            interstitialAd.a(new com.google.android.gms.ads.a_2() {

                @Override
                public void a() {
                    com.b.a.a_2.a("Interstitial_Ad_Loaded");
                    super.a();
                }

                @Override
                public void a(int i) {
                    super.a(i);
                    interstitialAd = null;
                    com.b.a.a_2.a("Interstitial_Ad_Load_Failed");
                }

                @Override
                public void b() {
                    super.b();
                    com.b.a.a_2.a("Interstitial_Ad_Opened");
                    interstitialAd = null;
                    loadInterstitialAd();
                }

                @Override
                public void c() {
                    com.b.a.a_2.a("Interstitial_Ad_Closed");
                    interstitialAd = null;
                    loadInterstitialAd();
                }

                @Override
                public void d() {
                    super.d();
                    com.b.a.a_2.a("Interstitial_Ad_LeftApplication");
                }
            });

            c_2 adRequest = new c_2.a_2()
                    .b(c_2.a)
                    .a();

            interstitialAd.a(adRequest);
        }
    }

    /**
     * Tab listener: moves the pager to the chosen index, reports the tab as Download for index 0
     * and Help otherwise, and treats every selection as a chance to show an interstitial.
     */
    @Override
    public void a(TabLayout.d tab) {

        viewPager.setCurrentItem(tab.c());

        Map<String, String> dimensions = new HashMap<>();
        dimensions.put("Tab", tab.c() == 0 ? "Download" : "Help");
        com.b.a.a_2.a("Tab_Selected", dimensions);

        maybeShowInterstitial();
    }

    public interface LoadResultCallback {
        void onResult(boolean ok, MediaItem result);
    }

    /**
     * Replaced on each startLoading call, because a cancelled Timer cannot schedule new tasks.
     */
    Timer timeoutTimer = new Timer();

    /**
     * Stops any load in progress and resets the flag, then arms a new 15 000 ms timeout. A
     * callback still waiting from an earlier call is replaced and is never called. A new
     * MainWebViewClient is installed each time before the URL loads.
     */
    public void startLoading(String url, LoadResultCallback callback) {

        resultReceived = false;
        webView.stopLoading();

        timeoutTimer.cancel();
        timeoutTimer = new Timer();

        timeoutTimer.schedule(new LoadTimeoutTask(), 15 * 1000);

        lastResult = new MediaItem();
        lastResult.setShareUrl(url);

        webClient = new MainWebViewClient();
        this.resultCallback = callback;
        webView.setWebViewClient(webClient);
        webView.loadUrl(url);
    }

    @Override
    public void b(TabLayout.d tab) {

    }

    @Override
    public void c(TabLayout.d tab) {

    }

    /**
     * With ACTION_SENDTO, the mailto data is what picks the mail apps that can handle the intent;
     * the chooser wraps them under its title.
     */
    void sendFeedback() {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setType("text/plain");
        emailIntent.setData(Uri.parse("mailto:feedback@support.example"));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Android InstaSave Feedback");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "- Android InstaSave");
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(emailIntent, "Send feedback via:"));
    }

    void rateApp() {
        RateHelper.rateApp(this);
    }

    /**
     * Falls back to the website in a browser when the package has no launch intent, for example
     * when it is not installed.
     */
    void openInstagram() {
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.instagram.android");
        if (launchIntent == null) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com")));
        } else {
            startActivity(launchIntent);
        }
    }

    /**
     * All three gates must pass: the interval, a random draw and a ready ad. With the defaults, an
     * interval of 10 gives 10 000 ms, so another show needs more than 10 s since
     * lastInterstitialShown. A probability of 100 always passes, because nextInt(100) returns 0 to
     * 99. A value of 30 passes about 30 draws in 100.
     */
    public void maybeShowInterstitial() {

        com.b.a.a_2.a("Insterstitial_Show_Opportunity");

        if (lastInterstitialShown == null
                || (System.currentTimeMillis() - lastInterstitialShown.getTime()) > 1000 * RemoteConfig.getInstance().getInt(10, new String[]{"Data", "InterstitialInterval"})) {

            if (new Random().nextInt(100) < RemoteConfig.getInstance().getInt(100, new String[]{"Data", "InterstitialShowProbability"})) {

                // Shows only when interstitialAd exists and its a() returns true. The field is
                // cleared after showing so the same ad is not shown twice.
                if (interstitialAd != null && interstitialAd.a()) {
                    lastInterstitialShown = new Date();
                    interstitialAd.b();
                    interstitialAd = null;
                    com.b.a.a_2.a("Insterstitial_Show_Opportunity_Ad_Did_Show");
                }
            }
        }

    }

    /**
     * The tab indices 0 and 1 used below match the order in which onCreate adds the tabs.
     */
    @Override
    public void onClick(View v) {

        drawerLayout.b();

        switch (v.getId()) {
            case R.id.sidebar_download:
                com.b.a.a_2.a("Side_Menu_Download_Clicked");
                tabLayout.a(0).e();
                break;
            case R.id.sidebar_howto:
                com.b.a.a_2.a("Side_Menu_How_To_Clicked");
                tabLayout.a(1).e();
                break;
            case R.id.sidebar_feeback:
                com.b.a.a_2.a("Side_Menu_Feedback_Clicked");
                sendFeedback();
                break;
            case R.id.sidebar_rate:
                com.b.a.a_2.a("Side_Menu_Rate_Clicked");
                rateApp();
                break;
        }
    }

    /**
     * Refreshes remote config before values are read from it, and starts the interstitial load
     * before the layout is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        RemoteConfig.getInstance().refresh();

        AppLog.d(TAG, RemoteConfig.getInstance().getString("", new String[]{"Data", "AdmobAdID"}));

        i.a(this, RemoteConfig.getInstance().getString("", new String[]{"Data", "AdmobAdID"}));

        loadInterstitialAd();

        com.b.a.a_2.a("Main_Activity_Created");

        this.setContentView(R.layout.activity_main);

        toolbar = this.findViewById(R.id.toolbar);
        this.a(toolbar);
        this.h().c(false);

        drawerLayout = findViewById(R.id.main_drawer_layout);
        drawerToggle = new android.support.v7.a.b(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void a(View drawerView) {
                super.a(drawerView);
            }
        };

        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.a();



        webView = findViewById(R.id.web_view);
        // JavaScript must stay enabled, because both the Data/JS script and the HTMLOUT bridge
        // depend on it. Images are not loaded automatically; only the data the script reports is
        // used.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(false);
        // Exposes MyJavaScriptInterface to page scripts under the global name HTMLOUT.
        webView.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");

        this.findViewById(R.id.sidebar_download).setOnClickListener(this);
        this.findViewById(R.id.sidebar_howto).setOnClickListener(this);
        this.findViewById(R.id.sidebar_feeback).setOnClickListener(this);
        this.findViewById(R.id.sidebar_rate).setOnClickListener(this);

        tabLayout = this.findViewById(R.id.tabLayout);
        // Added in this order, so index 0 is Download and index 1 is Help everywhere else in the
        // class.
        tabLayout.a(tabLayout.a().c(R.string.tab_download));
        tabLayout.a(tabLayout.a().c(R.string.tab_help));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager = this.findViewById(R.id.pager);

        // Built with the tab count, which is 2, so the pager has one page per tab.
        pagerAdapter = new MainPagerAdapter(this.f(), tabLayout.getTabCount());
        viewPager.setAdapter(pagerAdapter);
        viewPager.a(new TabLayout.e(tabLayout));

        tabLayout.setOnTabSelectedListener(this);

        //use it for first start
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The flag is written right after HelpActivity starts, so help shows on the first launch
        // only, even if the user leaves without pressing OK.
        if (!prefs.getBoolean("FIRST_LAUNCH_HELP_HAS_SHOWN", false)) {
            showHelp();
            prefs.edit().putBoolean("FIRST_LAUNCH_HELP_HAS_SHOWN", true).apply();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each handled item returns true to consume the event; any other item goes to the
        // superclass.
        switch (item.getItemId()) {
        case R.id.action_rate:
            startActivity(new Intent(this, RateActivity.class));
            com.b.a.a_2.a("Go_Rate_Clicked");
        return true;
            case R.id.action_instagram:
                openInstagram();
                com.b.a.a_2.a("Go_To_Instagram_Clicked");
        return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshed again on every resume. An interstitial load starts if none is held, for
        // example after the last one was shown.
        RemoteConfig.getInstance().refresh();
        loadInterstitialAd();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops a pending timeout from posting work to this activity's
        // WebView after destruction.
        timeoutTimer.cancel();
        super.onDestroy();
    }

    /**
     * startLoading installs a new instance on every call.
     */
    class MainWebViewClient extends WebViewClient {

        // Once the page is loaded, the configured script is run in it
        @Override public void onPageFinished(WebView view, String url) {
            // Runs for every page that finishes in this WebView, including pages reached through
            // shouldOverrideUrlLoading. The script string is passed to loadUrl as a URL.
            super.onPageFinished(view, url);
            AppLog.d(TAG, "finished" + RemoteConfig.getInstance().getString("", new String[]{ "Data", "JS" }));
            webView.loadUrl(RemoteConfig.getInstance().getString("", new String[]{"Data", "JS"}));
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }

        @Override
        public void onReceivedError(WebView view, final WebResourceRequest request, final WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Errors for subresources such as images or scripts are ignored; only a failed main
            // page ends the load.
            if (!request.isForMainFrame()) {
                return;
            }

            // Set before posting, so a timer that fires in between sees a result and posts
            // nothing.
            resultReceived = true;

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (resultCallback != null) {
                        AppLog.d(TAG, "receive error" + error);
                        resultCallback.onResult(false, null);
                        resultCallback = null;
                    }
                }
            });
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every navigation inside this WebView
            // and under this client, so the script still runs on the target page.
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Page script calls its method through the HTMLOUT name, on a WebView background thread rather
     * than the main thread.
     */
    public class MyJavaScriptInterface {

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void evaluateCallback(String isVideo,
                                     String mediaUrl,
                                     String username,
                                     String profileUrl,
                                     String caption,
                                     String thumbnailUrl) {

            AppLog.d(TAG, "isVideo " + isVideo + " mediaURL:" + mediaUrl);

            // Fills in the lastResult that startLoading created, so the item keeps its share URL.
            final MediaItem item = lastResult;
            item.setDownloadUrl(mediaUrl);
            item.setCaption(caption);
            item.setUsername(username);
            // Only the exact string "true" marks a video; any other value, including null, gives
            // false.
            item.setVideo(TextUtils.equals(isVideo, "true"));
            item.setProfileUrl(profileUrl);
            item.setThumbnailUrl(thumbnailUrl);

            // Set before posting, so a LoadTimeoutTask that fires now skips its failure report.
            resultReceived = true;

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (resultCallback != null) {
                        resultCallback.onResult(true, item);
                        resultCallback = null;
                    }
                }
            });

            Log.i(TAG, "username " + username);
            Log.i(TAG, "profileURL " + profileUrl);
            Log.i(TAG, "caption " + caption);
        }
    }

    /**
     * Called from onCreate on first launch.
     */
    void showHelp() {
        startActivity(new Intent(this, HelpActivity.class));
    }

    // Reports a failure if no result has arrived before the timer fires
    class LoadTimeoutTask extends TimerTask {
        @Override
        public void run() {

            // Runs on the Timer's thread, where resultReceived is checked. The stop and the
            // failure report are posted to the main thread, and resultCallback is checked again
            // there.
            if (!resultReceived) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.stopLoading();
                        if (resultCallback != null) {
                            AppLog.d(TAG, "timeout error");
                            resultCallback.onResult(false, null);
                            resultCallback = null;
                        }
                    }
                });
            }
        }
    }
}
