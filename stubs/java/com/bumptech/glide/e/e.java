// Stands in for Glide's request.RequestOptions under the obfuscated name that
// giflib/GifRequestManager takes: the real (served) RequestOptions.
package com.bumptech.glide.e;

import com.bumptech.glide.request.RequestOptions;

public class e extends RequestOptions {
}
