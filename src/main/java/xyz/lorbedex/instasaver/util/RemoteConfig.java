/*
 * Keeps one process-wide JSON config and reads values from it by key path. init must run first: it
 * records the refresh URL and the saved-file location, then loads the saved copy, falls back to
 * the bundled asset of the same name, and ends with an empty object. refresh later swaps in a
 * fetched object from a background thread, which is why config is volatile and each lookup walks
 * the single reference it read at its start. Lookups never throw: a missing key, a wrong type or a
 * path through a non-object yields the caller's default.
 */
package xyz.lorbedex.instasaver.util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The app's settings (ad ids, interstitial pacing, the page script), as JSON. They come from the
 * copy that the last good refresh saved, else from the asset bundled with the app.
 */
public class RemoteConfig {
    private static final RemoteConfig instance = new RemoteConfig();

    /**
     * Starts empty, so lookups made before init return their defaults.
     */
    private volatile JSONObject config = new JSONObject();
    private File savedFile;
    private String url;

    public static RemoteConfig getInstance() {
        return instance;
    }

    public void init(Context context, String fileName, String url) {
        this.url = url;
        this.savedFile = new File(context.getFilesDir(), fileName);
        JSONObject loaded = null;
        // An unreadable or malformed saved copy is only logged; loaded stays null, so the bundled
        // asset is tried next.
        if (savedFile.exists()) {
            try (InputStream in = new FileInputStream(savedFile)) {
                loaded = new JSONObject(read(in));
            } catch (IOException | JSONException e) {
                AppLog.d("RemoteConfig", "saved config unreadable: " + e);
            }
        }
        if (loaded == null) {
            try (InputStream in = context.getAssets().open(fileName)) {
                loaded = new JSONObject(read(in));
            } catch (IOException | JSONException e) {
                AppLog.d("RemoteConfig", "bundled config unreadable: " + e);
                loaded = new JSONObject();
            }
        }
        // The whole object is replaced in one assignment, so readers see either the old config or
        // the new one, never a half-built mix.
        config = loaded;
    }

    /**
     * Fetches the config URL in the background; an answer that parses is saved and used from then
     * on, anything else leaves the loaded config as it is.
     */
    public void refresh() {
        // url and savedFile are captured into locals now, so a later init cannot change where this
        // thread fetches from or writes to.
        final String source = url;
        final File target = savedFile;
        if (source == null) {
            return;
        }
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try (InputStream in = connection.getInputStream()) {
                    String text = read(in);
                    // Parsing comes before writing, so a body that is not JSON never overwrites
                    // the saved copy. An HTTP error such as 404 makes getInputStream throw, and
                    // that case is skipped the same way.
                    JSONObject fetched = new JSONObject(text);
                    try (OutputStream out = new FileOutputStream(target)) {
                        out.write(text.getBytes(StandardCharsets.UTF_8));
                    }
                    // The in-memory config changes only after the file write has succeeded, so the
                    // saved copy and the live object agree.
                    config = fetched;
                } finally {
                    connection.disconnect();
                }
            } catch (IOException | JSONException e) {
                AppLog.d("RemoteConfig", "refresh failed: " + e);
            }
        }, "config-refresh").start();
    }

    public String getString(String defaultValue, String[] path) {
        Object value = find(path);
        return value instanceof String ? (String) value : defaultValue;
    }

    public int getInt(int defaultValue, String[] path) {
        Object value = find(path);
        // Only values that JSON parsed as Integer count. getInt(7, {Data, JS}) returns 7 because
        // JS holds a string.
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    private Object find(String[] path) {
        Object node = config;
        for (String key : path) {
            // A path that meets a non-object before its end, such as {Data, JS, Deeper} where JS
            // is a string, yields null. An empty path yields the whole config.
            if (!(node instanceof JSONObject)) {
                return null;
            }
            node = ((JSONObject) node).opt(key);
        }
        return node;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, count);
        }
        return bytes.toString("UTF-8");
    }
}
