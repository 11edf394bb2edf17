package com.mm.common.util;

/** The same MD5 as {@link Md5Util}, under the name the Kotlin code uses. */
public class MD5Util {
    public static String encode(String text) {
        return Md5Util.md5(text);
    }
}
