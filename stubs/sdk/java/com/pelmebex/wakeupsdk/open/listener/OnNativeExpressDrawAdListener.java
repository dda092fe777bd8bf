// Stand-in for the ManGo wake-up ad SDK (com.pelmebex.wakeupsdk and its app.* parts): plain ads,
// written from ManGoSDK: the native express draw (full screen feed) ad callbacks, the same ten
// events as the native express ad's.
package com.pelmebex.wakeupsdk.open.listener;

public interface OnNativeExpressDrawAdListener extends OnNativeExpressAdListener {
}
