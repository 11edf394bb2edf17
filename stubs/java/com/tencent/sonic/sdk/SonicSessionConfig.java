package com.tencent.sonic.sdk;

/** Stand-in for VasSonic's SonicSessionConfig: the app builds the default one. */
public class SonicSessionConfig {
    public static class Builder {
        public SonicSessionConfig build() {
            return new SonicSessionConfig();
        }
    }
}
