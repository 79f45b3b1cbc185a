// Stand-in name for Universal Image Loader's FileNameGenerator: a(url) names the cached file.
package com.d.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

public interface a_2 extends FileNameGenerator {
    String a(String url);

    @Override
    default String generate(String imageUri) {
        return a(imageUri);
    }
}
