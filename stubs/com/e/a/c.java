// Stand-in for the download manager's request: what to fetch, where to put it, whom to tell.
package com.e.a;

import android.net.Uri;

public class c {
    public enum a_2 {LOW, NORMAL, HIGH}

    final Uri uri;
    Uri destination;
    a_2 priority = a_2.NORMAL;
    com.e.a.a_2 retryPolicy = new com.e.a.a_2();
    e listener;
    volatile boolean cancelled;

    public c(Uri uri) {
        this.uri = uri;
    }

    public c a(com.e.a.a_2 retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public c a(Uri destination) {
        this.destination = destination;
        return this;
    }

    public c a(a_2 priority) {
        this.priority = priority;
        return this;
    }

    public c a(e listener) {
        this.listener = listener;
        return this;
    }

    /** Stops the transfer; no callback comes after this. */
    public void i() {
        cancelled = true;
    }
}
