package com.lorvirio.alarmmobile.android.feature.auth.login;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.lorvirio.alarmmobile.android.activity.AlarmWebViewActivity;
import com.lorvirio.alarmmobile.android.activity.BaseAlarmFragmentActivity;
import com.lorvirio.alarmmobile.android.activity.DoorbellStreamActivity;
import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.activity.TourActivity;
import com.lorvirio.alarmmobile.android.AlarmMobileSettings;
import com.lorvirio.alarmmobile.android.databinding.LoginActivityBinding;
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverData;
import com.lorvirio.alarmmobile.android.feature.communitywatch.ui.activity.CommunityWatchEngagementActivity;
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.MobileCredentialsActivity;
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.fragment.CredentialsFragment;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.userengagement.UserEngagementWizardActivity;
import com.lorvirio.alarmmobile.android.feature.userengagement.common.businessobject.UserEngagementStateEnum;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.permission.DoorbellWritePermissionChecker;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.util.IntentUtils;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseLoginRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.request.RequestFactory;
import com.lorvirio.alarmmobile.android.webservice.response.BaseLoginNewResponse;
import com.lorvirio.alarmmobile.android.webservice.response.CustomerLoginInfo;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;
import com.lorvirio.alarmmobile.android.webservice.response.LoginNewResponse;
import com.lorvirio.alarmmobile.android.webservice.response.SeamlessLoginNewResponse;
import com.lorvirio.alarmmobile.android.websocket.SocketSessionInitializer;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.util.ArrayDeque;

/**
 * The launcher screen. Logs in with user name and password, or seamlessly with a stored (or
 * app-link login-as) token, then routes to account setup, the engagement wizards and finally
 * MainActivity, handing on the extras of the intent that started it (notifications, app links,
 * shortcuts). Other screens come back here with an ACTION_CODE: 100 session expired, 102 no
 * permission, 103 version too old, 104 exit, 105 logout, 107 account setup, 108 app link,
 * 110 app link error.
 */
public class LoginActivity extends BaseAlarmFragmentActivity
{
	private static final int REQUEST_ACCOUNT_SETUP = 40;
	private static final int REQUEST_POST_LOGIN_STEP = 41;

	private static final int DIALOG_LOGGING_IN = 50;
	private static final int DIALOG_VERSION_TOO_OLD = 51;

	private LoginActivityBinding mBinding;
	private final ArrayDeque<Intent> mPostLoginSteps = new ArrayDeque<>();
	private boolean mLoginInProgress;
	private boolean mIncludeDashboard;
	private boolean mShowTurnOnPushDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		mBinding = LoginActivityBinding.inflate(getLayoutInflater());
		setContentView(mBinding.getRoot());

		// Only the user name and password form is offered; the other panels stay hidden.
		mBinding.clSsoLogin.setVisibility(View.GONE);
		mBinding.credentialSpinner.getRoot().setVisibility(View.GONE);
		mBinding.customSetupButton.setVisibility(View.GONE);
		mBinding.customSetupTooltip.setVisibility(View.GONE);
		mBinding.customerLeadSystemLink.setVisibility(View.GONE);

		mBinding.loginButtonLogin.setOnClickListener(v -> attemptLogin());
		mBinding.loginEdittextPassword.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO)
			{
				attemptLogin();
				return true;
			}
			return false;
		});
		mBinding.loginHelp.setOnClickListener(v -> openUrl(AlarmMobileSettings.getLoginHelpUrl()));
		mBinding.takeATour.setOnClickListener(v -> launchActivity(TourActivity.class, null));

		if (savedInstanceState == null)
		{
			handleIntent(getIntent());
		}
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		setIntent(intent);
		handleIntent(intent);
	}

	/**
	 * Decides what this start of the screen is for, from ACTION_CODE.
	 */
	void handleIntent(Intent intent)
	{
		int actionCode = intent.getIntExtra("ACTION_CODE", -1);
		// Consumed here, so a recreated or resumed screen does not act on it twice.
		intent.removeExtra("ACTION_CODE");

		switch (actionCode)
		{
			case 104: // exit
				finish();
				break;
			case 105: // logout
				mBinding.loginEdittextPassword.setText("");
				showLoginForm();
				break;
			case 100: // session expired
				getApplicationInstance().clearSession();
				showToastFromBackground(R.string.login_toast_session_expired);
				showLoginForm();
				break;
			case 102: // no permission
				showToastFromBackground(R.string.login_dialog_insufficient_permissions_login_again);
				showLoginForm();
				break;
			case 103: // version too old; the extra holds the download URL
				showVersionTooOldDialog(intent.getStringExtra("ACTION_CODE_EXTRAS"));
				break;
			case 107: // account setup pending
				launchAccountSetup();
				break;
			case 108: // app link
				handleAppLink(intent);
				break;
			case 110: // app link that could not be read
				showToastFromBackground(R.string.login_toast_app_link_error);
				startDefaultLogin();
				break;
			default:
				startDefaultLogin();
				break;
		}
	}

	private void handleAppLink(Intent intent)
	{
		// A mobile credential link carries its own token and opens the wallet without a login.
		if (intent.getIntExtra("ACTIVITY_TO_LAUNCH", -1) == 47)
		{
			Intent credentialsIntent = new Intent(this, MobileCredentialsActivity.class);
			credentialsIntent.putExtra("CREDENTIALS_OPENED_FROM_KEY", CredentialsFragment.OpenedFrom.DEEPLINK);
			credentialsIntent.putExtra("CREDENTIALS_REQUEST_TOKEN_KEY", intent.getStringExtra("EXTRA_MOBILE_CREDENTIALS_TOKEN"));
			intent.removeExtra("ACTIVITY_TO_LAUNCH");
			startActivity(credentialsIntent);
			return;
		}

		String loginAsToken = intent.getStringExtra("EXTRA_LOGIN_AS_TOKEN");
		String currentToken = getApplicationInstance().getSessionInfoAdapter().getSeamlessLoginToken();
		if (LoginUtils.newLoginAsLoginTokenIsValid(loginAsToken, currentToken))
		{
			// Logging in as another user ends the current session first.
			getApplicationInstance().clearSession();
			intent.removeExtra("EXTRA_LOGIN_AS_TOKEN");
			doSeamlessLogin(loginAsToken, intent.getBooleanExtra("EXTRA_LOGIN_AS_REMEMBER_ME", false));
			return;
		}

		String welcomeLogin = intent.getStringExtra("EXTRA_WELCOME_LOGIN");
		if (!BaseStringUtils.isNullOrEmpty(welcomeLogin))
		{
			// A welcome letter names the login to use; the user enters the password.
			getApplicationInstance().clearSession();
			mBinding.loginEdittextUsername.setText(welcomeLogin);
			showLoginForm();
			return;
		}

		startDefaultLogin();
	}

	/**
	 * With a stored token the user is logged in seamlessly, otherwise the form is shown.
	 */
	private void startDefaultLogin()
	{
		String seamlessLoginToken = getApplicationInstance().getSessionInfoAdapter().getSeamlessLoginToken();
		if (!BaseStringUtils.isNullOrEmpty(seamlessLoginToken))
		{
			doSeamlessLogin(seamlessLoginToken, true);
		}
		else if (!BaseStringUtils.isNullOrEmpty(getApplicationInstance().getRequestProcessor().getSessionToken()))
		{
			// A session without a stored token is still open (e.g. a notification tapped while
			// the app runs): go on to the main screen, which loads the dashboard itself.
			mIncludeDashboard = false;
			mPostLoginSteps.clear();
			mPostLoginSteps.add(getMainActivityIntent(false));
			continuePostLogin();
		}
		else
		{
			showLoginForm();
		}
	}

	private void showLoginForm()
	{
		mLoginInProgress = false;
		mBinding.clLogin.setVisibility(View.VISIBLE);
	}

	void attemptLogin()
	{
		if (mLoginInProgress)
		{
			return;
		}

		String loginName = mBinding.loginEdittextUsername.getText() == null ? "" : mBinding.loginEdittextUsername.getText().toString().trim();
		String password = mBinding.loginEdittextPassword.getText() == null ? "" : mBinding.loginEdittextPassword.getText().toString();

		if (loginName.isEmpty() || password.isEmpty())
		{
			showToastFromBackground(R.string.login_toast_empty_fields);
			return;
		}

		hideKeyboard();
		boolean rememberMe = mBinding.loginCheckboxRememberMe.isChecked();
		mIncludeDashboard = LoginUtils.shouldIncludeDashboardInLoginRequest(getIntent());
		showLoggingIn();

		var request = RequestFactory.createLoginRequest(getAlarmApplication(), getApplicationInstance().getVersionCode(),
				BaseStringUtils.buildCultureString(getApplicationInstance()), loginName, password, mIncludeDashboard);
		request.setListener(new LoginRequestListener<LoginNewResponse>(rememberMe));
		getApplicationInstance().getRequestProcessor().queueRequest(request);
	}

	private void doSeamlessLogin(String seamlessLoginToken, boolean rememberToken)
	{
		mIncludeDashboard = LoginUtils.shouldIncludeDashboardInLoginRequest(getIntent());
		showLoggingIn();

		var request = RequestFactory.createSeamlessLoginRequest(getAlarmApplication(), getApplicationInstance().getVersionCode(),
				BaseStringUtils.buildCultureString(getApplicationInstance()), seamlessLoginToken, mIncludeDashboard);
		request.setListener(new SeamlessRequestListener(seamlessLoginToken, rememberToken));
		getApplicationInstance().getRequestProcessor().queueRequest(request);
	}

	private void showLoggingIn()
	{
		mLoginInProgress = true;
		showFragmentDialog(DialogFactory.buildProgressDialog(getListenerTag(), DIALOG_LOGGING_IN,
				getString(R.string.login_progress_dialog_logging_in_message)));
	}

	private void loginFailed(int loginResult)
	{
		dismissActiveDialog();
		BaseLogger.w("Login failed; loginResult=" + loginResult);

		switch (loginResult)
		{
			case 1:
				showToastFromBackground(R.string.login_dialog_bad_credentials);
				break;
			case 4:
				showToastFromBackground(R.string.login_dialog_locked_out);
				break;
			case 101:
				showToastFromBackground(R.string.login_toast_missing_agreements);
				break;
			default:
				showToastFromBackground(R.string.login_dialog_error);
				break;
		}

		showLoginForm();
	}

	/**
	 * Login result 0: account setup if the server asks for it, else store the session and go on.
	 */
	void handleLoginSuccess(BaseLoginNewResponse response, String seamlessLoginToken, boolean rememberMe)
	{
		if (!BaseStringUtils.isNullOrEmpty(response.getAccountSetupUrl()))
		{
			getApplicationInstance().getRequestProcessor().setSessionToken(response.getSessionToken());
			if (rememberMe)
			{
				getApplicationInstance().setSeamlessLoginTokenAndRestoreShortcuts(seamlessLoginToken);
			}
			if (response instanceof SeamlessLoginNewResponse)
			{
				// Stores the response in the guard and comes back through launchLoginActivity(107).
				notifyAccountSetupRequired((SeamlessLoginNewResponse) response);
			}
			else
			{
				new LoginResponseGuard().setLoginNewResponse((LoginNewResponse) response);
				launchAccountSetup();
			}
			return;
		}

		if (!response.hasAcceptedLegalAgreements())
		{
			loginFailed(101);
			return;
		}

		if (!saveLoginResponseParameters(response))
		{
			loginFailed(2);
			return;
		}

		if (rememberMe && !BaseStringUtils.isNullOrEmpty(seamlessLoginToken))
		{
			getApplicationInstance().setSeamlessLoginTokenAndRestoreShortcuts(seamlessLoginToken);
		}

		getApplicationInstance().getCallerIdSharedPrefs().saveCallerIDPhoneMappings(response.getCallerIDPhoneMapping());
		getApplicationInstance().getPushManager().onFirebaseTokenRefresh();

		if (response.isChallengeCodeRequired())
		{
			// Pauses the queue; MainActivity shows the code dialog when it resumes.
			getApplicationInstance().notifyChallengeCodeRequired(response.getDefaultCustomerId(),
					response.getTfaInstructionsText(), response.canRequestNewTfaCode());
		}

		int currentVersionCode = getApplicationInstance().getVersionCode();
		int lastVersionCode = getApplicationInstance().getSessionInfoAdapter().getVersionCode();
		boolean shouldShowWhatsNew = lastVersionCode != 0 && lastVersionCode < currentVersionCode;
		getApplicationInstance().getSessionInfoAdapter().setVersionCode(currentVersionCode);
		mShowTurnOnPushDialog = !response.getHasLoggedInRecently();

		dismissActiveDialog();
		queuePostLoginSteps(response, shouldShowWhatsNew);
		continuePostLogin();
	}

	private boolean saveLoginResponseParameters(BaseLoginNewResponse response)
	{
		if (response.getSessionToken() == null || response.getCustomerPermissions() == null)
		{
			BaseLogger.w("Missing LoginResponse properties for customer ID " + response.getDefaultCustomerId());
			return false;
		}

		getApplicationInstance().getRequestProcessor().setSessionToken(response.getSessionToken());

		MultiSystemAccessManager msaManager = new MultiSystemAccessManager();
		msaManager.persist(response.getDefaultCustomerId(), response.getCustomerPermissions(), response.getEnterpriseProperties());

		// A notification for another system of this login opens that system.
		int customerId = getIntent().getIntExtra("CUSTOMER_ID", -1);
		if (customerId == -1 || !msaManager.getAllCustomerIdsForCurrentSession().contains(customerId))
		{
			customerId = response.getDefaultCustomerId();
		}
		msaManager.selectCustomer(customerId);

		// The dashboard that came with the login is the main screen's first data; without one the
		// main screen asks for it itself.
		CustomerLoginInfo info = response.getCustomerLoginInfo();
		GetDashboardResponse dashboard = info == null ? null : info.getDashboardResponse();
		if (dashboard != null)
		{
			getApplicationInstance().cacheResponse(dashboard);
		}
		mIncludeDashboard = dashboard != null;

		// Real-time updates for the selected system go over the socket the login names.
		if (Utils.isRealTimeUpdatesEnabled() && info != null)
		{
			SocketSessionInitializer.init(getApplicationInstance(), customerId);
			SocketSessionInitializer.getInstance().setupSocketClient(info);
			SocketSessionInitializer.getInstance().start();
		}
		return true;
	}

	private void queuePostLoginSteps(BaseLoginNewResponse response, boolean shouldShowWhatsNew)
	{
		mPostLoginSteps.clear();
		mPostLoginSteps.add(getMainActivityIntent(shouldShowWhatsNew));

		UserEngagementStateEnum state = response.getUserEngagementStateEnum();
		AmbientCareReceiverData ambientData = response.getAmbientCareReceiverData();
		if (ambientData != null)
		{
			// kept for the care receiver's pages (location sharing links this phone under its id)
			getApplicationInstance().cacheResponse(ambientData);
		}
		int ambientStatus = ambientData == null || ambientData.getAmbientCareReceiverId() == -1
				? 0 : ambientData.getDeviceRegistrationStatus();
		boolean tokenStored = !BaseStringUtils.isNullOrEmpty(getApplicationInstance().getSessionInfoAdapter().getSeamlessLoginToken());

		// Registered care receivers (2) are only asked to stay logged in when no token is kept.
		if (ambientStatus == 1 || ambientStatus == 3 || (ambientStatus == 2 && !tokenStored))
		{
			mPostLoginSteps.addFirst(UserEngagementWizardActivity.getAmbientLaunchIntent(this, ambientStatus,
					getIntent().getStringExtra("EXTRA_AMBIENT_CARE_GIVER_NAME"), state,
					response.getPushGeoDevices(), response.getNewUserSetupData()));
		}
		else if (state == UserEngagementStateEnum.MIGRATE_READY || state == UserEngagementStateEnum.ONBOARDING)
		{
			mPostLoginSteps.addFirst(UserEngagementWizardActivity.getLaunchIntent(this, state,
					response.getPushGeoDevices(), response.getNewUserSetupData()));
		}

		int cwStatus = response.getCWEngagementStatus();
		if (cwStatus == 0 || cwStatus == 1 || cwStatus == 3)
		{
			// Runs after any wizard, just before the main screen.
			Intent main = mPostLoginSteps.pollLast();
			mPostLoginSteps.addLast(CommunityWatchEngagementActivity.getLaunchIntent(this, cwStatus));
			mPostLoginSteps.addLast(main);
		}
	}

	private void continuePostLogin()
	{
		Intent next = mPostLoginSteps.poll();
		if (next == null)
		{
			return;
		}

		if (mPostLoginSteps.isEmpty())
		{
			// The last step is the main screen. This screen stays below it for exit and logout.
			mLoginInProgress = false;
			if (next.getIntExtra("ACTIVITY_TO_LAUNCH", -1) == 10 && new MultiSystemAccessManager().hasSufficientPermissions(new DoorbellWritePermissionChecker()))
			{
				// A doorbell call push opens the call screen over the main screen.
				next.removeExtra("ACTIVITY_TO_LAUNCH");
				startActivities(new Intent[] {next, DoorbellStreamActivity.getDoorbellStreamIntent(this, next.getIntExtra("EXTRA_DEVICE_ID", -1), "Actionable Notification")});
			}
			else
			{
				startActivity(next);
			}
			// The launch extras were handed on; a later start of this screen must not repeat them.
			setIntent(new Intent(this, LoginActivity.class));
			mBinding.loginEdittextPassword.setText("");
		}
		else
		{
			startActivityForResult(next, REQUEST_POST_LOGIN_STEP);
		}
	}

	private Intent getMainActivityIntent(boolean shouldShowWhatsNew)
	{
		Intent mainIntent = new Intent(this, MainActivity.class);

		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			extras.remove("ACTION_CODE");
			extras.remove("ACTION_CODE_EXTRAS");
			extras.remove("EXTRA_LOGIN_AS_TOKEN");
			extras.remove("EXTRA_LOGIN_AS_REMEMBER_ME");
			extras.remove("EXTRA_WELCOME_CHANGE_PASSWORD_KEY");
			mainIntent.putExtras(extras);
		}
		if (getIntent().getAction() != null)
		{
			mainIntent.setAction(getIntent().getAction());
		}

		mainIntent.putExtras(MainActivity.getLaunchIntent(this, shouldShowWhatsNew, mShowTurnOnPushDialog, mIncludeDashboard));
		return mainIntent;
	}

	private void launchAccountSetup()
	{
		LoginNewResponse loginResponse = new LoginResponseGuard().getLoginNewResponse();
		if (loginResponse == null || BaseStringUtils.isNullOrEmpty(loginResponse.getAccountSetupUrl()))
		{
			startDefaultLogin();
			return;
		}

		dismissActiveDialog();
		Intent setupIntent = AlarmWebViewActivity.createIntent(this, Uri.parse(loginResponse.getAccountSetupUrl()),
				false, false, loginResponse.getSeamlessLoginToken(), false, false, true);
		startActivityForResult(setupIntent, REQUEST_ACCOUNT_SETUP);
	}

	private void showVersionTooOldDialog(String downloadUrl)
	{
		mLoginInProgress = false;
		Bundle args = new Bundle();
		args.putString("ARG_DOWNLOAD_URL", BaseStringUtils.isNullOrEmpty(downloadUrl) ? AlarmMobileSettings.getMarketURL() : downloadUrl);

		showFragmentDialog(new AlarmDialogFragmentNew.Builder(this, DIALOG_VERSION_TOO_OLD)
				.message(R.string.login_dialog_version_too_old)
				.positiveButton(R.string.login_dialog_version_too_old_update)
				.negativeButton(R.string.exit)
				.extraArgs(args)
				.cancelable(false)
				.build());
	}

	private void openUrl(String url)
	{
		try
		{
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
		catch (ActivityNotFoundException e)
		{
			BaseLogger.w(e, "No activity to open the URL");
		}
	}

	@Override
	public void onDialogFinished(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == DIALOG_VERSION_TOO_OLD)
		{
			if (resultCode == 1)
			{
				openUrl(data.getBundleExtra("extra_args").getString("ARG_DOWNLOAD_URL"));
			}
			finish();
			return;
		}
		super.onDialogFinished(requestCode, resultCode, data);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			case REQUEST_ACCOUNT_SETUP:
				// Setup done on the web: log in again with the token the setup started with.
				LoginNewResponse loginResponse = new LoginResponseGuard().getLoginNewResponse();
				new LoginResponseGuard().clear();
				getApplicationInstance().getRequestProcessor().setSessionToken(null);
				if (loginResponse != null && !BaseStringUtils.isNullOrEmpty(loginResponse.getSeamlessLoginToken()))
				{
					doSeamlessLogin(loginResponse.getSeamlessLoginToken(),
							!BaseStringUtils.isNullOrEmpty(getApplicationInstance().getSessionInfoAdapter().getSeamlessLoginToken()));
				}
				else
				{
					showLoginForm();
				}
				break;
			case REQUEST_POST_LOGIN_STEP:
				continuePostLogin();
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// The two-factor dialog is shown by MainActivity, which this screen starts right after.
	@Override
	public void notifyChallengeCodeRequired(int customerId, String message, boolean canRequestNewCode)
	{
	}

	@Override
	public void notifySessionExpired()
	{
		loginFailed(2);
	}

	@Override
	public void notifyInsufficientPermissions()
	{
		dismissActiveDialog();
		showToastFromBackground(R.string.login_dialog_insufficient_permissions_login_again);
		showLoginForm();
	}

	@Override
	public void notifyVersionTooOld(String message)
	{
		dismissActiveDialog();
		showVersionTooOldDialog(message);
	}

	@Override
	public <T extends BaseTokenRequest> void notifyUnexpectedError(T request)
	{
		loginFailed(-1);
	}

	@Override
	public void updateForFragmentProperties(AlarmFragment fragment)
	{
	}

	@Override
	public int getFragmentContainerId()
	{
		return View.NO_ID;
	}

	/**
	 * The base class sends logout (105), exit (104), account setup (107) and the other codes to
	 * the login screen; here they are handled in place instead of starting a new one.
	 */
	@Override
	public void launchLoginActivity(Context context, int exitActionCode)
	{
		handleIntent(IntentUtils.createLoginIntentWithAction(this, exitActionCode));
	}

	@Override
	public void launchLoginActivity(Context context, int exitActionCode, String errorMessage)
	{
		Intent intent = IntentUtils.createLoginIntentWithAction(this, exitActionCode);
		intent.putExtra("ACTION_CODE_EXTRAS", errorMessage);
		handleIntent(intent);
	}

	@Override
	public void setFooterVisibility(int visibility)
	{
		mBinding.footerImage.setVisibility(visibility);
	}

	@Override
	public void onBackStackChanged()
	{
	}

	@Override
	public boolean isUpdateRelevant(String className)
	{
		return false;
	}

	@Override
	public <T extends BaseTokenRequest> void handleNoConnection(T request)
	{
		loginFailed(-1);
	}

	/**
	 * Results of the user name and password login (and the shared result handling).
	 */
	private class LoginRequestListener<T extends BaseLoginNewResponse> extends BaseLoginRequestListener<T>
	{
		private final boolean mRememberMe;

		LoginRequestListener(boolean rememberMe)
		{
			mRememberMe = rememberMe;
		}

		protected String getSeamlessLoginToken(T response)
		{
			return response instanceof LoginNewResponse ? ((LoginNewResponse) response).getSeamlessLoginToken() : null;
		}

		@Override
		protected void doLoginSuccess(T response)
		{
			runOnUiThread(() -> handleLoginSuccess(response, getSeamlessLoginToken(response), mRememberMe));
		}

		@Override
		protected void doLoginBadCredentials()
		{
			runOnUiThread(() -> loginFailed(1));
		}

		@Override
		protected void doLoginError()
		{
			runOnUiThread(() -> loginFailed(2));
		}

		@Override
		protected void doLockedOut()
		{
			runOnUiThread(() -> loginFailed(4));
		}

		@Override
		protected void doCurrentClientVersionTooOld(String message)
		{
			runOnUiThread(() -> {
				dismissActiveDialog();
				showVersionTooOldDialog(message);
			});
		}

		@Override
		public void notifyHttpRequestFailed()
		{
			runOnUiThread(() -> loginFailed(-1));
		}

		@Override
		public void notifyOutageReported(String outageMessage)
		{
			runOnUiThread(() -> {
				loginFailed(-1);
				LoginActivity.this.notifyOutageReported(outageMessage);
			});
		}
	}

	/**
	 * Seamless login with a stored or login-as token. A rejected stored token is forgotten.
	 */
	private class SeamlessRequestListener extends LoginRequestListener<SeamlessLoginNewResponse>
	{
		private final String mToken;

		SeamlessRequestListener(String token, boolean rememberToken)
		{
			super(rememberToken);
			mToken = token;
		}

		@Override
		protected String getSeamlessLoginToken(SeamlessLoginNewResponse response)
		{
			return mToken;
		}

		@Override
		protected void doLoginBadCredentials()
		{
			getApplicationInstance().getSessionInfoAdapter().clearSeamlessLoginToken();
			super.doLoginBadCredentials();
		}

		@Override
		protected void doLockedOut()
		{
			getApplicationInstance().getSessionInfoAdapter().clearSeamlessLoginToken();
			super.doLockedOut();
		}
	}
}
