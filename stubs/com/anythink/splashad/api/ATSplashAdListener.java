/* Stand-in for TopOn's ad SDK (com.anythink): events of a splash ad. */
package com.anythink.splashad.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATSplashAdListener {
    void onAdLoaded();

    void onNoAdError(AdError error);

    void onAdShow(ATAdInfo info);

    void onAdClick(ATAdInfo info);

    void onAdDismiss(ATAdInfo info);

    /** Remaining display time in milliseconds; 0 on the last tick. */
    void onAdTick(long remainingMillis);
}
