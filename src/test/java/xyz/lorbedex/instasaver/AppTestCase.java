/*
 * Base class for the app tests. Each test launches MainActivity through the controller kept here.
 * On first use, serve starts an HTTP server on a free loopback port. answer plays the web page by
 * driving the WebView's client and its JavaScript bridge by hand. tearDown undoes everything that
 * would leak into the next test: the activity lifecycle, the server, the image loader, and
 * DownloadFragment's static media and task. The remaining helpers run the main looper, pop started
 * intents and count Analytics log lines by event name.
 */
package xyz.lorbedex.instasaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import xyz.lorbedex.instasaver.util.RemoteConfig;

/** Starts the app as Android does and plays the parts Robolectric leaves out: the page and a server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * PNG bytes that the tests serve, write to disk and compare against saved files.
     */
    static final byte[] PNG = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==", 0);

    /**
     * Concurrent maps, because the server thread reads served and writes hits while the test
     * thread reads both.
     */
    final Map<String, byte[]> served = new ConcurrentHashMap<>();
    final Map<String, Integer> hits = new ConcurrentHashMap<>();
    HttpServer server;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    /** A server on this machine answering the paths in served (a null body is not served: 404). */
    String serve(String path, byte[] body) throws IOException {
        if (server == null) {
            // Port 0 lets the system pick a free port; the returned URL reads that port back.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                String requested = exchange.getRequestURI().getPath();
                // Every request is counted whether or not it is answered, so a test can tell that
                // a 404 path was fetched.
                hits.merge(requested, 1, Integer::sum);
                byte[] answer = served.get(requested);
                // A length of -1 sends no body, which is the 404 case.
                exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : answer.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    if (answer != null) {
                        out.write(answer);
                    }
                }
            });
            server.start();
        }
        // A null body registers nothing, so the path answers 404 unless an earlier call already
        // served it.
        if (body != null) {
            served.put(path, body);
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Takes the launched activity down through pause, stop and destroy, so its state ends
            // with the test.
            controller.pause().stop().destroy();
        }
        if (server != null) {
            server.stop(0);
        }
        ImageLoader.getInstance().destroy();
        // These statics outlive the activity and would otherwise carry one test's media into the
        // next.
        DownloadFragment.currentMedia = null;
        DownloadFragment.downloadTask = null;
    }

    MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    static void idle() {
        // Runs everything queued on the paused main looper, including work that background threads
        // posted to it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier condition) {
        // Polls every 20 ms for up to 20 s. It idles the main looper on each round, so results
        // posted from background threads get delivered.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    static Intent nextStarted() {
        // Removes and returns the oldest started-activity intent not yet read, or null when none
        // is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static long logged(String event) {
        // Matches only on the first word, so "Insterstitial_Show_Opportunity" does not count the
        // "Insterstitial_Show_Opportunity_Ad_Did_Show" lines.
        return ShadowLog.getLogsForTag("Analytics").stream().filter(item -> item.msg.split(" ")[0].equals(event)).count();
    }

    <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Types a URL in the Download tab and taps Go. */
    void submit(String url) {
        ((EditText) view(R.id.url_input)).setText(url);
        view(R.id.start_load).performClick();
        idle();
    }

    /** Plays the page: it finishes loading, the config's script runs and answers. */
    void answer(String pageUrl, boolean video, String mediaUrl, String caption, String thumbnailUrl) {
        WebView webView = view(R.id.web_view);
        ShadowWebView page = shadowOf(webView);
        // The page must have been loaded with the share URL, and finishing it must then load the
        // config's script.
        assertEquals(pageUrl, page.getLastLoadedUrl());
        page.getWebViewClient().onPageFinished(webView, pageUrl);
        assertEquals(RemoteConfig.getInstance().getString("", new String[]{"Data", "JS"}), page.getLastLoadedUrl());
        ((MainActivity.MyJavaScriptInterface) page.getJavascriptInterface("HTMLOUT"))
                .evaluateCallback(String.valueOf(video), mediaUrl, "someone", "", caption, thumbnailUrl);
        idle();
    }
}
