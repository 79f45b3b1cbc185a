// Stand-in for the download manager (not served here): each request is fetched over
// HttpURLConnection on a worker thread, and its listener hears back on the main thread.
package com.e.a;

import android.os.Handler;
import android.os.Looper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

public class i {
    private static final AtomicInteger nextId = new AtomicInteger(1);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Starts the transfer and returns its id. */
    public int a(final c request) {
        final int id = nextId.getAndIncrement();
        Thread worker = new Thread(() -> {
            int code = -1;
            String message = null;
            for (int attempt = 0; attempt <= request.retryPolicy.retries() && !request.cancelled; attempt++) {
                try {
                    code = transfer(id, request);
                    if (code < 400) {
                        post(request, () -> request.listener.a(id));
                        return;
                    }
                    message = "HTTP " + code;
                } catch (IOException ex) {
                    code = -1;
                    message = ex.toString();
                }
            }
            final int failCode = code;
            final String failMessage = message;
            post(request, () -> request.listener.a(id, failCode, failMessage));
        }, "download-" + id);
        worker.setDaemon(true);
        worker.start();
        return id;
    }

    private int transfer(final int id, final c request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
        connection.setConnectTimeout(request.retryPolicy.timeoutMillis());
        connection.setReadTimeout(request.retryPolicy.timeoutMillis());
        try {
            int code = connection.getResponseCode();
            if (code >= 400) {
                return code;
            }
            final long total = connection.getContentLengthLong();
            long done = 0;
            byte[] buffer = new byte[16 * 1024];
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(request.destination.getPath())) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (request.cancelled) {
                        throw new IOException("cancelled");
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    final long sofar = done;
                    final int percent = total > 0 ? (int) (sofar * 100 / total) : 0;
                    post(request, () -> request.listener.a(id, Math.max(total, 0), sofar, percent));
                }
            }
            return code;
        } finally {
            connection.disconnect();
        }
    }

    private void post(final c request, final Runnable callback) {
        mainHandler.post(() -> {
            if (!request.cancelled && request.listener != null) {
                callback.run();
            }
        });
    }
}
