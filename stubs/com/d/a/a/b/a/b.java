// Stand-in name for Universal Image Loader's LruMemoryCache.
package com.d.a.a.b.a;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

public class b extends LruMemoryCache {
    public b(int maxSizeBytes) {
        super(maxSizeBytes);
    }
}
