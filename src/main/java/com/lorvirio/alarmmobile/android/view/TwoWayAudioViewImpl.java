/*
 * Drives the two-way audio controls on a video screen: a speaker (mute) button, plus either a talk
 * button inside this view or, when that is null, an external talk button shown through the
 * listener. Button clicks and talk-button events become listener calls, while the show methods
 * called by the controller set visibility, icons, texts and TalkBack descriptions. The mode set by
 * updateTWAType decides how an external button press is shown. A local flag tracks whether the
 * external full duplex button is on until resetFullDuplexUIState clears it.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.TwoWayAudioType;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.ui.PushTalkImageButton;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.AccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.android.util.ViewUtils;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

public class TwoWayAudioViewImpl implements TwoWayAudioView,
                                            PushTalkImageButton.PushTalkButtonListener {

    /**
     * May be null, which means the external talk button is used instead; the show methods check
     * for null before touching it.
     */
    private final PushTalkImageButton mmTalkButton;
    private final View mmSpeakerButton;
    private final ViewGroup mmVideoBottomOverlay;
    private final TwoWayAudioView.TwoWayAudioViewEventListener mmListener;
    private final Context mmContext;
    /**
     * Tracks only the external full duplex button; each pushed press flips it and
     * resetFullDuplexUIState clears it.
     */
    private boolean mmIsFullDuplexOn;
    private TwoWayAudioType mmTwoWayAudioType;
    private Animation mmSlideDownAnimation;

    public TwoWayAudioViewImpl(final TwoWayAudioViewEventListener listener,
                               final ViewGroup videoBottomOverlay,
                               final PushTalkImageButton buttonView,
                               final View speakerButton,
                               final Context context) {
        mmTalkButton = buttonView;
        mmSpeakerButton = speakerButton;
        mmVideoBottomOverlay = videoBottomOverlay;
        mmListener = listener;
        mmContext = context;
        mmIsFullDuplexOn = false;
        // Starting in NONE means external button presses do nothing until a mode is set; it also
        // marks the talk button as not full duplex.
        updateTWAType(TwoWayAudioType.NONE);
        initListeners();
        initTalkButton();
        initSlideDownAnimation();
    }

    private void initListeners() {
        mmSpeakerButton.setOnClickListener(new View.OnClickListener() {
            @UiThread
            @Override
            public void onClick(final View view) {
                mmListener.speakerButtonClicked();
            }
        });
    }

    private void initTalkButton() {
        if (null != mmTalkButton) {
            mmTalkButton.setNonDoorbell(true);
            mmTalkButton.setButtonListener(this);
        }
    }

    @Override
    public void updateTWAType(TwoWayAudioType type) {
        mmTwoWayAudioType = type;
        if (mmTalkButton != null) {
            mmTalkButton.setIsFullDuplex(type == TwoWayAudioType.FULL_DUPLEX);
        }
    }

    @Override
    @UiThread
    public void showExternalTalkButtonClicked(final boolean pushed, final View view) {
        // In PUSH_TO_TALK, a press shows the talking text and a release restores the hold-to-talk
        // text. In FULL_DUPLEX only pushed true toggles the state and a false value is ignored.
        // NONE and any other mode do nothing.
        switch (mmTwoWayAudioType) {
            case PUSH_TO_TALK:
                showPushToTalkButtonPushed(pushed, view);
                break;
            case FULL_DUPLEX:
                if (pushed) {
                    showExternalFullDuplexButtonClicked(view);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Update the UI to reflect twa availability.
     *
     * @param isTwoWayAudioUiActive Whether twa is possible / being used by the user.
     */
    @UiThread
    @Override
    public void showTwoWayAudioUi(
            final boolean isTwoWayAudioUiActive) {
        showMicrophoneView(isTwoWayAudioUiActive);

        mmSpeakerButton.setVisibility(isTwoWayAudioUiActive? View.VISIBLE: View.GONE);
    }

    /**
     * Shows the microphone view, whether that be the PTT/Full duplex button or the external button.
     *
     * @param isVisible   Whether to show the view or hide the view.
     */
    @UiThread
    @Override
    public void showMicrophoneView(final boolean isVisible) {
        // When the view should be visible, the talk button scales in over 200 ms if the listener
        // reports support and is set INVISIBLE otherwise, keeping its space; hiding uses GONE.
        if (isVisible) {
            if (mmTalkButton != null && mmListener.viewSupportsTwoWayAudio()) {
                ViewUtils.showViewWithAnimation(mmTalkButton, 200L, R.anim.scale_in);
            } else if (mmTalkButton != null) {
                mmTalkButton.setVisibility(mmListener.viewSupportsTwoWayAudio() ? View.VISIBLE : View.INVISIBLE);
            }
        } else {
            if (mmTalkButton != null) {
                mmTalkButton.setVisibility(View.GONE);
            }
        }

        // The external button is shown only when the view is visible and the listener reports
        // support, and it is given the current mode.
        if (mmTalkButton == null) {
            // if the talk button is null then we're on the doorbell device card and should show the external btn
            // if the talk button exists, then we're on the expanded view and should show the ptt or full duplex btn
            mmListener.showExternalTalkButton(isVisible && mmListener.viewSupportsTwoWayAudio(),
                    mmTwoWayAudioType);
        }
    }

    private void initSlideDownAnimation() {
        mmSlideDownAnimation = AnimationUtils.loadAnimation(mmContext, R.anim.slide_down);
        // The slide-down animation clears the overlay background while it runs; when it ends it
        // hides the speaker button and restores the overlay background.
        mmSlideDownAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                mmVideoBottomOverlay.setBackgroundResource(R.color.transparent);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mmSpeakerButton.setVisibility(View.GONE);
                mmVideoBottomOverlay.setBackgroundResource(R.drawable.background_camera_button);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void handleViewIfNotUsingFab(View watchedDuplexView, int id) {
        handleViewIfNotUsingFab(watchedDuplexView, id, null, 0);
    }

    /**
     * A PushTalkImageButton handles its own look, so only an external button gets new text, a
     * content description and, when an icon is given, a new image. resId is used only when icon is
     * not null.
     */
    private void handleViewIfNotUsingFab(View watchedDuplexView, int id, ImageView icon, int resId) {
        if (watchedDuplexView instanceof PushTalkImageButton) { return;}

        ((TextView) watchedDuplexView.findViewById(R.id.video_card_twa_button_text)).setText(id);
        watchedDuplexView.setContentDescription(mmContext.getResources().getString(id));
        if (icon != null) { icon.setImageResource(resId);}
    }

    @UiThread
    @Override
    public void showSpeakerEnabled(final boolean unmute) {
        final TintableImageView muteIcon = mmSpeakerButton.findViewById(R.id.video_twa_mute_button_icon);

        // A positive tag is the icon stored by showPushToTalkButtonPushed while push-to-talk is
        // held, such as icn_mic. It overrides the sound icon and leaves the TalkBack text
        // unchanged. A missing tag or 0 falls through to the mute and unmute icons.
        if (muteIcon.getTag() != null && ((int) muteIcon.getTag()) > 0) {
            muteIcon.setImageResource((int) muteIcon.getTag());
            muteIcon.setImageTintList(ContextCompat.getColorStateList(muteIcon.getContext(), R.color.video_button_tint));
            muteIcon.setBackgroundResource(R.drawable.twa_mute_button_background);
            mmSpeakerButton.setBackgroundResource(R.drawable.twa_mute_button_background);
        } else {
            if (unmute) {
                BaseLogger.d("Unmuting audio");
                muteIcon.setImageResource(R.drawable.icn_sound);

                AccessibilityExtensionsKt.setTalkBackActionDescription(mmSpeakerButton,
                        mmContext.getString(R.string.accessibility_mute_live_video_button),
                        mmContext.getString(R.string.accessibility_doorbell_mute));
            } else {
                BaseLogger.d("Muting audio");
                muteIcon.setImageResource(R.drawable.icn_sound_mute);

                AccessibilityExtensionsKt.setTalkBackActionDescription(mmSpeakerButton,
                        mmContext.getString(R.string.accessibility_unmute_live_video_button),
                        mmContext.getString(R.string.accessibility_doorbell_unmute));
            }

            muteIcon.setImageTintList(ContextCompat.getColorStateList(muteIcon.getContext(), R.color.video_button_tint));
            muteIcon.setBackgroundResource(R.drawable.background_camera_button);
            mmSpeakerButton.setBackgroundResource(R.drawable.background_camera_button);
        }

    }

    @UiThread
    @Override
    public void showMicrophoneEnabled(final boolean enabled, final boolean allowAlter) {
        // When allowAlter is false, the talk button is left as it is.
        if (null != mmTalkButton && allowAlter) {
            mmTalkButton.showMicrophoneEnabled(enabled);
        }
    }

    @UiThread
    @Override
    public void showSpeakerView(final boolean isVisible,
                                final boolean needsAnimation) {
        if (isVisible) {
            mmSpeakerButton.setVisibility(View.VISIBLE);
        } else if (needsAnimation) {
            // When animated, the button is hidden only if it is visible now, and it becomes GONE
            // in the animation's end callback rather than here.
            if (mmSpeakerButton.getVisibility() == View.VISIBLE) {
                mmSpeakerButton.startAnimation(mmSlideDownAnimation);
            }
        } else {
            mmSpeakerButton.setVisibility(View.GONE);
        }
    }

    private void showPushToTalkButtonPushed(boolean pushed, View btnTalkOut) {
        final ImageView btnIcon = mmSpeakerButton.findViewById(R.id.video_twa_mute_button_icon);

        if (pushed) {
            BaseLogger.d("Holding ptt button");
            // Storing the mic icon in the speaker icon's tag makes the next showSpeakerEnabled
            // call show the mic; setting the tag to 0 on release restores normal mute handling.
            btnIcon.setTag(R.drawable.icn_mic);
            handleViewIfNotUsingFab(btnTalkOut, R.string.talking);
            // Stops the parent from taking over the touch while the button is held down; the
            // release turns interception back on.
            btnTalkOut.getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            BaseLogger.d("Releasing ptt button");
            btnIcon.setTag(0);
            handleViewIfNotUsingFab(btnTalkOut, R.string.hold_to_talk);
            btnTalkOut.getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    private void showExternalFullDuplexButtonClicked(View btnFullDuplexOut) {
        // The flag flips before the UI changes, so the first press shows tap to mute with the mic
        // icon and the second shows tap to unmute with the muted icon.
        mmIsFullDuplexOn = !mmIsFullDuplexOn;
        final ImageView icon = btnFullDuplexOut.findViewById(R.id.video_card_twa_button_icon);
        if (mmIsFullDuplexOn) {
            BaseLogger.d("Toggled on full duplex talk button");

            handleViewIfNotUsingFab(btnFullDuplexOut, R.string.tap_to_mute, icon, R.drawable.icn_mic);

        } else {
            BaseLogger.d("Toggled off full duplex talk button");

            handleViewIfNotUsingFab(btnFullDuplexOut, R.string.tap_to_unmute, icon, R.drawable.icn_mic_muted);
        }
    }

    @UiThread
    @Override
    public void onMutePressed() {
        // Mute and unmute both go to the same listener call, so the listener is not told which one
        // was pressed; showUnmutedState is not read.
        mmListener.onFullDuplexButtonClicked();
    }

    @UiThread
    @Override
    public void onUnmutePressed(boolean showUnmutedState) {
        mmListener.onFullDuplexButtonClicked();
    }

    @UiThread
    @Override
    public void onPushToTalkPressed() {
        // mmTalkButton is non-null here because it is the only button registered with this
        // listener.
        showPushToTalkButtonPushed(true, mmTalkButton);
        mmListener.onPushToTalkButtonPushed(true);
    }

    @UiThread
    @Override
    public void onPushToTalkReleased() {
        showPushToTalkButtonPushed(false, mmTalkButton);
        mmListener.onPushToTalkButtonPushed(false);
    }

    @Override
    public void onCallPushed() { }


    @UiThread
    @Override
    public void resetFullDuplexUIState() {
        if (mmTalkButton != null) {
            mmTalkButton.resetState();
        }

        // Clearing the flag means the next external full duplex press turns it on again.
        mmIsFullDuplexOn = false;
    }

    @UiThread
    @Override
    public boolean hasMicrophonePermission() {
        // Permission checks and requests from the talk button go straight to the listener.
        return mmListener.hasMicrophonePermission();
    }

    @UiThread
    @Override
    public void requestMicrophonePermissionWithRationale() {
        mmListener.requestMicrophonePermissionWithRationale();
    }
}
