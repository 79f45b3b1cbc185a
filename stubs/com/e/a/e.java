// Stand-in for the download manager's status listener; callbacks come on the main thread.
package com.e.a;

public interface e {
    void a(int id);

    void a(int id, int errorCode, String errorMessage);

    void a(int id, long totalBytes, long downloadedBytes, int progress);
}
