// Stands in for Glide's manager.RequestManagerTreeNode under the obfuscated name that
// giflib/GifRequestManager takes: the real interface.
package com.bumptech.glide.b;

import com.bumptech.glide.manager.RequestManagerTreeNode;

public interface m extends RequestManagerTreeNode {
}
