/*
 * Keeps the view state in two fields, mEnteringPasscode and mFirstEntry, plus the stored passcode.
 * updateViews derives every switch, label and panel from them and is called after each change.
 * Turning either switch on never takes effect directly: the switch is set back off and the
 * password screen is opened. On return, onStart reads that screen's result and either opens
 * passcode entry or enables biometrics. Passcode entry takes two keypad rounds. A match saves the
 * hash and resets attempts; a mismatch starts over.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.database.SessionInfoAdapter;
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginUtils;
import com.lorvirio.alarmmobile.android.feature.passwordlogin.ui.fragment.PasscodeLoginFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.AlarmException;
import com.lorvirio.alarmmobile.android.util.Encryptor;
import com.lorvirio.alarmmobile.android.view.PasscodeDotsView;
import com.lorvirio.alarmmobile.android.view.PasscodeKeypadView;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

/**
 * Turns the app lock on and off: a passcode (typed twice, stored hashed, checked by
 * PasscodeLockActivity) and, where the device supports it, biometric unlock. Setting or changing
 * the passcode and turning biometrics on first ask for the account password (PasscodeLoginFragment,
 * request type 0 for the passcode, 2 for biometrics); its result (type 3 or 4) is read on return.
 */
public class PasscodeSettingsFragment extends AlarmFragment {

    private CompoundButton mPasscodeSwitch;
    private TextView mChangePasscode;
    private CompoundButton mBiometricsSwitch;
    private View mEntryLayout;
    private TextView mPrompt;
    private PasscodeDotsView mDotsView;
    private PasscodeKeypadView mKeypad;

    /**
     * Becomes true after a successful password check (result type 3). It stays true until the
     * passcode is saved or the switch is turned off, and while it is true the switch shows on and
     * the entry panel is visible.
     */
    private boolean mEnteringPasscode;
    /**
     * The first entry of the new passcode, kept until it is typed again; null while the first
     * entry is being typed.
     */
    private String mFirstEntry;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.passcode_settings_fragment, container, false);
        mPasscodeSwitch = view.findViewById(R.id.passcode_settings_passcode_switch);
        mChangePasscode = view.findViewById(R.id.passcode_settings_change);
        mBiometricsSwitch = view.findViewById(R.id.passcode_settings_biometrics_switch);
        mEntryLayout = view.findViewById(R.id.passcode_settings_entry);
        mPrompt = view.findViewById(R.id.passcode_settings_prompt);
        mDotsView = view.findViewById(R.id.passcode_settings_dots);
        mKeypad = view.findViewById(R.id.passcode_settings_keypad);

        // Click listeners read the state the click gave the switch; setChecked from code does not
        // reach them.
        mPasscodeSwitch.setOnClickListener(v -> onPasscodeSwitchClicked(mPasscodeSwitch.isChecked()));
        // Changing the passcode asks for the password with the same request type as turning it on.
        mChangePasscode.setOnClickListener(v -> askForPassword(0));
        mBiometricsSwitch.setOnClickListener(v -> onBiometricsSwitchClicked(mBiometricsSwitch.isChecked()));
        mKeypad.setOnPasscodeEnteredListener(new PasscodeKeypadView.OnPasscodeEnteredListener() {
            @Override
            public void onPasscodeUpdate(String passcodeInProgress) {
                // The number of dots follows the typed length.
                mDotsView.updatePasscodeDots(passcodeInProgress.length());
            }

            @Override
            public void onPasscodeEntered(String passcodeInProgress) {
                onNewPasscodeEntered(passcodeInProgress);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The password screen's results are read in onStart because that is when this screen
        // becomes visible again after that screen closes.
        Bundle results = getFragmentResults();
        if (results != null && results.containsKey("EXTRA_SUCCESS")) {
            int requestType = results.getInt("EXTRA_REQUEST_TYPE");
            boolean success = results.getBoolean("EXTRA_SUCCESS");
            // Cleared before acting so the same result is not applied again on a later onStart.
            clearFragmentResults();
            // Failed checks, or other request types, change nothing except the view refresh below.
            if (success && requestType == 3) {
                mEnteringPasscode = true;
                mFirstEntry = null;
            } else if (success && requestType == 4) {
                getSessionInfoAdapter().setBiometricsEnabled(true);
            }
        }
        updateViews();
    }

    private void updateViews() {
        boolean hasPasscode = hasPasscode();
        // The switch shows on during entry even though nothing is stored yet.
        mPasscodeSwitch.setChecked(hasPasscode || mEnteringPasscode);
        mChangePasscode.setVisibility(hasPasscode && !mEnteringPasscode ? View.VISIBLE : View.GONE);
        // Biometrics unlock the passcode lock screen, so they are offered only with a passcode.
        boolean offerBiometrics = hasPasscode && !mEnteringPasscode && LoginUtils.canAuthenticateBiometrics(getContext());
        mBiometricsSwitch.setVisibility(offerBiometrics ? View.VISIBLE : View.GONE);
        // The biometrics state is read from storage even while the switch is hidden.
        mBiometricsSwitch.setChecked(getSessionInfoAdapter().getBiometricsEnabled());

        mEntryLayout.setVisibility(mEnteringPasscode ? View.VISIBLE : View.GONE);
        // Every refresh during entry empties the dots and enables the keypad, so the first entry,
        // the confirmation and a retry after a mismatch each start blank.
        if (mEnteringPasscode) {
            mPrompt.setText(mFirstEntry == null ? R.string.passcode_settings_enter_new : R.string.passcode_settings_confirm);
            mDotsView.resetPasscodeDots();
            mKeypad.enableKeypad(true);
        }
    }

    private void onPasscodeSwitchClicked(boolean isChecked) {
        if (isChecked) {
            // The switch shows on only once a passcode has been set.
            mPasscodeSwitch.setChecked(false);
            askForPassword(0);
        } else {
            SessionInfoAdapter sessionInfoAdapter = getSessionInfoAdapter();
            // Turning the lock off also clears failed attempts and biometrics, since biometrics
            // require a passcode.
            sessionInfoAdapter.clearPasscode();
            sessionInfoAdapter.clearPasscodeAttempts();
            sessionInfoAdapter.setBiometricsEnabled(false);
            mEnteringPasscode = false;
            mFirstEntry = null;
            updateViews();
        }
    }

    private void onBiometricsSwitchClicked(boolean isChecked) {
        if (isChecked) {
            // Set back off until the password check returns type 4 and onStart enables biometrics.
            mBiometricsSwitch.setChecked(false);
            askForPassword(2);
        } else {
            // Turning biometrics off needs no password; the switch already shows the new state.
            getSessionInfoAdapter().setBiometricsEnabled(false);
        }
    }

    private void askForPassword(int requestType) {
        // The password screen opens on top of this one, so returning from it lands back here and
        // runs onStart.
        startNewFragment(PasscodeLoginFragment.newInstance(requestType), true);
    }

    private void onNewPasscodeEntered(String passcode) {
        // Example: 1234 then 1234 saves the passcode; 1234 then 1243 clears the first entry, shows
        // the mismatch toast, and the prompt asks for a new passcode again.
        if (mFirstEntry == null) {
            mFirstEntry = passcode;
        } else if (mFirstEntry.equals(passcode)) {
            SessionInfoAdapter sessionInfoAdapter = getSessionInfoAdapter();
            // Only the Encryptor hash is stored, and the attempt counter restarts at 0 for the new
            // passcode.
            sessionInfoAdapter.setPasscode(new Encryptor(getContext()).hash(passcode));
            sessionInfoAdapter.setPasscodeAttempts(0);
            mEnteringPasscode = false;
            mFirstEntry = null;
            showToastFromBackground(R.string.passcode_settings_saved);
        } else {
            mFirstEntry = null;
            showToastFromBackground(R.string.passcode_settings_mismatch);
        }
        // Runs in all three cases to update the prompt, reset the dots, and hide the panel once
        // the passcode is saved.
        updateViews();
    }

    private boolean hasPasscode() {
        try {
            // An empty stored value counts as no passcode; a read failure is logged and also
            // counts as none.
            return !getSessionInfoAdapter().getPasscode().isEmpty();
        } catch (AlarmException e) {
            BaseLogger.e(e.getMessage());
            return false;
        }
    }

    private SessionInfoAdapter getSessionInfoAdapter() {
        return getApplicationInstance().getSessionInfoAdapter();
    }

    @Override
    public int getTitleResource() {
        // Without a context, such as when detached, falls back to the passcode-only title.
        return getContext() != null && LoginUtils.canAuthenticateBiometrics(getContext()) ? R.string.menu_passcode_and_biometrics : R.string.menu_passcode;
    }

    @Override
    public int getMenuTitleResource() {
        return R.string.menu_app_settings;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public boolean isSecure() {
        // The screen is marked secure (isSecure returns true).
        return true;
    }
}
