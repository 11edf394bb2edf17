// Stands in for an entry of the android-adDialog popup ad (obfuscated name): its image and link.
package com.uuch.adlibrary.b;

public class a_2 {
    private String url;

    /** Sets the image; the stand-in draws no images, so it is not kept. */
    public void b(String image) {
    }

    public void a(String url) {
        this.url = url;
    }

    public String a() {
        return url;
    }
}
