// Stand-in for the download manager's default retry policy (the library is not served here).
package com.e.a;

public class a_2 {
    /** Connect and read timeout of one try, in milliseconds. */
    public int timeoutMillis() {
        return 5000;
    }

    /** How often a failed transfer is tried again. */
    public int retries() {
        return 1;
    }
}
