/*
 * Static helpers with no shared state: opening the store listing, reading the auto-paste
 * preference, and copying one file into another byte for byte.
 */
package xyz.lorbedex.instasaver.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RateHelper {

    /**
     * Opens the app's page in the store app, or the store's web page when no app takes it.
     */
    public static void rateApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // resolveActivity returns null when no installed app handles the market scheme, so the
        // same intent is pointed at the web listing instead.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
        }
        // NEW_TASK lets this start from a context that is not an activity, such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Auto-paste of a copied share URL is on unless the preference turns it off.
     */
    public static boolean isAutoPasteEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("AUTO_PASTE_ENABLED", true);
    }

    /**
     * Copies in 8 KB chunks, creating or truncating to. Try-with-resources closes both streams
     * even when a read or write throws, and that IOException reaches the caller.
     */
    public static void copyFile(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
    }
}
