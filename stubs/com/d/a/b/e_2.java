// Stand-in name for Universal Image Loader's ImageLoaderConfiguration and its builder.
package com.d.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class e_2 {
    final ImageLoaderConfiguration configuration;

    e_2(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    public static class a_2 {
        private final ImageLoaderConfiguration.Builder builder;

        public a_2(Context context) {
            builder = new ImageLoaderConfiguration.Builder(context);
        }

        public a_2 a(int threadPoolSize) {
            builder.threadPoolSize(threadPoolSize);
            return this;
        }

        public a_2 a() {
            builder.denyCacheImageMultipleSizesInMemory();
            return this;
        }

        public a_2 a(com.d.a.a.a.a.a_2 diskCache) {
            builder.diskCache(diskCache);
            return this;
        }

        public a_2 b(int diskCacheSize) {
            builder.diskCacheSize(diskCacheSize);
            return this;
        }

        public a_2 a(com.d.a.a.b.a.b memoryCache) {
            builder.memoryCache(memoryCache);
            return this;
        }

        public a_2 a(com.d.a.b.a.g order) {
            builder.tasksProcessingOrder(QueueProcessingType.valueOf(order.name()));
            return this;
        }

        public e_2 b() {
            return new e_2(builder.build());
        }
    }
}
