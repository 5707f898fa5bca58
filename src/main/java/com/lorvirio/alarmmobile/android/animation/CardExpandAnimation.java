package com.lorvirio.alarmmobile.android.animation;

import android.view.View;

/**
 * Opens a card overlay: the counterpart of the CollapseAnimation that closes it, so the overlay is
 * made visible again and grows back from the height the collapse left it at.
 */
public class CardExpandAnimation extends ExpandAnimation {

    public CardExpandAnimation(View view, float expandSpeed) {
        super(view, expandSpeed);
    }
}
