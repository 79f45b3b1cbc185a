// Stand-in name for Universal Image Loader's BaseDiskCache (the real library does the work).
package com.d.a.a.a.a;

import com.nostra13.universalimageloader.cache.disc.impl.BaseDiskCache;

import java.io.File;

public abstract class a_2 extends BaseDiskCache {
    public a_2(File cacheDir, File reserveCacheDir, com.d.a.a.a.b.a_2 fileNameGenerator) {
        super(cacheDir, reserveCacheDir, fileNameGenerator);
    }
}
