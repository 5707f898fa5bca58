/*
 * Hosts the row of five playback controls for recorded video: it inflates them from one layout,
 * forwards each click to a single listener and lets a controller push state back in. Clicks go out
 * through SvrButtonListener, and only while a listener is set. State comes in through the setters,
 * which change icons, label text, selection highlight and spoken descriptions. setEnabled reaches
 * every button, so the whole row locks and unlocks together.
 */
package com.lorvirio.alarmmobile.android.feature.video.svr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.feature.video.svr.model.SVRScale;
import com.lorvirio.alarmmobile.android.feature.video.svr.model.SVRState;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.AccessibilityExtensionsKt;

public class SVRButtonsView extends LinearLayout {

    private ImageView mPlayButton;

    private TextView mSpeedButton;

    private TextView mScaleButton;

    private ImageView mCalendarButton;

    private ImageView mFullscreenButton;

    /**
     * Null until setSvrButtonListener is called; clicks before then are dropped, not queued.
     */
    private SvrButtonListener mSvrButtonListener;

    /**
     * Kept from construction for the string lookups in the state setters.
     */
    private Context mContext;

    public SVRButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflating with this as root attaches the layout's children to this LinearLayout, so the
     * findViewById lookups must run after it and before the listeners are wired.
     */
    private void init(Context context) {
        View view = inflate(context, R.layout.svr_buttons_view, this);
        mContext = context;
        mPlayButton = view.findViewById(R.id.svr_play_button);
        mSpeedButton = view.findViewById(R.id.svr_playback_speed_button);
        mScaleButton = view.findViewById(R.id.svr_scale_button);
        mCalendarButton = view.findViewById(R.id.svr_calendar_button);
        mFullscreenButton = view.findViewById(R.id.svr_fullscreen_button);
        initClickListeners();
    }

    public void setSvrButtonListener(SvrButtonListener svrButtonListener) {
        mSvrButtonListener = svrButtonListener;
    }

    /**
     * Each handler reads mSvrButtonListener at click time, so a listener set or replaced later
     * still receives clicks.
     */
    private void initClickListeners() {
        mPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSvrButtonListener != null) {
                    mSvrButtonListener.onPlayButtonClicked();
                }
            }
        });

        mSpeedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSvrButtonListener != null) {
                    mSvrButtonListener.onSpeedButtonClicked();
                }
            }
        });

        mScaleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSvrButtonListener != null) {
                    mSvrButtonListener.onScaleButtonClicked();
                }
            }
        });

        mCalendarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSvrButtonListener != null) {
                    mSvrButtonListener.onCalendarButtonClicked();
                }
            }
        });

        mFullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSvrButtonListener != null) {
                    mSvrButtonListener.onFullscreenButtonClicked();
                }
            }
        });
    }

    /**
     * Disabling a view does not disable its children, so each button is switched as well and none
     * stays clickable.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mPlayButton.setEnabled(enabled);
        mSpeedButton.setEnabled(enabled);
        mScaleButton.setEnabled(enabled);
        mCalendarButton.setEnabled(enabled);
        mFullscreenButton.setEnabled(enabled);
    }

    /**
     * Stopped and disconnecting states show play, while playing and connecting show pause. Any
     * other state leaves the icon and description as they were, and a null state throws
     * NullPointerException from the switch.
     */
    public void setPlayingState(SVRState playState) {
        switch (playState) {
            case STOPPED:
            case USER_STOPPED:
            case DISCONNECTING:
                mPlayButton.setImageResource(R.drawable.icn_play);
                mPlayButton.setContentDescription(
                    getResources().getString(R.string.accessibility_svr_play_button));
                break;
            case PLAYING:
            case CONNECTING:
                mPlayButton.setImageResource(R.drawable.icn_pause);
                mPlayButton.setContentDescription(
                    getResources().getString(R.string.accessibility_svr_pause_button));
                break;
            default:
                break;
        }
    }

    public void setSpeedButtonSelected(boolean selected) {
        mSpeedButton.setSelected(selected);
    }

    public void setScaleButtonSelected(boolean selected) {
        mScaleButton.setSelected(selected);
    }

    public void setCalendarButtonSelected(boolean selected) {
        mCalendarButton.setSelected(selected);
    }

    /**
     * The number goes into both the visible label and the TalkBack description through format
     * strings, so both strings need an integer placeholder; speed 2 formats each of them with 2.
     */
    public void setSpeedButtonState(int playbackSpeed) {
        mSpeedButton.setText(
                String.format(mContext.getString(R.string.svr_playback_speed_x), playbackSpeed));
        String clickDescription = String.format(
            mContext.getString(R.string.accessibility_svr_playback_speed), playbackSpeed);
        String action = mContext.getString(R.string.accessibility_svr_action_change);
        AccessibilityExtensionsKt.setTalkBackActionDescription(mSpeedButton, clickDescription, action);
    }

    /**
     * The label comes from the switch, where HOUR and any unlisted value fall back to the hour
     * text, while the spoken description uses the scale's own display resource.
     */
    public void setScaleButtonState(SVRScale setScale) {
        switch (setScale) {
            case WEEK:
                mScaleButton.setText(R.string.svr_timeline_scale_week);
                break;
            case DAY:
                mScaleButton.setText(R.string.svr_timeline_scale_day);
                break;
            case HOUR:
            default:
                mScaleButton.setText(R.string.svr_timeline_scale_hour);
                break;
        }

        String scale = mContext.getString(setScale.getDisplayResource());
        String clickDescription
            = String.format(mContext.getString(R.string.accessibility_svr_timeline_scale), scale);
        String action = mContext.getString(R.string.accessibility_svr_action_change);
        AccessibilityExtensionsKt.setTalkBackActionDescription(mScaleButton, clickDescription, action);
    }

    /**
     * Package-private, so only classes in this package can implement it; the view calls these from
     * click handlers on the UI thread.
     */
    interface SvrButtonListener {

        void onPlayButtonClicked();

        void onSpeedButtonClicked();

        void onScaleButtonClicked();

        void onCalendarButtonClicked();

        void onFullscreenButtonClicked();

    }

}
