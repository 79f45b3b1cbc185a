/*
 * Takes a share URL, has the host MainActivity resolve it into a MediaItem, and then shows and
 * fetches that media. Images are loaded straight into fullImageView with a listener that sets the
 * item's status. Videos show their thumbnail while a download task writes to a "_temp" file, which
 * is renamed once the download completes. The static currentMedia and downloadTask outlive the
 * views, so a rebuilt view reloads the last item and a new request drops the running video
 * download. Control runs from submitUrl or the clipboard check in p() through parseUrl to
 * showMedia, and the save, repost and full-view actions act only once the item is DOWNLOADED.
 */
package xyz.lorbedex.instasaver;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.d.a.b.d_2;
import com.e.a.i;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.j;

import java.io.File;
import java.util.HashMap;

import xyz.lorbedex.instasaver.util.RateHelper;
import xyz.lorbedex.instasaver.util.RemoteConfig;

public class DownloadFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = DownloadFragment.class.getSimpleName();
    //cache
    static MediaItem currentMedia;
    /**
     * The one video download in flight; showMedia calls i() on it and drops it before starting
     * another, and its finish and error callbacks set it back to null.
     */
    static com.e.a.c downloadTask;


    private EditText urlInput;
    private ImageButton startDownloadButton;
    private Button repostButton, copyHashTagButton;
    private ImageView fullImageView, grayBackground, playButton;

    private RelativeLayout displayZone, bottomHashTagLayout;
    private View videoMask;
    private TextView captionText;


    /**
     * Used only to delay goBackToHome by one second after a save.
     */
    private Handler handler = new Handler();
    private TextView progressText;
    private ProgressDialog progressDialog;
    /**
     * Receives each new video downloadTask from showMedia through a(...).
     */
    private i downloadManager = new i();

    /**
     * True while parseUrl waits on MainActivity; p() skips its clipboard check meanwhile, so a
     * second parse is not started from the clipboard.
     */
    private boolean parsing = false;
    /**
     * Set when the full view is opened; the next p() call that does not auto-paste clears it and
     * calls goBackToHome.
     */
    private boolean returnFromFullView = false;

    /**
     * Only asks the host MainActivity to maybe show an interstitial; when h() gives null nothing
     * happens.
     */
    void goBackToHome() {
        MainActivity activity = (MainActivity) h();
        if (activity != null) {
            activity.maybeShowInterstitial();
        }
    }

    /**
     * Dismissing nulls the field, so repeat calls do nothing; an IllegalArgumentException from
     * dismiss is printed and passed to com.a.a.a_2.a instead of propagating.
     */
    void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            com.a.a.a_2.a(e);
        }
    }

    /**
     * getCaption returns "" for a missing or "undefined" caption, so the copy button shows only
     * for real text; when the button hides, captionText keeps whatever it already held.
     */
    void updateCaption() {
        if (currentMedia != null && !TextUtils.isEmpty(currentMedia.getCaption())) {
            copyHashTagButton.setVisibility(View.VISIBLE);
            captionText.setText(currentMedia.getCaption());
        } else {
            copyHashTagButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Inflates the layout, binds views and listeners and loads the banner. If a currentMedia
     * survives from an earlier view, it puts that item's share URL back in the field and reloads
     * it through showMedia. Content is hidden at the end in every case, so a restored item stays
     * hidden until setContentVisible(true) runs.
     */
    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_download, container, false);

        fullImageView = view.findViewById(R.id.full_image_view);
        captionText = view.findViewById(R.id.caption_text_view);
        urlInput = view.findViewById(R.id.url_input);
        playButton = view.findViewById(R.id.play_button);
        playButton.setVisibility(View.INVISIBLE);
        progressText = view.findViewById(R.id.progress_text_view);
        displayZone = view.findViewById(R.id.display_zone);
        bottomHashTagLayout = view.findViewById(R.id.bottom_hash_tag_view);
        urlInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action submits; returning false leaves the event unconsumed, so
                // the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    com.b.a.a_2.a("Keyboard_DONE_Clicked");
                    submitUrl();
                }
                return false;
            }
        });

        grayBackground = view.findViewById(R.id.gray_background);
        grayBackground.setVisibility(View.INVISIBLE);
        startDownloadButton = view.findViewById(R.id.start_download_button);
        startDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Saving needs a finished download. A video is copied from the storage-dir file
                // named by getFileName, and an image from the file that d_2.a().b().a(...) returns
                // for its download URL; in any other status the tap does nothing.
                if (currentMedia == null) return;
                if (currentMedia.getStatus() == MediaItem.DownloadStatus.DOWNLOADED) {
                    com.b.a.a_2.a("Main_Download_Button_Clicked");
                    if (currentMedia.isVideo()) {
                        FileUtils.saveToGallery(FileUtils.getStorageDir().getAbsolutePath() + "/" + currentMedia.getFileName());
                    } else {
                        File file = d_2.a().b().a(currentMedia.getDownloadUrl());
                        FileUtils.saveToGallery(file.getAbsolutePath());
                    }
                    Toast.makeText(BSApplication.getAppContext(), currentMedia.isVideo() ? R.string.video_saved_hint : R.string.image_saved_hint, Toast.LENGTH_LONG).show();
                    // One second after the toast, goBackToHome lets the activity show an
                    // interstitial.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            goBackToHome();
                        }
                    }, 1000);
                }


            }
        });
        startDownloadButton.setVisibility(View.INVISIBLE);
        videoMask = view.findViewById(R.id.video_mask);
        repostButton = view.findViewById(R.id.repost_button);
        copyHashTagButton = view.findViewById(R.id.copy_hash_tag_button);
        repostButton.setOnClickListener(this);
        copyHashTagButton.setOnClickListener(this);
        view.findViewById(R.id.start_load).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.b.a.a_2.a("Go_Button_Clicked");
                submitUrl();
            }
        });

        fullImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.b.a.a_2.a("Main_Image_View_Clicked");
                if (currentMedia == null) return;
                if (currentMedia.getStatus() == MediaItem.DownloadStatus.DOWNLOADED) {
                    // Only a DOWNLOADED item opens the full view, passing its download URL and
                    // video flag; returnFromFullView is then set so the next p() call goes back
                    // home.
                    Intent intent = new Intent(h(), FullViewActivity.class);
                    intent.putExtra("FULL_VIEW_EXTRA_URL", currentMedia.getDownloadUrl());
                    intent.putExtra("FULL_VIEW_EXTRA_IS_VIDEO", currentMedia.isVideo());
                    a(intent);
                    returnFromFullView = true;
                }
            }
        });

        RelativeLayout bannerWrapper = view.findViewById(R.id.banner_wrapper);
        final j adView = new j(g());
        adView.setAdSize(new com.google.android.gms.ads.d_2(-1, 360));
        // Each override calls its super and then logs one named event through com.b.a.a_2.a; no ad
        // state is kept here.
        adView.setAdListener(new com.google.android.gms.ads.a_2() {
            @Override
            public void a() {
                super.a();
                com.b.a.a_2.a("Main_Banner_Loaded");
            }

            @Override
            public void a(int i) {
                super.a(i);
                com.b.a.a_2.a("Main_Banner_Failed");
            }

            @Override
            public void b() {
                super.b();
                com.b.a.a_2.a("Main_Banner_Opened");
            }

            @Override
            public void c() {
                super.c();
                com.b.a.a_2.a("Main_Banner_Closed");
            }

            @Override
            public void d() {
                super.d();
                com.b.a.a_2.a("Main_Banner_Left_Application");
            }
        });
        // The unit id is read from RemoteConfig under Data, AdmobNativeAdUnitID each time the view
        // is built.
        adView.setAdUnitId(RemoteConfig.getInstance().getString("", new String[]{"Data", "AdmobNativeAdUnitID"}));

        bannerWrapper.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        c_2 adRequest =
                new c_2.a_2().b(c_2.a).b("568C14C03FA0A189A8F9D230C06C5AC5").b("50411EB9C43F32933CD32B2E6FDD8CCF").a();


        adView.a(adRequest);

        updateCaption();
        repostButton.setVisibility(View.INVISIBLE);
        // Restores the cached item after the view is rebuilt; the empty callback means the load
        // result is not used here.
        if (currentMedia != null) {
            urlInput.setText(currentMedia.getShareUrl());
            showMedia(currentMedia, new ResultCallback() {
                @Override
                public void onResult(boolean result) {
                }
            });
        }

        setContentVisible(false);

        return view;
    }

    /**
     * Checks run in order: empty text, then URLUtil.isValidUrl, then the URL must contain both
     * "instagram" and "http"; a valid URL lacking either gets no message and no action. When the
     * URL equals the cached item's share URL and that item is DOWNLOADED, the item is shown again
     * and the content revealed, instead of asking MainActivity to parse it a second time.
     */
    void submitUrl() {
        String url = urlInput.getText().toString();
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(g(), "Please paste Instagram Share URL.", Toast.LENGTH_LONG).show();
        } else if (!URLUtil.isValidUrl(url)) {
            Toast.makeText(g(), "Wrong format, please checkout your Instagram Share URL.", Toast.LENGTH_LONG).show();
        } else if (url.contains("instagram") && url.contains("http")) {
            if (currentMedia != null && currentMedia.getShareUrl().equals(url) && currentMedia.getStatus() == MediaItem.DownloadStatus.DOWNLOADED) {
                dismissProgressDialog();
                showMedia(currentMedia, new ResultCallback() {
                    @Override
                    public void onResult(boolean result) {
                        setContentVisible(true);
                    }
                });
            } else {
                parseUrl(url);
            }
        }
    }

    /**
     * Only the image branch calls callback. The video branch shows the thumbnail and then either
     * finds the finished file and marks it DOWNLOADED or queues a new download, and it never
     * reports back. A call for the item already DOWNLOADING returns at once, after resetting the
     * play button, mask and progress text.
     */
    public void showMedia(final MediaItem media, final ResultCallback callback) {
        playButton.setVisibility(View.INVISIBLE);
        videoMask.setVisibility(View.INVISIBLE);
        progressText.setText("");
        // Same download means same download URL (MediaItem.isSameDownload), so a repeat call while
        // the item is still loading does not restart it.
        if (currentMedia != null && currentMedia.isSameDownload(media)
                && currentMedia.getStatus() == MediaItem.DownloadStatus.DOWNLOADING) {
            return;
        }
        // Marks currentMedia, not media; each caller in this class passes currentMedia itself, so
        // both name the same object.
        currentMedia.setStatus(MediaItem.DownloadStatus.DOWNLOADING);
        if (media.isVideo()) {
            grayBackground.setVisibility(View.VISIBLE);

            // The thumbnail goes into fullImageView; once it loads, the progress dialog closes and
            // the save and repost buttons appear, while the video file may still be downloading.
            d_2.a().a(media.getThumbnailUrl(),
                    fullImageView, FileUtils.getImageOptions(), new com.d.a.b.f.a_2() {
                        @Override
                        public void a(String s, View view) {

                        }

                        @Override
                        public void a(String s, View view, Bitmap bitmap) {
                            dismissProgressDialog();
                            startDownloadButton.setVisibility(View.VISIBLE);
                            repostButton.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void a(String s, View view, com.d.a.b.a.b failReason) {
                            dismissProgressDialog();
                        }

                        @Override
                        public void b(String s, View view) {

                        }
                    });

            Uri downloadUri = Uri.parse(media.getDownloadUrl());
            String path = FileUtils.getStorageDir().getAbsolutePath();
            if (path == null) {
                path = BSApplication.getAppContext().getFilesDir().getPath();
            }
            final File finalFile = new File(path + "/" + media.getFileName());
            // This name exists only after download_finish has renamed the temp file, so finding it
            // means an earlier download finished. The return skips the caption update at the end
            // of the method.
            if (finalFile.exists()) {
                currentMedia.setStatus(MediaItem.DownloadStatus.DOWNLOADED);
                playButton.setVisibility(View.VISIBLE);
                videoMask.setVisibility(View.VISIBLE);
                progressText.setText("100% Downloaded");
                return;
            } else {
                // A new video replaces the running download rather than queueing behind it.
                if (downloadTask != null) {
                    downloadTask.i();
                    downloadTask = null;
                }
                // Captured so that download_error can tell whether the failure belongs to the item
                // still on screen or to a stale one.
                final MediaItem previousMedia = currentMedia;
                // The transfer writes under a "_temp" suffix, so a partial file never carries the
                // final name that the exists check above looks for.
                final File tempFile = new File(path + "/" + media.getFileName() + "_temp");
                Uri destinationFile = Uri.parse(path + "/" + media.getFileName() + "_temp");
                downloadTask = new com.e.a.c(downloadUri)
                        .a(new com.e.a.a_2())
                        .a(destinationFile)
                        .a(com.e.a.c.a_2.HIGH)

                        .a(new com.e.a.e() {
                            @Override
                            public void a(int id) {
                                // Passes currentMedia as it is when the download completes, not
                                // necessarily the item that started it.
                                download_finish(id, currentMedia);
                            }

                            @Override
                            public void a(int id, int statusCode, String errMsg) {
                                download_error(id, previousMedia, statusCode, errMsg);
                            }

                            @Override
                            public void a(int id, long totalBytes, long downloadedBytes, int progress) {
                                download_running(id, totalBytes, downloadedBytes, progress);
                            }

                            void download_running(int id, long totalBytes, long downloadedBytes, int progress) {
                                if (totalBytes != 0) {
                                    // The percentage comes from the byte counts, not from the
                                    // progress argument: 1,500,000 of 6,000,000 bytes gives
                                    // (int)(0.25 * 100) = 25, shown as "25% Loading". A total of 0
                                    // leaves the text as it was.
                                    progressText.setText((int) ((float) downloadedBytes / totalBytes * 100) + "% Loading");
                                }
                            }

                            void download_finish(int id, MediaItem currentMedia) {
                                Log.i(TAG, "completed");
                                currentMedia.setStatus(MediaItem.DownloadStatus.DOWNLOADED);
                                playButton.setVisibility(View.VISIBLE);
                                videoMask.setVisibility(View.VISIBLE);
                                // After the rename the final name exists, so a later showMedia for
                                // the same item takes the exists branch instead of downloading
                                // again.
                                tempFile.renameTo(finalFile);
                                progressText.setText("100% Downloaded");
                                downloadTask = null;
                            }

                            void download_error(int id, MediaItem previousMedia, int statusCode, String errMsg) {
                                Log.i(TAG, "failed");
                                // The error is shown only if the failed download's URL matches the
                                // current item's URL; otherwise only downloadTask is cleared.
                                if (previousMedia.isSameDownload(currentMedia)) {
                                    Toast.makeText(BSApplication.getAppContext(), "Some error occurs during downloading, please check the URL and try again.", Toast.LENGTH_LONG).show();
                                    currentMedia.setStatus(MediaItem.DownloadStatus.FAILED);
                                    progressText.setText("Failed");
                                }
                                downloadTask = null;
                            }
                        });
                downloadManager.a(downloadTask);

            }
        } else {
            // Any video task still set gets i() called on it and is dropped before the image load
            // starts.
            if (downloadTask != null) {
                downloadTask.i();
                downloadTask = null;
            }
            d_2.a().a(media.getDownloadUrl(), fullImageView, FileUtils.getImageOptions(), new com.d.a.b.f.a_2() {
                @Override
                public void a(String s, View view) {

                }

                @Override
                public void a(String loadedUri, View view, Bitmap bitmap) {
                    grayBackground.setVisibility(View.VISIBLE);
                    // The status changes only when the URI the listener reports equals this item's
                    // download URL; the callback and button updates happen either way.
                    if (media != null && TextUtils.equals(media.getDownloadUrl(), loadedUri)) {
                        media.setStatus(MediaItem.DownloadStatus.DOWNLOADED);
                    }
                    callback.onResult(true);
                    dismissProgressDialog();

                    startDownloadButton.setVisibility(View.VISIBLE);
                    repostButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void a(String failedUri, View view, com.d.a.b.a.b failReason) {
                    // Uses the same URI match as above before marking the item FAILED; the
                    // callback still reports false.
                    if (media != null && TextUtils.equals(media.getDownloadUrl(), failedUri)) {
                        media.setStatus(MediaItem.DownloadStatus.FAILED);
                    }
                    callback.onResult(false);
                    dismissProgressDialog();
                }

                @Override
                public void b(String s, View view) {

                }
            });
        }
        // Reached by both branches, except through the video early return at the exists check.
        captionText.setText(media.getCaption());
    }

    /**
     * GONE removes the views from layout, unlike the INVISIBLE used elsewhere, which keeps their
     * space.
     */
    void setContentVisible(boolean visible) {
        grayBackground.setVisibility(visible ? View.VISIBLE : View.GONE);
        displayZone.setVisibility(visible ? View.VISIBLE : View.GONE);
        bottomHashTagLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        captionText.setVisibility(visible ? View.VISIBLE : View.GONE);
        fullImageView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Clears the old result from the screen, shows a progress dialog and hands the URL to
     * MainActivity.startLoading. On success the parsed item becomes currentMedia, is shown, and
     * the content is revealed; on failure the dialog closes and a toast appears. In either case
     * parsing goes back to false.
     */
    void parseUrl(String url) {
        setContentVisible(false);
        parsing = true;
        startDownloadButton.setVisibility(View.INVISIBLE);
        grayBackground.setVisibility(View.INVISIBLE);
        copyHashTagButton.setVisibility(View.INVISIBLE);
        repostButton.setVisibility(View.INVISIBLE);
        fullImageView.setImageBitmap(null);
        videoMask.setVisibility(View.INVISIBLE);
        dismissProgressDialog();
        final MainActivity activity = (MainActivity) h();
        if (activity != null) {
            progressDialog = ProgressDialog.show(g(), "", i().getString(R.string.checking_url), true, true);
            com.b.a.a_2.a("Start_Parsing_URL");
            activity.startLoading(url, new MainActivity.LoadResultCallback() {
                @Override
                public void onResult(final boolean success, final MediaItem media) {
                    // Records the parse outcome as the event "Parsing_URL", with Result set to
                    // Succeeded or Failed.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("Result", success ? "Succeeded" : "Failed");
                    com.b.a.a_2.a("Parsing_URL", map);
                    if (success) {
                        currentMedia = media;
                        showMedia(currentMedia, new ResultCallback() {
                            @Override
                            public void onResult(boolean result) {
                            }
                        });
                        // Runs after showMedia so that the copy button reflects the new item's
                        // caption.
                        updateCaption();
                        setContentVisible(true);
                    } else {
                        dismissProgressDialog();
                        Toast.makeText(BSApplication.getAppContext(), "Some error occurs, please try again.", Toast.LENGTH_LONG).show();
                    }
                    parsing = false;
                }
            });
            // Outside taps do not cancel the dialog; since show(...) made it cancelable, the back
            // key still does.
            progressDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Reports whether showMedia's image load succeeded; the video branch never calls it.
     */
    public interface ResultCallback {
        void onResult(boolean success);
    }

    /**
     * Handles the copy and repost buttons; any other id passes through the switch with no effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.copy_hash_tag_button:
                // The caption goes to the clipboard as plain text labelled "simple text"; an empty
                // or "undefined" caption does nothing.
                if (currentMedia != null && !TextUtils.isEmpty(currentMedia.getCaption())) {
                    com.b.a.a_2.a("Copy_HashTag_Button_Clicked");
                    ClipboardManager clipboard = (ClipboardManager) BSApplication.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("simple text", currentMedia.getCaption());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(BSApplication.getAppContext(), "HashTags has been copied to clipboard.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.repost_button:
                // Return here has the same effect as break, because nothing follows the switch.
                if (currentMedia == null) return;
                if (currentMedia.getStatus() == MediaItem.DownloadStatus.DOWNLOADED) {
                    com.b.a.a_2.a("Repost_Button_Clicked");
                    Intent share = new Intent(Intent.ACTION_SEND);
                    File file;
                    // For a video, the path uses getFileName of the download URL, the same name
                    // showMedia downloaded to through MediaItem.getFileName, so the shared file is
                    // the finished one.
                    if (!currentMedia.isVideo()) {
                        file = d_2.a().b().a(currentMedia.getDownloadUrl());
                    } else {
                        file = new File(FileUtils.getStorageDir() + "/" + FileUtils.getFileName(currentMedia.getDownloadUrl()));
                    }
                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    Log.i(TAG, file.getAbsolutePath());
                    // The MIME wildcard follows the file kind, so the chooser offers apps for
                    // images or for videos.
                    share.setType(currentMedia.isVideo() ? "video/*" : "image/*");
                    a(Intent.createChooser(share, i().getText(R.string.send_to)));
                }
                break;
        }
    }

    /**
     * Unless a parse is running, reads the clipboard's first item and auto-pastes it when four
     * things hold. The text must contain "instagram" and "http", auto-paste must be enabled in
     * RateHelper, and the text must differ from both the current item's share URL and the field's
     * text. For example, copying the link already shown does not start a new parse. Any auto-paste
     * returns before the full-view check.
     */
    @Override
    public void p() {
        super.p();
        if (!parsing) {
            ClipboardManager clipboard = (ClipboardManager) BSApplication.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData pasteClip = clipboard.getPrimaryClip();
            if (pasteClip != null && pasteClip.getItemCount() != 0) {
                ClipData.Item item = pasteClip.getItemAt(0);
                if (item != null && item.getText() != null) {
                    String text = item.getText().toString();

                    if ((currentMedia == null || !TextUtils.equals(text, currentMedia.getShareUrl()))
                            && RateHelper.isAutoPasteEnabled(g()) && !TextUtils.isEmpty(text) && text.contains("instagram") && text.contains("http")
                            && !TextUtils.equals(urlInput.getText(), text)) {
                        urlInput.setText(text);
                        parseUrl(text);
                        return;
                    }
                }
            }
            // The flag is cleared before going home, so one return from the full view triggers
            // goBackToHome only once.
            if (returnFromFullView) {
                returnFromFullView = false;
                goBackToHome();
            }
        }
    }
}
