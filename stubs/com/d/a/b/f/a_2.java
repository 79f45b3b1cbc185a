// Stand-in name for Universal Image Loader's ImageLoadingListener.
package com.d.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

public interface a_2 {
    void a(String imageUri, View view);

    void a(String imageUri, View view, Bitmap loadedImage);

    void a(String imageUri, View view, com.d.a.b.a.b failReason);

    void b(String imageUri, View view);
}
