// Stand-in name for Universal Image Loader's QueueProcessingType.
package com.d.a.b.a;

public enum g {
    FIFO, LIFO
}
