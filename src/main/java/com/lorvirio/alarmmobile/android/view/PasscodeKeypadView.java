/*
 * A LinearLayout that inflates the keypad layout into itself and turns clicks on its ten digit
 * keys and its back key into edits of one StringBuilder, reporting each change to an optional
 * listener. The buffer and the enabled flag are shared by the click handlers,
 * setPasscodeInProgress and enableKeypad. After a full passcode only enableKeypad(true) makes the
 * keys respond again, and it clears the buffer without telling the listener.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.databinding.PasscodeKeypadBinding;

/**
 * The number pad of the app lock. Each digit extends the passcode being typed and the back key
 * removes its last digit; with the fourth digit the passcode is entered and the pad disables
 * itself until it is enabled again.
 */
public class PasscodeKeypadView extends LinearLayout {

    public interface OnPasscodeEnteredListener {
        /**
         * Called after every change to the typed digits, including a restore and a back press,
         * with the digits typed so far.
         */
        void onPasscodeUpdate(String passcodeInProgress);

        /**
         * Called once when the buffer reaches PASSCODE_LENGTH, right after the matching
         * onPasscodeUpdate and with the same string.
         */
        void onPasscodeEntered(String passcodeInProgress);
    }

    /**
     * Serves both as the cap on typed digits and as the length that completes the passcode.
     */
    public static final int PASSCODE_LENGTH = 4;

    private final PasscodeKeypadBinding mBinding;
    private final StringBuilder mPasscode = new StringBuilder();
    private OnPasscodeEnteredListener mListener;
    private boolean mIsEnabled = true;

    public PasscodeKeypadView(Context context) {
        this(context, null);
    }

    public PasscodeKeypadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mBinding = PasscodeKeypadBinding.inflate(LayoutInflater.from(context), this, true);
        // The array index equals the digit each key types, so the loop below can derive the
        // character from the index.
        TextView[] digits = {mBinding.passcodeNumpad0, mBinding.passcodeNumpad1, mBinding.passcodeNumpad2,
                mBinding.passcodeNumpad3, mBinding.passcodeNumpad4, mBinding.passcodeNumpad5, mBinding.passcodeNumpad6,
                mBinding.passcodeNumpad7, mBinding.passcodeNumpad8, mBinding.passcodeNumpad9};
        for (int digit = 0; digit < digits.length; digit++) {
            // A fresh final copy is taken per iteration for the lambda; index 7 gives '0' + 7,
            // which is '7'.
            final char key = (char) ('0' + digit);
            digits[digit].setOnClickListener(v -> onDigit(key));
        }
        mBinding.passcodeNumpadBack.setOnClickListener(v -> onBack());
    }

    public void setOnPasscodeEnteredListener(OnPasscodeEnteredListener listener) {
        mListener = listener;
    }

    /**
     * Restores a partly typed passcode (after the screen was recreated).
     */
    public void setPasscodeInProgress(String passcodeInProgress) {
        // Clears first so earlier digits never mix with the restored ones; a null argument leaves
        // the passcode empty.
        mPasscode.setLength(0);
        if (passcodeInProgress != null) {
            // Longer input is cut to PASSCODE_LENGTH, so "123456" becomes "1234"; a restore never
            // disables the pad or fires onPasscodeEntered.
            mPasscode.append(passcodeInProgress, 0, Math.min(passcodeInProgress.length(), PASSCODE_LENGTH));
        }
        if (mListener != null) {
            mListener.onPasscodeUpdate(mPasscode.toString());
        }
    }

    /**
     * Enabling starts a new, empty passcode.
     */
    public void enableKeypad(boolean enable) {
        // Disabling keeps the typed digits; only enabling discards them.
        mIsEnabled = enable;
        if (enable) {
            mPasscode.setLength(0);
        }
    }

    private void onDigit(char digit) {
        // Ignores taps while disabled or when a restore already filled every digit.
        if (!mIsEnabled || mPasscode.length() >= PASSCODE_LENGTH) {
            return;
        }
        mPasscode.append(digit);
        String passcode = mPasscode.toString();
        if (mListener != null) {
            mListener.onPasscodeUpdate(passcode);
        }
        if (mPasscode.length() == PASSCODE_LENGTH) {
            // The pad disables itself before the callback runs, so the callback can call
            // enableKeypad(true) to start over.
            mIsEnabled = false;
            if (mListener != null) {
                mListener.onPasscodeEntered(passcode);
            }
        }
    }

    private void onBack() {
        // Back does nothing on an empty passcode or a disabled pad, and fires no update then.
        if (!mIsEnabled || mPasscode.length() == 0) {
            return;
        }
        mPasscode.setLength(mPasscode.length() - 1);
        if (mListener != null) {
            mListener.onPasscodeUpdate(mPasscode.toString());
        }
    }
}
