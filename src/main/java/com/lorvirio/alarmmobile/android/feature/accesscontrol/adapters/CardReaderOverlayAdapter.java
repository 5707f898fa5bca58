/*
 * Feeds a card overlay for one access-control reader: the constructor fixes the reader's name,
 * state and device id, getCardButtons chooses buttons from that state and the user's write
 * permissions, and click callbacks pass the device id, an action type and a buzz-only flag to an
 * optional listener. Without a listener, clicks are ignored. Only states 2 and 3 produce buttons;
 * any other state yields an empty list.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.adapters;

import android.content.Context;

import com.lorvirio.alarmmobile.android.feature.accesscontrol.permission.AccessControlDoorsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.permission.AccessControlWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.util.AccessControlUtils;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.CardOverlay;
import com.lorvirio.alarmmobile.android.view.CardOverlayAdapter;

import java.util.ArrayList;

public class CardReaderOverlayAdapter extends CardOverlayAdapter {
    private CharSequence mReaderName;
    /**
     * Set only in the constructor, so a state change needs a new adapter for the buttons and click
     * mapping to follow it.
     */
    private int mReaderState;
    private int mReaderDeviceId;
    private ReaderOverlayClickListener mListener;

    public void setReaderOverlayClickListener(ReaderOverlayClickListener listener) {
        mListener = listener;
    }


    public CardReaderOverlayAdapter(CardOverlay cardOverlay, Context context, CharSequence readerName,
                                    int readerState, int deviceId) {
        super(cardOverlay, context);

        mReaderName = readerName;
        mReaderState = readerState;
        mReaderDeviceId = deviceId;
    }


    @Override
    public String deviceMalfunctionText() {
        return "";
    }

    @Override
    public ArrayList<CardButton> getCardButtons() {
        ArrayList<CardButton> cardButtons = new ArrayList<>();

        // Each call builds a new manager and re-runs the permission checks.
        MultiSystemAccessManager msaManager = new MultiSystemAccessManager();

        switch (mReaderState) {
            // Locked: offer unlock and buzz open
            case 2:
                // Buttons are added only when permitted, so positions shift: with both
                // permissions, unlock is position 0 and buzz open is position 1; without
                // door-write permission, buzz open alone sits at position 0.
                if (msaManager.hasSufficientPermissions(new AccessControlDoorsWritePermissionChecker())) {
                    final CardButton unlock = new CardButton(getString(R.string.reader_unlock),
                            getColor(R.color.reader_unlocked), R.drawable.icn_user_control_open);
                    cardButtons.add(unlock);
                }

                if (msaManager.hasSufficientPermissions(new AccessControlWritePermissionChecker())) {
                    final CardButton buzzOpen = new CardButton(getString(R.string.reader_buzz_open),
                            getColor(R.color.reader_unlocked), R.drawable.icn_buzz_open);
                    cardButtons.add(buzzOpen);
                }
                break;
            // Unlocked: offer lock
            case 3:
                if (msaManager.hasSufficientPermissions(new AccessControlDoorsWritePermissionChecker())) {
                    final CardButton lock = new CardButton(getString(R.string.reader_lock),
                            getColor(R.color.reader_locked), R.drawable.icn_user_control_closed);
                    cardButtons.add(lock);
                }
                break;
        }

        return cardButtons;
    }

    @Override
    public ArrayList<CardCheckBox> getCardCheckBoxes() {
        // Returns null rather than an empty list, so callers must handle null.
        return null;
    }

    @Override
    public CharSequence getTitleText() {
        return mReaderName;
    }

    @Override
    public CharSequence getContentDescription() {
        return "";
    }

    @Override
    public void buttonTitleClicked() {
        if (mListener != null) {
            mListener.onOverlayTitleClick();
        }
    }

    @Override
    public void buttonAtPositionClicked(int position) {
        if (mListener != null) {
            // Stays 0 for any state other than 2 or 3.
            int buttonType = 0;

            // Swaps the two states: state 3 sends 2 and state 2 sends 3, whichever button in that
            // state was pressed.
            switch (mReaderState) {
                case 3:
                    buttonType = 2;
                    break;

                case 2:
                    buttonType = 3;
                    break;
            }

            // Example: state 2 with position 1 sends buttonType 3 and isReaderBuzzOnly true; state
            // 2 with position 0 is buzz-only only when AccessControlUtils.isBuzzOpenOnlyAccount
            // returns true; state 3 is never buzz-only.
            boolean isReaderBuzzOnly = mReaderState == 2
                    && (AccessControlUtils.isBuzzOpenOnlyAccount() || position == 1);
            mListener.onReaderOverlayButtonClick(mReaderDeviceId, buttonType, mReaderName,
                    isReaderBuzzOnly);
        }
    }

    @Override
    public boolean isDeviceInMalfunction() {
        // Always false, in line with the empty malfunction text above.
        return false;
    }


    /**
     * Implemented by whatever reacts to overlay clicks; buttonType carries the same 2 and 3 values
     * used for reader states.
     */
    public interface ReaderOverlayClickListener {
        void onOverlayTitleClick();

        void onReaderOverlayButtonClick(int deviceId, int buttonType, CharSequence readerName,
                                        boolean isBuzzOnly);
    }
}
