// Stand-in for the ManGo bidding ad SDK (com.pelmebex.bidding): plain ads, written from
// GuidActivity's calls: the splash ad callbacks.
package com.pelmebex.bidding.listener;

import com.pelmebex.wakeupsdk.open.error.ErrorMessage;

public interface OnSplashAdListener {
    void onError(ErrorMessage error);

    void onClose();

    void onLoad();

    void onShow();

    void onClick();
}
