// Stand-in name for Universal Image Loader's ImageScaleType.
package com.d.a.b.a;

public enum d {
    NONE, NONE_SAFE, IN_SAMPLE_POWER_OF_2, IN_SAMPLE_INT, EXACTLY, EXACTLY_STRETCHED
}
