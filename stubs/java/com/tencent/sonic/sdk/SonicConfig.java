package com.tencent.sonic.sdk;

/** Stand-in for VasSonic's SonicConfig: the app builds the default one. */
public class SonicConfig {
    public static class Builder {
        public SonicConfig build() {
            return new SonicConfig();
        }
    }
}
