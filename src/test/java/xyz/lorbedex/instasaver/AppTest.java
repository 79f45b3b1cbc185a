/*
 * Launches the app through AppTestCase and checks the screen, the intents it starts and the lines
 * logged under the Analytics tag. RemoteConfig is a process-wide singleton, so the config tests
 * re-init it against the local server and wait for the background refresh to land before reading.
 * Tab switches drive the interstitial pacing checks.
 */
package xyz.lorbedex.instasaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toolbar;

import com.google.android.gms.ads.j;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import xyz.lorbedex.instasaver.util.RemoteConfig;

/** The start, the config, help, the drawer, the menu, ads and analytics. */
public class AppTest extends AppTestCase {
    /**
     * Key path of the page script in the config, also used by other tests.
     */
    static final String[] JS = {"Data", "JS"};

    @Test
    public void startsWithTabsOverThePagerAndHelpOnce() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BSApplication);
        assertTrue(ImageLoader.getInstance().isInited());
        launch();
        assertTrue(((Toolbar) view(R.id.toolbar)).getMenu().size() == 2);
        ViewGroup tabs = view(R.id.tabLayout);
        assertEquals("Download", ((android.widget.TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Help", ((android.widget.TextView) tabs.getChildAt(1)).getText().toString());
        // The first launch opens HelpActivity by itself. The second launch below starts nothing,
        // which shows that help appears only once.
        assertEquals(HelpActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(view(R.id.url_input).isShown());
        assertTrue(logged("App_Launched") > 0 && logged("Main_Activity_Created") > 0);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(nextStarted());
    }

    @Test
    public void readsTheBundledConfigAndKeepsAGoodRefresh() throws Exception {
        RemoteConfig config = RemoteConfig.getInstance();
        // The loaded config supplies 60 and the javascript: prefix. The next three lines get
        // defaults for a missing key, a string read as an int, and a path running through a
        // string.
        assertEquals(60, config.getInt(0, new String[]{"Data", "InterstitialInterval"}));
        assertTrue(config.getString("", JS).startsWith("javascript:"));
        assertEquals("none", config.getString("none", new String[]{"Data", "Missing"}));
        assertEquals(7, config.getInt(7, new String[]{"Data", "JS"}));
        assertEquals("none", config.getString("none", new String[]{"Data", "JS", "Deeper"}));

        // A body that is not JSON, and a path the server answers with 404, must both leave the
        // loaded script untouched.
        String bad = serve("/bad.bs", "not json".getBytes(StandardCharsets.UTF_8));
        config.init(RuntimeEnvironment.getApplication(), "conf.bs", bad);
        config.refresh();
        config.init(RuntimeEnvironment.getApplication(), "conf.bs", serve("/gone.bs", null));
        config.refresh();
        // hits shows the server was reached, but the refresh thread may still be parsing. The
        // short sleep gives it time before the unchanged script is checked.
        waitFor(() -> hits.containsKey("/bad.bs") && hits.containsKey("/gone.bs"));
        Thread.sleep(300);
        assertTrue(config.getString("", JS).startsWith("javascript:"));

        // A good refresh makes the fetched object live and saves it as conf.bs. Re-initing with
        // the bad URL then reads that saved file rather than the asset, so the fresh script
        // survives.
        String good = serve("/conf.bs", "{\"Data\":{\"JS\":\"javascript:fresh()\"}}".getBytes(StandardCharsets.UTF_8));
        config.init(RuntimeEnvironment.getApplication(), "conf.bs", good);
        config.refresh();
        waitFor(() -> config.getString("", JS).equals("javascript:fresh()"));
        config.init(RuntimeEnvironment.getApplication(), "conf.bs", bad);
        assertEquals("javascript:fresh()", config.getString("", JS));
    }

    @Test
    public void switchesToHelpAndCloses() {
        launch();
        ((ViewGroup) view(R.id.tabLayout)).getChildAt(1).performClick();
        assertTrue(!view(R.id.url_input).isShown());
        ((ViewGroup) view(R.id.tabLayout)).getChildAt(0).performClick();
        assertTrue(view(R.id.url_input).isShown());

        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertEquals("How to", help.getActionBar().getTitle().toString());
        assertEquals("OK", ((Toolbar) help.findViewById(R.id.toolbar)).getMenu().findItem(R.id.help_ok).getTitle().toString());
        // Tapping OK finishes the help screen.
        shadowOf(help).clickMenuItem(R.id.help_ok);
        assertTrue(help.isFinishing());
    }

    @Test
    public void opensTheDrawerAndFollowsItsItems() {
        launch();
        // Drops the help intent from the first launch, so later nextStarted calls see only what
        // the drawer starts.
        nextStarted();
        Toolbar toolbar = view(R.id.toolbar);
        // The drawer is reached as the parent of one of its items.
        View drawer = (View) view(R.id.sidebar_howto).getParent();
        assertTrue(!drawer.isShown());
        // The toolbar's first child is clicked to open the drawer. Choosing a drawer item closes
        // it again and switches the page.
        toolbar.getChildAt(0).performClick();
        assertTrue(drawer.isShown());
        view(R.id.sidebar_howto).performClick();
        assertTrue(!drawer.isShown());
        assertTrue(!view(R.id.url_input).isShown());
        view(R.id.sidebar_download).performClick();
        assertTrue(view(R.id.url_input).isShown());

        view(R.id.sidebar_feeback).performClick();
        // Feedback starts an outer intent that carries the mail intent in EXTRA_INTENT.
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:feedback@support.example", mail.getDataString());
        view(R.id.sidebar_rate).performClick();
        // With no app to take the market URI under Robolectric, the web listing is what starts.
        assertEquals("https://play.google.com/store/apps/details?id=xyz.lorbedex.instasaver", nextStarted().getDataString());
    }

    @Test
    public void followsTheOptionsMenuToRateAndInstagram() {
        launch();
        nextStarted();
        assertEquals("Rate", ((Toolbar) view(R.id.toolbar)).getMenu().findItem(R.id.action_rate).getTitle().toString());
        // Rate opens RateActivity, and the Instagram item opens the site in a view intent.
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        Intent rate = nextStarted();
        assertEquals(RateActivity.class.getName(), rate.getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_instagram);
        assertEquals("http://instagram.com", nextStarted().getDataString());

        // The rate intent is reused to build RateActivity. Rate now starts the listing and
        // finishes; Remind later only finishes and starts nothing.
        RateActivity rateActivity = Robolectric.buildActivity(RateActivity.class, rate).setup().get();
        rateActivity.findViewById(R.id.rate_now_button).performClick();
        assertTrue(nextStarted().getDataString().endsWith("details?id=xyz.lorbedex.instasaver"));
        assertTrue(rateActivity.isFinishing());
        rateActivity = Robolectric.buildActivity(RateActivity.class, rate).setup().get();
        rateActivity.findViewById(R.id.remind_later_button).performClick();
        assertTrue(rateActivity.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void showsBannersAndAnInterstitialAtMostOncePerInterval() {
        launch();
        assertTrue(((ViewGroup) view(R.id.banner_wrapper)).getChildAt(0) instanceof j);
        // Launch logs exactly one banner load and one interstitial load.
        assertEquals(1, logged("Main_Banner_Loaded"));
        assertEquals(1, logged("Interstitial_Ad_Loaded"));
        ((ViewGroup) view(R.id.tabLayout)).getChildAt(1).performClick();
        idle();
        // The first tab switch is a show opportunity that shows the loaded ad, after which another
        // interstitial is loaded. The switch back falls inside the configured interval, so it is
        // counted but shows nothing.
        assertEquals(1, logged("Insterstitial_Show_Opportunity_Ad_Did_Show"));
        assertEquals(2, logged("Interstitial_Ad_Loaded"));
        ((ViewGroup) view(R.id.tabLayout)).getChildAt(0).performClick();
        idle();
        assertEquals(2, logged("Insterstitial_Show_Opportunity"));
        assertEquals(1, logged("Insterstitial_Show_Opportunity_Ad_Did_Show"));
    }

    @Test
    public void showsNoInterstitialAtZeroProbability() throws Exception {
        RemoteConfig config = RemoteConfig.getInstance();
        // Interval 0 removes the pacing, so only the zero probability keeps all 20 opportunities
        // from showing an ad.
        config.init(RuntimeEnvironment.getApplication(), "conf.bs", serve("/conf.bs",
                "{\"Data\":{\"InterstitialInterval\":0,\"InterstitialShowProbability\":0}}".getBytes(StandardCharsets.UTF_8)));
        config.refresh();
        // Waits until the refresh thread has swapped in the fetched config. The default 100
        // differs from the fetched 0, so the two cases can be told apart.
        waitFor(() -> config.getInt(100, new String[]{"Data", "InterstitialShowProbability"}) == 0);
        launch();
        for (int tap = 1; tap <= 20; tap++) {
            Thread.sleep(2);
            ((ViewGroup) view(R.id.tabLayout)).getChildAt(tap % 2).performClick();
            idle();
        }
        assertEquals(20, logged("Insterstitial_Show_Opportunity"));
        assertEquals(0, logged("Insterstitial_Show_Opportunity_Ad_Did_Show"));
    }
}
