// Stand-in for the TT ad SDK (com.bytedance.sdk.openadsdk): plain ads, written from the calls of
// TTAdManagerHolder: the settings the SDK starts with.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    private final String appId;

    TTAdConfig(String appId) {
        this.appId = appId;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(appId);
        }
    }
}
