/* Stand-in for VasSonic's SonicConfig: the app builds the default one. */
package com.tencent.sonic.sdk;

public class SonicConfig {
    public static class Builder {
        public SonicConfig build() {
            return new SonicConfig();
        }
    }
}
