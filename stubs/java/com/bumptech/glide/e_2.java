// Stands in for Glide's Glide class under the obfuscated name that giflib/GifRequestManager uses:
// holds the real (served) Glide instance.
package com.bumptech.glide;

public class e_2 {
    final Glide a;

    public e_2(Glide glide) {
        a = glide;
    }
}
