// Stand-in for the ManGo wake-up ad SDK (com.pelmebex.wakeupsdk and its app.* parts): plain ads,
// written from ManGoSDK's calls: an error with its code and message.
package com.pelmebex.wakeupsdk.open.error;

public class ErrorMessage {
    public int code;
    public String message;

    public ErrorMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
