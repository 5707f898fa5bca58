/*
 * Immutable set of three flags for which camera-control buttons to show, created only through its
 * Builder.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view;

public final class ButtonsVisibilityParams {
    private final boolean mShowOverlayedFullScreenButton;
    private final boolean mIsFullscreen;
    private final boolean mShowSeasonalContent;

    /**
     * Private, so instances come only from Builder.build().
     */
    private ButtonsVisibilityParams(final boolean showOverlayedFullScreenButton, final boolean isFullscreen, final boolean showSeasonalContent) {
        this.mShowOverlayedFullScreenButton = showOverlayedFullScreenButton;
        this.mIsFullscreen = isFullscreen;
        this.mShowSeasonalContent = showSeasonalContent;
    }

    public boolean getShowOverlayedFullScreenButton() {
        return mShowOverlayedFullScreenButton;
    }

    public boolean getIsFullscreen() {
        return mIsFullscreen;
    }

    public boolean getShowSeasonalContent() {
        return mShowSeasonalContent;
    }

    /**
     * Any flag left unset stays false, the Java default for a boolean field.
     */
    public static final class Builder {
        private boolean mShowOverlayedFullScreenButton;
        private boolean mIsFullscreen;
        private boolean mShowSeasonalContent;

        /**
         * Each setter returns the builder so calls can be chained; for example, new
         * Builder().setIsFullscreen(true).build() gives fullscreen true and the other two flags
         * false.
         */
        public Builder setShowOverlayedFullScreenButton(final boolean showOverlayedFullScreenButton) {
            this.mShowOverlayedFullScreenButton = showOverlayedFullScreenButton;
            return this;
        }

        public Builder setIsFullscreen(final boolean isFullscreen) {
            this.mIsFullscreen = isFullscreen;
            return this;
        }

        public Builder setShowSeasonalContent(final boolean showSeasonalContent) {
            this.mShowSeasonalContent = showSeasonalContent;
            return this;
        }

        /**
         * Copies the current flag values into a new instance, so later setter calls on the same
         * builder leave already-built objects unchanged and the builder can be reused.
         */
        public ButtonsVisibilityParams build() {
            return new ButtonsVisibilityParams(mShowOverlayedFullScreenButton, mIsFullscreen, mShowSeasonalContent);
        }
    }
}
