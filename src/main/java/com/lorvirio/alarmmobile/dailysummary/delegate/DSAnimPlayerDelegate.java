/*
 * Animation delegate that, after the base setup, gives its DSAnimPlayer the caller's callback so
 * playback events reach it.
 */
package com.lorvirio.alarmmobile.dailysummary.delegate;

import com.airbnb.lottie.LottieAnimationView;

class DSAnimPlayerDelegate extends DSBasePlayerDelegate {

    DSAnimPlayerDelegate(DSPlayerCallback playerCallback, LottieAnimationView animationView) {
        super(animationView);
        mDsAnimPlayer.setPlayerCallback(playerCallback);
    }
}
