// Stand-in name for Universal Image Loader's FailReason: why an image did not load.
package com.d.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class b {
    public final FailReason reason;

    public b(FailReason reason) {
        this.reason = reason;
    }
}
