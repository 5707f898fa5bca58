/*
 * Gates the app behind a passcode. onCreate loads the stored passcode value and the persisted
 * count of attempts; initViews then wires a keypad whose listener mirrors typed digits into a dots
 * view and checks each complete entry with verifyHash. A correct entry finishes with result 10,
 * too many attempts call logoutWithMessage, the username button finishes with 13 after a
 * confirmation dialog, and back sets 12. When biometrics are enabled, a prompt appears on every
 * resume, and a biometric success counts like a correct passcode. The attempt counter is written
 * back to the session store in onPause.
 */
package com.lorvirio.alarmmobile.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.database.SessionInfoAdapter;
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.AlarmException;
import com.lorvirio.alarmmobile.android.util.Encryptor;
import com.lorvirio.alarmmobile.android.view.PasscodeDotsView;
import com.lorvirio.alarmmobile.android.view.PasscodeKeypadView;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.util.concurrent.Executor;

/**
 * The activity that shows when the user has turned passcodes on and is about to use the app.
 */
public class PasscodeLockActivity extends BaseActivity {
    /**
     * Checked after the increment, so the entry that brings the persisted count to 5 ends in
     * onFinishFailure.
     */
    private static final int MAX_PASSCODE_ATTEMPTS = 5;

    private String mExistingPasscode;
    /**
     * Holds the digits typed so far. It is saved in the instance state so a recreated screen can
     * hand them back to the keypad.
     */
    private String mPasscodeInProgress;
    private int mPasscodeAttempts;

    private Encryptor mEncryptor;

    private TextView mPrompt;
    private Button mLoginButton;
    private PasscodeDotsView mDotsView;
    private PasscodeKeypadView mKeypad;

    private boolean mBiometricsEnabled;

    private boolean mBiometricsLockedOut;

    public static Intent getPasscodeActivityIntent(Context context) {
        return getPasscodeActivityIntent(context, true);
    }

    public static Intent getPasscodeActivityIntent(Context context, boolean showLoginWithUsernameButton) {
        Intent passcodeLockIntent = new Intent(context, PasscodeLockActivity.class);
        passcodeLockIntent.putExtra("SHOW_LOGIN_WITH_USERNAME_BUTTON", showLoginWithUsernameButton);

        return passcodeLockIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.passcode_lock_fragment);

        mEncryptor = new Encryptor(this);
        mPrompt = findViewById(R.id.passcode_main_text);
        mLoginButton = findViewById(R.id.passcode_login_username);
        mDotsView = findViewById(R.id.passcode_dots_indicator);
        mKeypad = findViewById(R.id.passcode_keypad);

        SessionInfoAdapter sessionInfoAdapter = getApplicationInstance().getSessionInfoAdapter();

        // If reading fails, logoutWithMessage is called with an error string and mExistingPasscode
        // stays null.
        try {
            mExistingPasscode = sessionInfoAdapter.getPasscode();
        } catch (AlarmException e) {
            logoutWithMessage(R.string.passcode_toast_unexpected_error);
        }
        // Restores the count from earlier sessions, so reopening the screen does not reset it.
        mPasscodeAttempts = sessionInfoAdapter.getPasscodeAttempts();

        mBiometricsEnabled = sessionInfoAdapter.getBiometricsEnabled();
        if (savedInstanceState != null) {
            mPasscodeInProgress = savedInstanceState.getString("PASSCODE_IN_PROGRESS");
            mBiometricsLockedOut = savedInstanceState.getBoolean("BIOMETRICS_LOCKED_OUT", false);
        }

        initViews();
    }

    private void initViews() {
        mPrompt.setText(R.string.passcode_enter_lock);

        // Defaults to true when the extra is missing, matching the one-argument factory.
        boolean showLoginWithUsernameButton = getIntent().getBooleanExtra("SHOW_LOGIN_WITH_USERNAME_BUTTON", true);

        mLoginButton.setVisibility(showLoginWithUsernameButton ? View.VISIBLE : View.GONE);
        mLoginButton.setText(getString(R.string.passcode_login));
        mLoginButton.setTextColor(getAlarmApplication().getBrandingManager().getActionColor());
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutConfirmationDialog();
            }
        });

        mKeypad.setOnPasscodeEnteredListener(new PasscodeKeypadView.OnPasscodeEnteredListener() {

            @Override
            public void onPasscodeUpdate(String passcodeInProgress) {
                mPasscodeInProgress = passcodeInProgress;
                // Shows one dot per typed digit on each keypad change.
                mDotsView.updatePasscodeDots(passcodeInProgress.length());
            }

            @Override
            public void onPasscodeEntered(String passcodeInProgress) {
                // Every complete entry counts, including a correct one, and success then sets the
                // count back to 0. Example: a stored count of 3 plus two wrong entries reaches 5
                // and fails.
                mPasscodeAttempts++;

                if (mEncryptor.verifyHash(passcodeInProgress, mExistingPasscode)) {
                    onFinishSuccess();
                } else{
                    if (mPasscodeAttempts >= MAX_PASSCODE_ATTEMPTS) {
                        onFinishFailure();
                    } else {
                        showToastFromBackground(R.string.passcode_error);
                        resetPasscodeView();
                    }
                }
            }
        });

        // Restores a partial entry from before recreation; otherwise the keypad starts empty.
        if (mPasscodeInProgress != null) {
            mKeypad.setPasscodeInProgress(mPasscodeInProgress);
        } else {
            resetPasscodeView();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("PASSCODE_IN_PROGRESS", mPasscodeInProgress);
        savedInstanceState.putBoolean("BIOMETRICS_LOCKED_OUT", mBiometricsLockedOut);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen shows the prompt again.
        if (mBiometricsEnabled) {
            authenticateBiometrics();
        }
    }

    private void authenticateBiometrics() {
        Executor executor = ContextCompat.getMainExecutor(this);

        // Callbacks run on the main thread through the main executor. Errors and failed matches
        // add nothing, so the keypad stays usable, and only success finishes the activity.
        BiometricPrompt bioPrompt = new BiometricPrompt(this, executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                onBiometricsAuthenticated();
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
            }
        });

        // A fixed name is formatted into the title resource. setConfirmationRequired(false) skips
        // an extra confirm tap after a passive match, and the negative button dismisses the prompt
        // so the keypad can be used.
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(String.format(getResources().getString(R.string.login_biometric_prompt_title), "Example Security"))
                .setNegativeButtonText(getResources().getText(R.string.passcode_use))
                .setConfirmationRequired(false)
                .build();

        bioPrompt.authenticate(promptInfo);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Persists the counter on every pause, and a pause also happens when the activity
        // finishes, so the reset to 0 after success is stored.
        getApplicationInstance().getSessionInfoAdapter().setPasscodeAttempts(mPasscodeAttempts);
    }

    @Override
    public void onBackPressed() {
        // 12 marks leaving by back, distinct from 10 and 13.
        setResult(12);
        super.onBackPressed();
    }

    @Override
    protected boolean isSecure() {
        return true;
    }

    @Override
    public void onDialogFinished(int id, int resultCode, Intent data) {
        switch (id) {
            case 0:
                // Id 0 is the confirmation dialog built in showLogoutConfirmationDialog. Only
                // resultCode 1 continues to username login; any other result keeps this screen.
                if (resultCode == 1) {
                    loginWithUsername();
                }
                break;
            default:
                super.onDialogFinished(id, resultCode, data);
                break;
        }
    }

    @Override
    public String getListenerTag() {
        return PasscodeLockActivity.class.getCanonicalName();
    }

    private void showLogoutConfirmationDialog() {

        // When shouldShowDialog returns false, the tap is only logged.
        if (!shouldShowDialog()) {
            BaseLogger.w("PASSCODE logout dialog not shown");
            return;
        }

        AlarmDialogFragmentNew fragmentNew = new AlarmDialogFragmentNew.Builder(this, 0)
                .title(R.string.passcode_off_dialog_title)
                .message(R.string.passcode_off_dialog_text)
                .positiveButton(R.string.passcode_dialog_proceed)
                .negativeButton(R.string.cancel)
                .build();

        fragmentNew.show(getSupportFragmentManager(), "FRAGMENT_DIALOG");
    }

    private void onFinish(int result) {
        setResult(result);
        finish();
    }

    private void loginWithUsername() {
        onFinish(13);
    }

    private void onFinishFailure() {
        logoutWithMessage(R.string.passcode_toast_too_many_failures);
    }

    private void onFinishSuccess() {
        mPasscodeAttempts = 0;
        onFinish(10);
    }

    private void resetPasscodeView() {
        mPasscodeInProgress = null;
        mDotsView.resetPasscodeDots();
        mKeypad.enableKeypad(true);
    }

    private void onBiometricsAuthenticated() {
        // Fills four dots before finishing through the same success path as a typed passcode.
        mDotsView.updatePasscodeDots(4);
        onFinishSuccess();
    }
}
