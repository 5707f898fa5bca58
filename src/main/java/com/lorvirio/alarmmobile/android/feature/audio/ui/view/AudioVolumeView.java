/*
 * Builds a horizontal row in code: a speaker image, a column with an optional name above a 0-100
 * SeekBar, and an optional percent label. Touches are forwarded to one Listener. SeekBar changes
 * reach it only when they come from the user, so update() can set the view without echoing back.
 * Tapping the speaker either toggles the local mute state or, when the view is not mutable,
 * reports a plain speaker click. The protected hooks let subclasses change how these events are
 * handled.
 */
package com.lorvirio.alarmmobile.android.feature.audio.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.moni.R;

/**
 * Volume control of one zone: a speaker button that mutes and unmutes, the zone's name, a volume
 * bar (0-100) and, when asked, the volume as a percentage.
 */
public class AudioVolumeView extends LinearLayout {

    public interface Listener {
        /**
         * Only for progress changes made by the user, not for those set through update().
         */
        void onVolumeChanged(int volume);

        void onStartTrackingVolume();

        /**
         * Receives the bar's progress at the moment the touch ends.
         */
        void onStopTrackingVolume(int volume);

        /**
         * Receives the mute state after the toggle.
         */
        void onMuteClicked(boolean isMuted);

        /**
         * Called in place of onMuteClicked when the view is not mutable.
         */
        void onSpeakerButtonClicked();
    }

    protected final ImageView mSpeakerButton;
    protected final TextView mNameText;
    protected final SeekBar mSeekBar;
    protected final TextView mPercentText;
    private Listener mListener;
    /**
     * Local mute state; update() sets it from the item and a speaker tap inverts it.
     */
    private boolean mIsMuted;
    private boolean mIsMutable = true;
    /**
     * Read by updatePercent; the percent label is hidden until showPercent(true) is called.
     */
    private boolean mShowPercent;

    public AudioVolumeView(Context context) {
        this(context, null);
    }

    public AudioVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mSpeakerButton = new ImageView(context);
        mSpeakerButton.setContentDescription(context.getString(R.string.audio_mute));
        addView(mSpeakerButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        mNameText = new TextView(context);
        mNameText.setVisibility(GONE);
        column.addView(mNameText);
        mSeekBar = new SeekBar(context);
        mSeekBar.setMax(100);
        column.addView(mSeekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 makes the name and bar column take the space left between the
        // speaker and the percent label.
        addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mPercentText = new TextView(context);
        mPercentText.setVisibility(GONE);
        addView(mPercentText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mSpeakerButton.setOnClickListener(v -> onSpeakerClicked());
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs on every progress change, including values set by code, so the label stays
                // current.
                updatePercent();
                if (fromUser) {
                    onVolumeChangedByUser(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                onStartTracking();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                onStopTracking(seekBar.getProgress());
            }
        });
        // Sets the first icon to match mIsMuted, which is false at construction.
        updateSpeakerGlyph();
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Shows the item's volume and mute state.
     */
    public void update(AudioZoneVolumeAdapterItem item) {
        // setProgress reports fromUser false, so the listener's onVolumeChanged is not called
        // here.
        mSeekBar.setProgress(item.getVolume());
        setMutedState(item.isMuted());
    }

    public void setText(CharSequence text) {
        mNameText.setText(text);
    }

    public void setTextVisibility(int visibility) {
        mNameText.setVisibility(visibility);
    }

    public void showPercent(boolean show) {
        mShowPercent = show;
        updatePercent();
    }

    /**
     * When not mutable, the speaker button does not mute but reports a speaker click.
     */
    public void setMutable(boolean mutable) {
        mIsMutable = mutable;
    }

    public void setSpeakerClickable(boolean clickable) {
        mSpeakerButton.setClickable(clickable);
    }

    public boolean isMuted() {
        return mIsMuted;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mSeekBar.setEnabled(enabled);
        mSpeakerButton.setEnabled(enabled);
        // Dims the whole row to half opacity when disabled; the name and percent labels are dimmed
        // but not themselves disabled.
        setAlpha(enabled ? 1f : 0.5f);
    }

    protected void setMutedState(boolean muted) {
        mIsMuted = muted;
        updateSpeakerGlyph();
    }

    protected void onSpeakerClicked() {
        if (mIsMutable) {
            // The state flips before the listener call, so a tap on an unmuted view reports true.
            setMutedState(!mIsMuted);
            if (mListener != null) {
                mListener.onMuteClicked(mIsMuted);
            }
        } else if (mListener != null) {
            mListener.onSpeakerButtonClicked();
        }
    }

    protected void onVolumeChangedByUser(int volume) {
        if (mListener != null) {
            mListener.onVolumeChanged(volume);
        }
    }

    protected void onStartTracking() {
        if (mListener != null) {
            mListener.onStartTrackingVolume();
        }
    }

    protected void onStopTracking(int volume) {
        if (mListener != null) {
            mListener.onStopTrackingVolume(volume);
        }
    }

    protected void updateSpeakerGlyph() {
        // The icon always follows mIsMuted, so every change of state must go through
        // setMutedState.
        mSpeakerButton.setImageResource(mIsMuted ? R.drawable.icn_sound_mute : R.drawable.icn_sound);
    }

    private void updatePercent() {
        mPercentText.setVisibility(mShowPercent ? VISIBLE : GONE);
        // The text is refreshed even while hidden; a progress of 40, for example, passes "40" into
        // the x_percentage format.
        mPercentText.setText(getContext().getString(R.string.x_percentage, String.valueOf(mSeekBar.getProgress())));
    }
}
