/*
 * Full-screen viewer opened with a URL and a video flag in its intent. Images are shown from the
 * URL through d_2; videos play from a file under FileUtils.getStorageDir(). A banner view is added
 * to the banner wrapper. The menu saves the same item to the gallery or shares it, using the path
 * rules of showContent: a video is always the file named by FileUtils.getFileName(url) in the
 * storage directory, and an image is the file d_2.a().b() returns for the URL. showContent sets
 * url and isVideo, and the menu handler reads them, so the menu relies on showContent having run.
 */
package xyz.lorbedex.instasaver;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.d.a.b.d_2;
import com.google.android.gms.ads.c_2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import xyz.lorbedex.instasaver.util.AppLog;
import xyz.lorbedex.instasaver.util.RemoteConfig;
import xyz.lorbedex.instasaver.view.TouchImageView;

public class FullViewActivity extends android.support.v7.a.f implements SurfaceHolder.Callback {

    private static final String TAG = FullViewActivity.class.getSimpleName();

    private TouchImageView imageView;
    Toolbar toolbar;

    private MediaController mediaController;
    private VideoView videoView;
    private RelativeLayout videoWrapper;

    private String url;
    private boolean isVideo;

    /**
     * Only one of the two views is visible at a time. A missing FULL_VIEW_EXTRA_IS_VIDEO counts as
     * an image.
     */
    void showContent(Intent intent) {
        this.url = intent.getStringExtra("FULL_VIEW_EXTRA_URL");
        this.isVideo = intent.getBooleanExtra("FULL_VIEW_EXTRA_IS_VIDEO", false);

        if (isVideo) {

            videoWrapper.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);

            // The video plays from the local path, not from url, so it is expected to exist under
            // the storage directory with the name FileUtils.getFileName gives.
            videoView.setVideoPath(FileUtils.getStorageDir() + "/" + FileUtils.getFileName(url));
            videoView.requestFocus();
            videoView.start();

        } else {
            videoWrapper.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            d_2.a().a(url, imageView, FileUtils.getImageOptions());
        }

        // Sent after the content is set up, with a single dimension: Type is Video or Image.
        Map<String, String> dimensions = new HashMap<>();
        dimensions.put("Type", isVideo ? "Video" : "Image");
        com.b.a.a_2.a("Full_View_Created", dimensions);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullview);

        toolbar = findViewById(R.id.toolbar);
        a(toolbar);
        h().c(false);
        h().b(true);
        h().a(true);

        imageView = findViewById(R.id.full_image_view);
        videoWrapper = findViewById(R.id.video_wrapper_view);
        videoView = findViewById(R.id.full_video_view);

        // One controller is created per activity and attached before any video starts, so the
        // controls are in place when showContent calls start.
        mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);

        RelativeLayout wrapper = findViewById(R.id.banner_wrapper);

        com.google.android.gms.ads.e adView = new com.google.android.gms.ads.e(this);
        adView.setAdSize(com.google.android.gms.ads.d_2.a);
        // The unit id comes from the remote config path Data/AdmobBannerAdUnitID, with an empty
        // string as the default.
        adView.setAdUnitId(RemoteConfig.getInstance().getString("", new String[]{ "Data", "AdmobBannerAdUnitID" }));
        // Each callback calls super first and then passes one FullView_Banner_* event name to
        // com.b.a.a_2.a.
        adView.setAdListener(new com.google.android.gms.ads.a_2(){
            @Override
            public void a() {
                super.a();
                com.b.a.a_2.a("FullView_Banner_Loaded");
            }
            @Override
            public void a(int errorCode) {
                super.a(errorCode);
                com.b.a.a_2.a("FullView_Banner_Failed");
            }
            @Override
            public void b() {
                super.b();
                com.b.a.a_2.a("FullView_Banner_Opened");
            }
            @Override
            public void c() {
                super.c();
                com.b.a.a_2.a("FullView_Banner_Closed");
            }
            @Override
            public void d() {
                super.d();
                com.b.a.a_2.a("FullView_Banner_Left_Application");
            }
        });

        AppLog.d(TAG, "adunit" + RemoteConfig.getInstance().getString("", new String[]{ "Data", "AdmobBannerAdUnitID" }));

        // Added at full width and content height, so it takes only the height it needs inside
        // banner_wrapper.
        wrapper.addView(adView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        c_2 adRequest = new c_2.a_2()
                .b(c_2.a)
                .a();

        adView.a(adRequest);

        // Runs last because it needs imageView, videoWrapper and videoView, which are looked up
        // above.
        showContent(getIntent());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.full_view_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.action_save:

                // Both branches hand a local file path to FileUtils.saveToGallery: the video file
                // under the storage directory, or the file d_2.a().b() returns for the URL.
                if (isVideo) {
                    FileUtils.saveToGallery(FileUtils.getStorageDir() + "/" + FileUtils.getFileName(url));
                } else {
                    FileUtils.saveToGallery(d_2.a().b().a(url).getAbsolutePath());
                }

                // The toast uses the application context, and the same isVideo flag chooses the
                // hint text.
                Toast.makeText(BSApplication.getAppContext(), isVideo
                        ? R.string.video_saved_hint : R.string.image_saved_hint,
                        Toast.LENGTH_LONG).show();

                com.b.a.a_2.a("FullView_Menu_Save_Clicked");
                return true;

            case R.id.action_repost:

                com.b.a.a_2.a("FullView_Menu_Repost_Clicked");

                Intent shareIntent = new Intent(Intent.ACTION_SEND);

                // Uses the same file rules as the save action, so repost shares the same file that
                // save would copy.
                File file = !isVideo
                        ? d_2.a().b().a(url)
                        : new File(FileUtils.getStorageDir() + "/" + FileUtils.getFileName(url));

                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                Log.i(TAG, file.getAbsolutePath());
                shareIntent.setType(isVideo ? "video/*" : "image/*");
                startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.send_to)));

                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
