/*
 * Shows a password prompt whose body text and title depend on a request type read from the
 * fragment arguments, and sends the typed password as a session login request. The button handler
 * opens a progress dialog and queues a LoginWithSessionRequest. The outcome comes back later:
 * isUpdateRelevant filters updates, doHandleUpdate acts on the login result, and doRequestFinished
 * closes the dialog. On success or back press the fragment stores a result bundle and finishes
 * itself.
 */
package com.lorvirio.alarmmobile.android.feature.passwordlogin.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.lorvirio.alarmmobile.android.databinding.PasscodeLoginFragmentBinding;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.LoginWithSessionRequest;
import com.lorvirio.alarmmobile.android.webservice.request.RequestFactory;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.LoginWithSessionResponse;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

public class PasscodeLoginFragment extends AlarmFragment {

    /**
     * Set in onCreateView from the arguments, with 0 when there are none. Before the view is
     * created it keeps Java's default of 0, so getTitleResource returns the passcode title until
     * then.
     */
    private int mRequestType;

    private PasscodeLoginFragmentBinding mViewBinding;

    /**
     * Generates an instance of PasscodeLoginFragment that contains requestType as one of the fragment's arguments.
     *
     * @param requestType Request type: 0 for default, 1 for shortcuts, 2 for biometrics.
     * @return PasscodeLoginFragment instance with an integer argument stored in "EXTRA_REQUEST_TYPE".
     */
    public static PasscodeLoginFragment newInstance(final int requestType) {
        final PasscodeLoginFragment passcodeLoginFragment = new PasscodeLoginFragment();

        final Bundle fragmentArgs = new Bundle();
        // The same key is read back in onCreateView. The value is stored as given, so any value
        // other than 1 or 2 behaves like 0.
        fragmentArgs.putInt("EXTRA_REQUEST_TYPE", requestType);
        passcodeLoginFragment.setArguments(fragmentArgs);
        return passcodeLoginFragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mViewBinding = PasscodeLoginFragmentBinding.inflate(inflater, container, false);

        final Bundle fragmentArgs = getArguments();
        if (fragmentArgs != null) {
            // getInt returns 0 when the key is absent, which matches the no-arguments branch.
            mRequestType = fragmentArgs.getInt("EXTRA_REQUEST_TYPE");
        } else {
            mRequestType = 0;
        }

        // Any type other than 1 or 2, including an unknown value, falls to the passcode body text.
        switch (mRequestType) {
            case 2:
                mViewBinding.passcodeLoginText.setText(R.string.biometrics_login_body);
                break;

            case 1:
                mViewBinding.passcodeLoginText.setText(R.string.shortcuts_login_body);
                break;

            default:
                mViewBinding.passcodeLoginText.setText(R.string.passcode_login_body);
        }

        // Hides the activity footer while the password field has focus and shows it again when
        // focus leaves.
        mViewBinding.passcodeLoginPassword.setOnFocusChangeListener((v, hasFocus) -> toggleFooter(hasFocus));

        mViewBinding.passcodeLoginButton.setOnClickListener(view -> {
            final String password = mViewBinding.passcodeLoginPassword.getText().toString();

            // An empty field stops here with a toast, so no dialog is shown and no request is
            // queued.
            if (password.isEmpty()) {
                showToastFromBackground(getResources().getString(R.string.passcode_toast_empty_password));
                return;
            }

            // The dialog stays open until doRequestFinished dismisses it.
            showFragmentDialog(DialogFactory
                    .buildProgressDialog(PasscodeLoginFragment.class.getCanonicalName(), 3,
                            getString(R.string.login_progress_dialog_logging_in_message)));

            final int versionCode = getApplicationInstance().getVersionCode();
            final String culture = BaseStringUtils.buildCultureString(getApplicationInstance());
            // The request carries the selected customer, the app version code and the culture
            // string along with the typed password.
            final LoginWithSessionRequest request = RequestFactory.createLoginWithSessionRequest(getAlarmApplication(), getSelectedCustomerId(), versionCode, culture, password);

            request.setListener(new BaseModelRequestListener<>(request, getApplicationInstance()));
            // The click handler returns right after queuing, and the login result is handled later
            // in doHandleUpdate.
            getApplicationInstance().getRequestProcessor().queueRequest(request);
        });

        return mViewBinding.getRoot();
    }

    @Override
    public int getTitleResource() {
        // Mirrors the body-text choice in onCreateView: types 2 and 1 get their own titles, and
        // anything else gets the passcode title.
        switch (mRequestType) {
            case 2:
                return R.string.menu_biometrics;

            case 1:
                return R.string.shortcuts_config_title;
        }
        return R.string.menu_passcode;
    }

    private void toggleFooter(final boolean hasFocus) {
        final int newVisibility = hasFocus ? View.GONE : View.VISIBLE;
        getAlarmActivity().setFooterVisibility(newVisibility);
    }

    @Override
    public boolean isUpdateRelevant(String className) {
        // Only updates named with LoginWithSessionRequest's canonical name pass. doHandleUpdate
        // relies on this filter for its cast.
        return className.equals(LoginWithSessionRequest.class.getCanonicalName());
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T responseData, Bundle args) {
        final LoginWithSessionResponse loginResponse = (LoginWithSessionResponse) responseData;

        // Result 0 is the success path. Results 1 and 4 get specific toasts, and any other value
        // gets a generic error toast. After any of these toasts the fragment stays open, so the
        // user can try again.
        switch (loginResponse.getLoginResult()) {
            case 1:
                showToastFromBackground(R.string.passcode_login_dialog_bad_credentials);
                break;

            case 4:
                showToastFromBackground(R.string.login_dialog_locked_out);
                break;

            case 0:
                // Closes the soft keyboard before leaving, using the password field's window
                // token.
                final InputMethodManager imm = (InputMethodManager) getAlarmActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mViewBinding.passcodeLoginPassword.getApplicationWindowToken(), 0);

                // Update the seamless login token.
                getApplicationInstance().setSeamlessLoginTokenAndRestoreShortcuts(loginResponse.getSeamlessLoginToken());

                // Finishes with success only on result 0.
                finishFragment(true);
                break;

            default:
                showToastFromBackground(R.string.login_dialog_error);
        }
    }

    @Override
    public void doRequestFinished(Bundle args) {
        super.doRequestFinished(args);

        // Runs for each finished request whatever its outcome, so the progress dialog opened on
        // click is closed on failures too.
        dismissActiveDialog();
    }

    @Override
    public boolean handleBackButton() {
        // Back reports an unsuccessful result to the caller instead of closing silently. Returning
        // true marks the press as handled.
        finishFragment(false);
        return true;
    }

    private void finishFragment(final boolean isSuccess) {
        final Bundle results = new Bundle();
        // The caller gets 4 when the fragment was opened with type 2 and 3 for every other type.
        // For example, type 1 or 0 yields 3.
        final int fragmentRequestType = mRequestType == 2 ? 4 : 3;
        results.putInt("EXTRA_REQUEST_TYPE", fragmentRequestType);
        results.putBoolean("EXTRA_SUCCESS", isSuccess);

        // The results are stored before the no-argument finishFragment closes the fragment.
        setFragmentResults(results);
        finishFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding once the view is destroyed. Listeners and handlers that use
        // mViewBinding must not run after this.
        mViewBinding = null;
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
        return true;
    }
}
