/*
 * Runs the download flow end to end. A share URL is typed or pasted, answer plays the page, and
 * the media then comes from AppTestCase's local server. Image tests share resolveImage, which
 * launches, resolves and waits for DOWNLOADED. Video tests watch the progress text and the storage
 * dir. The remaining tests cover the save, repost and caption buttons, clipboard auto-paste on
 * resume, the zooming full view, URL checks and the failure paths. DownloadFragment.currentMedia
 * is read directly as the current result, and the base class resets it after each test.
 */
package xyz.lorbedex.instasaver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.graphics.Matrix;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;
import android.widget.VideoView;

import com.d.a.b.d_2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Random;

import xyz.lorbedex.instasaver.view.TouchImageView;

/** Resolving a share URL, the preview, the video, Save, Repost, caption, auto-paste. */
public class DownloadTest extends AppTestCase {
    static final String SHARE = "https://www.instagram.com/p/abc/";

    /** Resolves the share URL to an image served here and waits for the preview. */
    String resolveImage(String caption) throws Exception {
        // The name pic123.png is what the later checks expect for the stored and gallery copies.
        String image = serve("/media/pic123.png", PNG);
        launch();
        submit(SHARE);
        // The same URL serves as both the media and its thumbnail.
        answer(SHARE, false, image, caption, image);
        // The image loads off the main thread, so this polls instead of idling once.
        waitFor(() -> DownloadFragment.currentMedia.getStatus() == MediaItem.DownloadStatus.DOWNLOADED);
        return image;
    }

    @Test
    public void resolvesAShareUrlAndPreviewsItsImage() throws Exception {
        String image = resolveImage("#sunset");
        assertEquals(image, DownloadFragment.currentMedia.getDownloadUrl());
        assertNotNull(((ImageView) view(R.id.full_image_view)).getDrawable());
        assertEquals(View.VISIBLE, view(R.id.start_download_button).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.repost_button).getVisibility());
        assertEquals("#sunset", text(R.id.caption_text_view));
        assertEquals("pic123.png", d_2.a().b().a(image).getName());
        assertTrue(d_2.a().b().a(image).exists());
    }

    @Test
    public void downloadsAVideoIntoTheStorageDir() throws Exception {
        byte[] video = new byte[300 * 1024];
        // Seed 1 makes the content repeatable, and the stored file must match it byte for byte.
        new Random(1).nextBytes(video);
        String url = serve("/media/clip.mp4", video);
        String thumbnail = serve("/media/thumb.png", PNG);
        launch();
        submit(SHARE);
        java.util.List<String> shown = new java.util.ArrayList<>();
        ((TextView) view(R.id.progress_text_view)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
            public void onTextChanged(CharSequence text, int start, int before, int count) {}
            public void afterTextChanged(Editable text) { shown.add(text.toString()); }
        });
        answer(SHARE, true, url, "clip", thumbnail);
        waitFor(() -> text(R.id.progress_text_view).equals("100% Downloaded"));
        assertTrue(shown.stream().anyMatch(text -> text.matches("\\d+% Loading")));
        File stored = new File(FileUtils.getStorageDir(), "clip.mp4");
        assertArrayEquals(video, Files.readAllBytes(stored.toPath()));
        assertFalse(new File(FileUtils.getStorageDir(), "clip.mp4_temp").exists());
        assertEquals(View.VISIBLE, view(R.id.play_button).getVisibility());
        assertEquals(MediaItem.DownloadStatus.DOWNLOADED, DownloadFragment.currentMedia.getStatus());
        // The thumbnail preview arrives on its own, so it is polled rather than checked at once.
        waitFor(() -> ((ImageView) view(R.id.full_image_view)).getDrawable() != null);
    }

    @Test
    public void savesTheImageToTheGallery() throws Exception {
        resolveImage("");
        view(R.id.start_download_button).performClick();
        // Save puts a copy with the same name under InstaSaveFolder in external storage, hands its
        // path to the media scanner and confirms with a toast.
        File saved = new File(Environment.getExternalStorageDirectory(), "InstaSaveFolder/pic123.png");
        assertArrayEquals(PNG, Files.readAllBytes(saved.toPath()));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));
        assertEquals("Image saved to gallery.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void repostsTheFile() throws Exception {
        String image = resolveImage("");
        view(R.id.repost_button).performClick();
        // The share intent arrives wrapped in the EXTRA_INTENT of the intent that was started.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertEquals(Uri.fromFile(d_2.a().b().a(image)), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void copiesTheCaption() throws Exception {
        resolveImage("#sunset #sea");
        assertEquals(View.VISIBLE, view(R.id.copy_hash_tag_button).getVisibility());
        view(R.id.copy_hash_tag_button).performClick();
        assertEquals("#sunset #sea", clipboard().getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void hidesTheCopyButtonForNoCaption() throws Exception {
        // The literal caption "undefined" counts as no caption. The copy button is hidden but
        // keeps its space (INVISIBLE, not GONE).
        resolveImage("undefined");
        assertEquals(View.INVISIBLE, view(R.id.copy_hash_tag_button).getVisibility());
    }

    static ClipboardManager clipboard() {
        return (ClipboardManager) BSApplication.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Test
    public void pastesAndResolvesACopiedLinkOnResume() throws Exception {
        launch();
        clipboard().setPrimaryClip(ClipData.newPlainText("link", SHARE));
        // Auto-paste is on by default, so a pause and resume with a share URL on the clipboard
        // fills the input and loads that URL.
        controller.pause().resume();
        idle();
        assertEquals(SHARE, text(R.id.url_input));
        assertEquals(SHARE, shadowOf((WebView) view(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void skipsAutoPasteOfTheCurrentUrl() throws Exception {
        resolveImage("");
        // The link just resolved is not pasted again on resume, even into an empty input.
        clipboard().setPrimaryClip(ClipData.newPlainText("link", SHARE));
        ((android.widget.EditText) view(R.id.url_input)).setText("");
        controller.pause().resume();
        idle();
        assertEquals("", text(R.id.url_input));
        // A different link that is already typed is taken. Because the page has finished loading,
        // resume goes straight to running the config's script.
        clipboard().setPrimaryClip(ClipData.newPlainText("link", SHARE + "?x"));
        ((android.widget.EditText) view(R.id.url_input)).setText(SHARE + "?x");
        WebView webView = view(R.id.web_view);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, SHARE);
        controller.pause().resume();
        idle();
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:"));
    }

    /**
     * Builds a touchscreen event from x,y pairs, one finger per pair with ids 0, 1 and so on.
     * touch(ACTION_MOVE, 260, 260, 440, 440) is therefore a two-finger move.
     */
    static MotionEvent touch(int action, float... xy) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int index = 0; index < properties.length; index++) {
            properties[index] = new MotionEvent.PointerProperties();
            properties[index].id = index;
            properties[index].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[index] = new MotionEvent.PointerCoords();
            coords[index].x = xy[2 * index];
            coords[index].y = xy[2 * index + 1];
            coords[index].pressure = 1;
            coords[index].size = 1;
        }
        return MotionEvent.obtain(0, 0, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    @Test
    public void opensTheFullViewThatZoomsSavesAndGoesUp() throws Exception {
        resolveImage("");
        view(R.id.full_image_view).performClick();
        Intent intent = nextStarted();
        assertEquals(FullViewActivity.class.getName(), intent.getComponent().getClassName());
        FullViewActivity full = Robolectric.buildActivity(FullViewActivity.class, intent).setup().get();
        TouchImageView image = full.findViewById(R.id.full_image_view);
        waitFor(() -> image.getDrawable() != null);
        float[] before = new float[9];
        image.getImageMatrix().getValues(before);
        image.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 300, 300));
        // The pointer index 1 is packed into the action's index bits, so the second finger goes
        // down as pointer 1.
        image.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300, 300, 400, 400));
        // Each step moves both fingers 40 px further apart on each axis. The distance between them
        // grows from about 141 px to about 707 px, roughly fivefold. That is well past the 1.5x
        // the assertion needs, though the view stops at 4x.
        for (int step = 1; step <= 5; step++) {
            image.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 300 - 40 * step, 300 - 40 * step, 400 + 40 * step, 400 + 40 * step));
        }
        float[] after = new float[9];
        image.getImageMatrix().getValues(after);
        assertTrue(after[Matrix.MSCALE_X] > before[Matrix.MSCALE_X] * 1.5f);
        assertNotNull(((Toolbar) full.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_repost));
        shadowOf(full).clickMenuItem(R.id.action_save);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "InstaSaveFolder/pic123.png").exists());
        assertTrue((full.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(MainActivity.class.getName(), full.getParentActivityIntent().getComponent().getClassName());
        long opportunities = logged("Insterstitial_Show_Opportunity");
        // Plain text on the clipboard is not pasted. Across the two resume cycles, exactly one
        // show opportunity is logged.
        clipboard().setPrimaryClip(ClipData.newPlainText("note", "hello"));
        controller.pause().resume();
        controller.pause().resume();
        assertEquals(opportunities + 1, logged("Insterstitial_Show_Opportunity"));
        // The same intent with the video flag set makes the full view play the stored file's path
        // in its VideoView.
        intent.putExtra("FULL_VIEW_EXTRA_IS_VIDEO", true);
        FullViewActivity video = Robolectric.buildActivity(FullViewActivity.class, intent).setup().get();
        assertEquals(FileUtils.getStorageDir() + "/pic123.png", shadowOf((VideoView) video.findViewById(R.id.full_video_view)).getVideoPath());
    }

    @Test
    public void checksTheUrlBeforeResolving() throws Exception {
        String image = resolveImage("");
        WebView webView = view(R.id.web_view);
        // Marks the page as finished, so the later valid submit runs the script instead of
        // starting a fresh page load.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, SHARE);
        // An empty input and a URL without a scheme are rejected with toasts. A foreign host gets
        // no assertion of its own here.
        submit("");
        assertEquals("Please paste Instagram Share URL.", ShadowToast.getTextOfLatestToast());
        submit("instagram.com/p/abc");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Wrong format"));
        submit("https://example.com/p/abc/");
        submit(SHARE);
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:"));
        waitFor(() -> DownloadFragment.currentMedia.getStatus() == MediaItem.DownloadStatus.DOWNLOADED);
        assertEquals(image, DownloadFragment.currentMedia.getDownloadUrl());
        // recreate rebuilds the activity, and the typed URL must survive it.
        controller.recreate();
        activity = controller.get();
        assertEquals(SHARE, text(R.id.url_input));
    }

    @Test
    public void reportsAWebError() {
        launch();
        submit(SHARE);
        WebView webView = view(R.id.web_view);
        WebResourceError error = new WebResourceError() {
            @Override public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            @Override public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
        // A part of the page (a script, an image) failing is no failed load; the page failing is.
        for (boolean page : new boolean[]{false, true}) {
            // The proxy answers getUrl with SHARE. Every other method, isForMainFrame included,
            // gets the loop flag.
            WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(SHARE) : page);
            shadowOf(webView).getWebViewClient().onReceivedError(webView, request, error);
            idle();
            assertEquals(page, "Some error occurs, please try again.".equals(ShadowToast.getTextOfLatestToast()));
        }
        // Neither error produced a media item.
        assertNull(DownloadFragment.currentMedia);
    }

    @Test
    public void reportsAPageThatNeverAnswers() throws Exception {
        launch();
        submit(SHARE);
        // No answer ever arrives, so the app gives up with the error toast. An answer that comes
        // afterwards is ignored.
        waitFor(() -> "Some error occurs, please try again.".equals(ShadowToast.getTextOfLatestToast()));
        String late = serve("/media/late.png", PNG);
        answer(SHARE, false, late, "", late);
        assertNull(DownloadFragment.currentMedia);
    }

    @Test
    public void marksAnImageThatFailsToLoad() throws Exception {
        // A null body leaves this path answering 404.
        String missing = serve("/media/gone.png", null);
        launch();
        submit(SHARE);
        answer(SHARE, false, missing, "", missing);
        // A failed image load marks the item FAILED and keeps Save hidden.
        waitFor(() -> DownloadFragment.currentMedia.getStatus() == MediaItem.DownloadStatus.FAILED);
        assertEquals(View.INVISIBLE, view(R.id.start_download_button).getVisibility());
    }

    @Test
    public void reportsAVideoThatFails() throws Exception {
        String missing = serve("/media/gone.mp4", null);
        launch();
        submit(SHARE);
        answer(SHARE, true, missing, "", missing);
        waitFor(() -> text(R.id.progress_text_view).equals("Failed"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Some error occurs during downloading"));
        // The failed video leaves no file under its final name.
        assertFalse(new File(FileUtils.getStorageDir(), "gone.mp4").exists());
    }

    @Test
    public void takesAVideoAlreadyOnDiskAtOnce() throws Exception {
        // The server could answer, but a file named kept.mp4 already in the storage dir is taken
        // as it is. Progress reads 100% at once and no download task is created.
        String url = serve("/media/kept.mp4", PNG);
        launch();
        Files.write(new File(FileUtils.getStorageDir(), "kept.mp4").toPath(), PNG);
        submit(SHARE);
        answer(SHARE, true, url, "", url);
        assertEquals("100% Downloaded", text(R.id.progress_text_view));
        assertEquals(MediaItem.DownloadStatus.DOWNLOADED, DownloadFragment.currentMedia.getStatus());
        assertNull(DownloadFragment.downloadTask);
    }
}
