/*
 * Static helpers for where media files live and how they reach the gallery. getStorageDir picks
 * the download directory, and getFileName turns a URL or path into a file name. saveToGallery
 * copies a file into InstaSaveFolder under the external storage root and has the media scanner
 * index the copy. getImageOptions builds the options that both image loads in DownloadFragment
 * use.
 */
package xyz.lorbedex.instasaver;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.d.a.b.c_2;

import java.io.File;
import java.io.IOException;

import xyz.lorbedex.instasaver.util.RateHelper;

public class FileUtils {
    /**
     * Tries the app's external Pictures dir when storage is mounted, then the internal files dir,
     * then a fixed path under the package's data dir. A ".nomedia" file is created in the chosen
     * directory so the media scanner skips it; a failure to create it is only printed.
     */
    public static File getStorageDir() {
        String state = Environment.getExternalStorageState();
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            dir = BSApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
        }

        if (dir == null) {
            dir = BSApplication.getAppContext().getFilesDir();
            if (dir == null) {
                dir = new File("/data/data/" + BSApplication.getAppContext().getPackageName() +
                        "/cache/");
            }
        }
        if (dir != null) {
            File file = new File(dir, ".nomedia");
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return dir;
    }

    /**
     * Keeps the text after the last "/": "x/y/abc.mp4" gives "abc.mp4", and any query string stays
     * attached.
     */
    public static String getFileName(String path) {
        String[] split = TextUtils.split(path, "/");
        return split[split.length - 1];
    }

    public static void scanFile(Context context, String filePath) {
        // Tell the media scanner about the new file so that it is
        // immediately available to the user.
        MediaScannerConnection.scanFile(context, new String[]{filePath}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
    }

    public static c_2 getImageOptions() {
        return new c_2.a_2()
                .a(true)
                .b(true)
                .c(true)
                .a(com.d.a.b.a.d.EXACTLY)
                .a(Bitmap.Config.ARGB_8888)
                .a();
    }

    /**
     * A copy failure is printed, yet the scan is still requested for the destination path.
     */
    public static void saveToGallery(String realPath) {
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/InstaSaveFolder");
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        File des = new File(myDir, getFileName(realPath));
        try {
            RateHelper.copyFile(new File(realPath), des);
        } catch (IOException e) {
            e.printStackTrace();
        }
        scanFile(BSApplication.getAppContext(), des.getAbsolutePath());
    }
}
