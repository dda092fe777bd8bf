// Stand-in for the TT ad SDK (com.bytedance.sdk.openadsdk): plain ads, written from the calls of
// GuidActivity: why an ad failed to load or render.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
