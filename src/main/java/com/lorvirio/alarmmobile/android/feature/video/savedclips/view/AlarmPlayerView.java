/*
 * Inflates its layout from AlarmPlayerViewBinding, puts a SurfaceView into the content frame for
 * the video and swaps a PlayerControlView in for the controller placeholder. setPlayer binds a
 * Player to both the surface and the controls, and listens for video size changes to keep the
 * frame's aspect ratio. Tapping the view toggles the controls unless setUseController(false) was
 * called. The other setters attach callers' listeners to the previous, next, replay and feedback
 * buttons and show or hide the overlay.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.video.VideoSize;
import com.lorvirio.alarmmobile.android.databinding.AlarmPlayerViewBinding;

/**
 * Plays saved clips: the video with the standard player controls, previous and next clip buttons,
 * and an overlay with replay and feedback buttons shown when playback stops.
 */
public class AlarmPlayerView extends FrameLayout {

    /**
     * Alpha for a disabled previous or next button, which dims it to 30%.
     */
    private static final float DISABLED_ALPHA = 0.3f;

    private final AlarmPlayerViewBinding mBinding;
    private final SurfaceView mSurfaceView;
    private final PlayerControlView mControlView;
    /**
     * Sets the content frame's aspect ratio to the displayed width over the height, using the
     * pixel ratio for non-square pixels: 1920x1080 with ratio 1.0 gives about 1.78.
     */
    private final Player.Listener mVideoSizeListener = new Player.Listener() {
        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            // A zero height is skipped, because the division would give infinity or NaN (for
            // example before any size is known).
            if (videoSize.height > 0) {
                mBinding.exoContentFrame.setAspectRatio(videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height);
            }
        }
    };
    private PlayerControlView.VisibilityListener mControllerVisibilityListener;
    private Player mPlayer;
    /**
     * Read by the tap handler; only setUseController changes it.
     */
    private boolean mUseController = true;

    public AlarmPlayerView(Context context) {
        this(context, null);
    }

    public AlarmPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBinding = AlarmPlayerViewBinding.inflate(LayoutInflater.from(context), this);

        mSurfaceView = new SurfaceView(context);
        mBinding.exoContentFrame.addView(mSurfaceView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The controls take the place (and layout) of their placeholder.
        mControlView = new PlayerControlView(context);
        View placeholder = mBinding.exoControllerPlaceholder;
        ViewGroup placeholderParent = (ViewGroup) placeholder.getParent();
        // The index is read before the removal, because afterwards the placeholder is no longer a
        // child and indexOfChild would return -1.
        int index = placeholderParent.indexOfChild(placeholder);
        ViewGroup.LayoutParams params = placeholder.getLayoutParams();
        placeholderParent.removeView(placeholder);
        placeholderParent.addView(mControlView, index, params);

        // A tap toggles the controls; with the controller turned off, taps do nothing.
        setOnClickListener(v -> {
            if (!mUseController) {
                return;
            }
            if (mControlView.isVisible()) {
                mControlView.hide();
            } else {
                mControlView.show();
            }
        });
    }

    public void setPlayer(Player player) {
        // Setting the same player again does nothing, so its listener is never added twice.
        if (mPlayer == player) {
            return;
        }
        // The old player is first detached from the surface and the size listener, so it no longer
        // draws into this view or resizes it.
        if (mPlayer != null) {
            mPlayer.removeListener(mVideoSizeListener);
            mPlayer.clearVideoSurfaceView(mSurfaceView);
        }
        mPlayer = player;
        if (player != null) {
            player.setVideoSurfaceView(mSurfaceView);
            player.addListener(mVideoSizeListener);
        }
        // The controls follow the player too, including null, which leaves them with no player.
        mControlView.setPlayer(player);
    }

    public void setUseController(boolean useController) {
        mUseController = useController;
        // Turning the controller off also hides it at once; turning it on does not show it, and a
        // tap is needed for that.
        if (!useController) {
            mControlView.hide();
        }
    }

    /**
     * Listens to the controls being shown and hidden; null stops listening.
     */
    public void setControllerVisibilityListener(PlayerControlView.VisibilityListener listener) {
        // The previous listener is removed first, so at most one caller listener is attached at a
        // time.
        if (mControllerVisibilityListener != null) {
            mControlView.removeVisibilityListener(mControllerVisibilityListener);
        }
        mControllerVisibilityListener = listener;
        if (listener != null) {
            mControlView.addVisibilityListener(listener);
        }
    }

    /**
     * The previous and next buttons move between the clips being played instead of within one.
     */
    public void setPrevNextOnClickListeners(View.OnClickListener prevListener, View.OnClickListener nextListener) {
        // The buttons are looked up by the library's ids; a button missing from the layout is
        // skipped. Setting a click listener replaces any listener the button had.
        View prev = mControlView.findViewById(com.google.android.exoplayer2.ui.R.id.exo_prev);
        View next = mControlView.findViewById(com.google.android.exoplayer2.ui.R.id.exo_next);
        if (prev != null) {
            prev.setOnClickListener(prevListener);
        }
        if (next != null) {
            next.setOnClickListener(nextListener);
        }
        // Both buttons are made visible whatever the player's own items would allow.
        mControlView.setShowPreviousButton(true);
        mControlView.setShowNextButton(true);
    }

    public void setPrevButtonEnabled(boolean enabled) {
        setButtonEnabled(mControlView.findViewById(com.google.android.exoplayer2.ui.R.id.exo_prev), enabled);
    }

    public void setNextButtonEnabled(boolean enabled) {
        setButtonEnabled(mControlView.findViewById(com.google.android.exoplayer2.ui.R.id.exo_next), enabled);
    }

    /**
     * A disabled button can't be clicked and is dimmed to DISABLED_ALPHA; a null button is
     * ignored.
     */
    private static void setButtonEnabled(View button, boolean enabled) {
        if (button != null) {
            button.setEnabled(enabled);
            button.setAlpha(enabled ? 1f : DISABLED_ALPHA);
        }
    }

    public void setReplayButtonOnClickListener(View.OnClickListener listener) {
        // The listener goes on both the container and the button, so a tap on either one triggers
        // it.
        mBinding.playerReplayButtonContainer.setOnClickListener(listener);
        mBinding.playerReplayButton.setOnClickListener(listener);
    }

    public void setFeedbackButtonOnClickListener(View.OnClickListener listener) {
        mBinding.playerFeedbackButtonContainer.setOnClickListener(listener);
        mBinding.playerFeedbackButton.setOnClickListener(listener);
    }

    public void setFeedbackButtonVisibility(int visibility) {
        // The container and the button change together, so showing one also shows the other.
        mBinding.playerFeedbackButtonContainer.setVisibility(visibility);
        mBinding.playerFeedbackButton.setVisibility(visibility);
    }

    /**
     * The overlay over the video with the replay (and feedback) buttons.
     */
    public void setPlayerOverlayVisibility(int visibility) {
        // The overlay and the replay container share this visibility; the feedback button keeps
        // its own, set through setFeedbackButtonVisibility.
        mBinding.videoPlayerOverlay.setVisibility(visibility);
        mBinding.playerReplayButtonContainer.setVisibility(visibility);
    }
}
