/*
 * Supplies a CardOverlay with a lock's title, malfunction flag and command buttons, and reports
 * taps to a LockOverlayClickListener. getCardButtons builds the buttons from the lock state given
 * at construction. buttonAtPositionClicked turns a tap into the command opposite to that state.
 * The state is fixed for the adapter's life, so a changed lock state needs a new adapter.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;

import com.lorvirio.alarmmobile.android.moni.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Overlay card for one lock. A locked lock (state 2) offers unlock, and unlatch when it supports
 * it; an unlocked lock (state 3) offers lock. Both unlock and unlatch send command 3, lock sends 2.
 */
public class CardLockOverlayAdapter extends CardOverlayAdapter {

    /**
     * The same numbers serve as lock states and as the commands sent to reach them.
     */
    private static final int STATE_LOCKED = 2;
    private static final int STATE_UNLOCKED = 3;

    private final CharSequence mLockName;
    /**
     * Boxed so a missing state can be held. A null state gives no buttons and ignores taps. Any
     * state other than 2 or 3 also gives no buttons.
     */
    private final Integer mLockState;
    private final int mLockDeviceId;
    private final boolean mIsInMalfunction;
    private final boolean mCanBeUnlatched;
    private LockOverlayClickListener mListener;

    public CardLockOverlayAdapter(CardOverlay cardOverlay, Context context, CharSequence lockName, Integer lockState,
                                  int lockDeviceId, boolean isInMalfunction, boolean canBeUnlatched) {
        super(cardOverlay, context);
        mLockName = lockName;
        mLockState = lockState;
        mLockDeviceId = lockDeviceId;
        mIsInMalfunction = isInMalfunction;
        mCanBeUnlatched = canBeUnlatched;
    }

    public void setLockOverlayClickListener(LockOverlayClickListener listener) {
        mListener = listener;
    }

    @Override
    public boolean isDeviceInMalfunction() {
        return mIsInMalfunction;
    }

    /**
     * This overlay has no malfunction text of its own; only the flag is reported.
     */
    @Override
    public String deviceMalfunctionText() {
        return "";
    }

    @Override
    public CharSequence getContentDescription() {
        return mLockName;
    }

    @Override
    public CharSequence getTitleText() {
        return mLockName;
    }

    @Override
    public void buttonTitleClicked() {
        if (mListener != null) {
            mListener.onOverlayTitleClick();
        }
    }

    @Override
    public List<CardCheckBox> getCardCheckBoxes() {
        // Locks offer no check box options; null stands for none here.
        return null;
    }

    @Override
    public List<CardButton> getCardButtons() {
        List<CardButton> buttons = new ArrayList<>();
        // The == comparison unboxes mLockState, so the null test must come first.
        if (mLockState != null && mLockState == STATE_LOCKED) {
            buttons.add(new CardButton(getString(R.string.unlock), getColor(R.color.lock_unlocked), R.drawable.icn_lock_unlocked));
            // Unlatch is added second, so it sits at position 1, after unlock.
            if (mCanBeUnlatched) {
                buttons.add(new CardButton(getString(R.string.unlatch), getColor(R.color.lock_unlocked), R.drawable.icn_lock_unlocked));
            }
        } else if (mLockState != null && mLockState == STATE_UNLOCKED) {
            buttons.add(new CardButton(getString(R.string.lock), getColor(R.color.lock_locked), R.drawable.icn_lock_locked));
        }
        return buttons;
    }

    @Override
    public void buttonAtPositionClicked(int position) {
        // Without a listener or a known state, a tap does nothing.
        if (mListener == null || mLockState == null) {
            return;
        }
        // The position is not used; the command depends only on the state. A locked lock sends 3
        // whichever of unlock or unlatch was tapped, and any other non-null state sends 2.
        int command = mLockState == STATE_LOCKED ? STATE_UNLOCKED : STATE_LOCKED;
        mListener.onOverlayLockButtonClick(mLockDeviceId, command, mLockName);
    }

    /**
     * Receives the title tap, and each button tap as the lock's device id, the command number and
     * the lock name.
     */
    public interface LockOverlayClickListener {
        void onOverlayTitleClick();

        void onOverlayLockButtonClick(int lockDeviceId, int commandToSend, CharSequence contentDescriptionDeviceName);
    }
}
