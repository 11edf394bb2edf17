/* Stand-in for VasSonic's SonicSessionConfig: the app builds the default one. */
package com.tencent.sonic.sdk;

public class SonicSessionConfig {
    public static class Builder {
        public SonicSessionConfig build() {
            return new SonicSessionConfig();
        }
    }
}
