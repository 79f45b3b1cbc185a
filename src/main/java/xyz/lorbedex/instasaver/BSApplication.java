/*
 * Application subclass whose onCreate stores the application context in a static field, starts the
 * services the app uses, and then builds a configuration for the shared d_2 instance with a disk
 * cache under FileUtils.getStorageDir(). The static context is set before anything else, so code
 * running later in onCreate, and every activity, can reach it through getAppContext.
 */
package xyz.lorbedex.instasaver;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.d.a.b.a.g;
import com.d.a.b.d_2;
import com.d.a.b.e_2;

import java.io.File;

import xyz.lorbedex.instasaver.util.AppLog;
import xyz.lorbedex.instasaver.util.RemoteConfig;

public class BSApplication extends Application {

    /**
     * Null until onCreate runs, and written only there.
     */
    static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    private void initImageLoader() {

        e_2.a_2 config = new e_2.a_2(this);
        config.a(3);
        config.a();
        File cacheDir = FileUtils.getStorageDir();
        Log.d("CACHE_FILE_PATH", cacheDir.getAbsolutePath());
        // Cache files are named after the last path segment of their URL
        config.a(new com.d.a.a.a.a.a_2(cacheDir, null, new com.d.a.a.a.b.a_2() {
            @Override public String a(String url) {
                // A query string stays part of the name: a URL ending in "/p/abc.jpg?x=1" gives
                // the name "abc.jpg?x=1".
                String[] res = TextUtils.split(url, "/");
                return res[res.length - 1];
            }
        }) {});
        config.b(100 * 1024 * 1024);
        config.a(new com.d.a.a.b.a.b(10383360));
        config.a(g.FIFO);
        d_2.a().a(config.b());
    }

    @Override protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        android.support.b.a_2.a(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BSApplication.appContext = getApplicationContext();

        new com.b.a.a_2.a_3().a(false).a(this, "ANALYTICS_API_KEY");

        a.a.a.a.c.a(this, new com.a.a.a_2());

        AppLog.setDebug(false, getPackageName());
        AppLog.log("Application has initialized");
        RemoteConfig.getInstance().init(this, "conf.bs", "https://config.example/android-save/android-save-1.3.0.bs");

        com.b.a.a_2.a("App_Launched");
        initImageLoader();
    }

}
