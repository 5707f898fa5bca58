/*
 * Base activity for screens that host one AlarmFragment in a single content container. It forwards
 * activity results, permission results, window focus and system-UI changes to whichever fragment
 * currently sits in that container. While started, it serves as the application's alarm delegate,
 * turning request failures, session and version problems, and two-factor responses into dialogs,
 * toasts, logouts or login relaunches. Dialogs built with request codes 2, 3 and 1129 return
 * through onDialogFinished, which continues those flows. Requests that fail while offline collect
 * behind one retry dialog, which retries them all at once.
 */
package com.lorvirio.alarmmobile.android.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginResponseGuard;
import com.lorvirio.alarmmobile.android.feature.common.view.ActionBarItem;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.ShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SwitchingSystemFrom;
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.NativeViewTransitioner;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmTfaDialogFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.AlarmLogger;
import com.lorvirio.alarmmobile.android.util.Connectivity;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.util.WebViewUtilsKt;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmDelegate;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseTokenRequestListener;
import com.lorvirio.alarmmobile.android.webservice.listener.ModelDelegate;
import com.lorvirio.alarmmobile.android.webservice.listener.SubmitTwoFactorChallengeCodeRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.request.SubmitTwoFactorChallengeCodeRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.LoginNewResponse;
import com.lorvirio.alarmmobile.android.webservice.response.SeamlessLoginNewResponse;
import com.lorvirio.alarmmobile.android.webservice.response.SendTwoFactorCodeResponse;
import com.lorvirio.alarmmobile.android.webservice.response.SubmitTwoFactorChallengeCodeResponse;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public abstract class BaseAlarmFragmentActivity extends BaseActivity
		implements ModelDelegate, AlarmDelegate, FragmentManager.OnBackStackChangedListener, NativeViewTransitioner
{
	/*
	 * Fields
	 */
	private final Set<BaseTokenRequestListener<?>> mFailedRequests = new HashSet<>();
	/**
	 * The retry dialog now on screen, or null when none is open; together with mFailedRequests it
	 * is reset only in onDismissed, so the next failure after a dismissal opens a fresh dialog.
	 */
	private MaterialDialog mNoConnectionDialog;


	/*
	 * Activity Lifecycle
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The super call runs first; then the result is passed to the current content fragment,
		// because fragments started from here rely on the activity to forward it.
		super.onActivityResult(requestCode, resultCode, data);

		// Null when the container is empty, in which case the result goes nowhere beyond the
		// activity.
		AlarmFragment fragment = getActiveContentFragment();
		if (fragment != null)
		{
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		View decorView = window.getDecorView();
		// The listener is installed once per activity instance and stays for its life; it only
		// reacts, so fullscreen fragments need no setup of their own.
		decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener()
		{
			@Override
			public void onSystemUiVisibilityChange(int visibility)
			{
				// Detect when we go out of fullscreen mode, to bring back
				// the full screen mode.
				if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
				{
					// The fragment is looked up at callback time, so swapping fragments changes
					// the behaviour without re-registering the listener.
					AlarmFragment fragment = getActiveContentFragment();
					if (fragment != null && fragment.isFullscreen())
					{
						hideSystemUI();
					}
				}
			}
		});
	}
	@Override
	public void onWindowFocusChanged(final boolean hasFocus)
	{
		// The system can clear the immersive flags when focus moves, for example to a dialog, so
		// they are applied again here as well as in the visibility listener.
		super.onWindowFocusChanged(hasFocus);
		// Re-hide the system UI whenever the focus changes while a fullscreen fragment is shown.
		AlarmFragment fragment = getActiveContentFragment();
		if (fragment != null && fragment.isFullscreen())
		{
			hideSystemUI();
		}
	}

	/**
	 * Hides the system UI (nav and status bar) in sticky immersive mode.
	 */
	protected void hideSystemUI()
	{
		//noinspection deprecation
		setSystemUiVisibilityFlags(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

	/**
	 * Shows the system UI (status and nav bar).
	 */
	protected void showSystemUI()
	{
		//noinspection deprecation
		setSystemUiVisibilityFlags(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
	}

	/**
	 * Registering on start and removing on stop, in matching pairs, means the notify callbacks
	 * below are routed to this activity only while it is visible.
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
		getAlarmApplication().addAlarmDelegate(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		getAlarmApplication().removeAlarmDelegate(this);
	}
	/**
	 * Subclasses lay out the container; its id is the single source for every lookup and
	 * transaction that does not pass an explicit container.
	 */
	public abstract void updateForFragmentProperties(final AlarmFragment fragment);
	public abstract int getFragmentContainerId();
	public abstract void setFooterVisibility(int visibility);

	/**
	 * The fragment must be an AlarmFragment, since its listener tag becomes the fragment tag; any
	 * other Fragment throws ClassCastException here.
	 */
	public void attachFragment(final Fragment fragment, boolean addToBackStack, boolean allowStateLoss)
	{
		int fragmentContainerID = getFragmentContainerId();

		super.attachFragment(fragmentContainerID, fragment, addToBackStack, allowStateLoss, ((AlarmFragment) fragment).getListenerTag());
	}

    /**
     * Same as the method above but targets a caller-chosen container, for screens with more than
     * one fragment area.
     */
    public void attachFragment(final Fragment fragment, int containerViewId, boolean addToBackStack, boolean allowStateLoss)
    {
        super.attachFragment(containerViewId, fragment, addToBackStack, allowStateLoss, ((AlarmFragment) fragment).getListenerTag());
    }

	/**
	 * Default replace: pushes onto the back stack and does not allow state loss.
	 */
	public void replaceFragment(final AlarmFragment fragment)
	{
		replaceFragment(fragment, true, false);
	}

	public void replaceFragment(final AlarmFragment fragment, boolean addToBackstack, boolean allowStateLoss)
	{
		final int fragmentContainerId = getFragmentContainerId();

		replaceFragment(fragment, fragmentContainerId, addToBackstack, allowStateLoss);
	}

	/**
	 * The fragment is tagged with its listener tag so getFragmentByTag can find it later; the
	 * back-stack entry is named after its class. If shouldAttemptFragmentTransaction refuses,
	 * nothing changes and only a warning is logged.
	 */
	public void replaceFragment(final AlarmFragment fragment, int containerViewId, boolean addToBackstack, boolean allowStateLoss)
	{
		if (shouldAttemptFragmentTransaction())
		{
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();

			transaction.replace(containerViewId, fragment, fragment.getListenerTag());

			if (addToBackstack)
			{
				transaction.addToBackStack(fragment.getClass().getName());
			}

			commitFragmentTransaction(transaction, allowStateLoss);
		}
		else
		{
			BaseLogger.w(String.format("%s was not replaced", fragment.getListenerTag()));
		}
	}

	/**
	 * Resolves whatever fragment currently occupies the main container, so callers always act on
	 * the visible content rather than a stored reference.
	 */
	public AlarmFragment getActiveContentFragment()
	{
		final int containerId = getFragmentContainerId();
		return getFragmentById(containerId);
	}

	public AlarmFragment getFragmentById(int id)
	{
		try
		{
			// findFragmentById returns null for an empty container, and the cast lets null
			// through; only a fragment of another type fails the cast.
			return (AlarmFragment) getSupportFragmentManager().findFragmentById(id);
		}
		catch (Exception e)
		{
			// Any ClassCastException is rethrown as a RuntimeException, because every method here
			// assumes the container holds only AlarmFragments.
			throw new RuntimeException("BaseAlarmFragmentActivity contained a non-AlarmFragment fragment");
		}
	}

	public AlarmFragment getFragmentByTag(final String fragmentTag)
	{
		try
		{
			// Returns null when no fragment has the tag; a fragment of the wrong type is reported
			// with the tag in the message.
			return (AlarmFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
		}
		catch (Exception e)
		{
			throw new RuntimeException(String.format("AlarmFragment was not found with the given tag: %1$s", fragmentTag));
		}
	}

	public void clearBackStack()
	{
		if (shouldAttemptFragmentTransaction())
		{
			clearBackStack(false);
		}
	}

	/**
	 * Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every entry, leaving only the
	 * fragment that was not added to the back stack. The flag is stored before the asynchronous
	 * pop so it is set when the back-stack listener runs.
	 */
	public void clearBackStack(boolean returningToDashboard)
	{
		if (shouldAttemptFragmentTransaction())
		{
			mReturningToDashboard = returningToDashboard;
			FragmentManager fragmentManager = getSupportFragmentManager();
			fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
	}



	/**
	 * Same as clearBackStack(boolean), but the pop is executed before this call returns, so the
	 * next lookup already sees the root fragment.
	 */
	public void clearBackStackImmediate(boolean returningToDashboard)
	{
		if (shouldAttemptFragmentTransaction())
		{
			mReturningToDashboard = returningToDashboard;
			FragmentManager fragmentManager = getSupportFragmentManager();
			fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
	}

	/**
	 * Set by both back-stack clearing methods just before they pop; subclasses read it.
	 */
	protected boolean mReturningToDashboard;
	/**
	 * The checks run in a fixed order, so a fragment reporting both landscape and portrait locks
	 * gets landscape. Example: locksToCurrentOrientation on a device held upright gives
	 * ORIENTATION_PORTRAIT, which maps to SCREEN_ORIENTATION_USER_PORTRAIT.
	 */
	public int getOrientationForFragment(final AlarmFragment fragment)
	{
		if (fragment.locksToLandscape())
		{
			return getActivityInfoForOrientation(Configuration.ORIENTATION_LANDSCAPE);
		}
		else if (fragment.locksToCurrentOrientation())
		{
			return getActivityInfoForOrientation(getResources().getConfiguration().orientation);
		}
		else if (fragment.locksToPortrait())
		{
			return getActivityInfoForOrientation(Configuration.ORIENTATION_PORTRAIT);
		}
		else
		{
			return ActivityInfo.SCREEN_ORIENTATION_USER;
		}
	}

	/**
	 * Converts a Configuration orientation into an ActivityInfo request; any other value, such as
	 * ORIENTATION_UNDEFINED, falls back to SCREEN_ORIENTATION_USER, letting the user's rotation
	 * setting decide.
	 */
	public int getActivityInfoForOrientation(int orientationEnum)
	{
		switch (orientationEnum)
		{
			case Configuration.ORIENTATION_PORTRAIT:
				return ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT;
			case Configuration.ORIENTATION_LANDSCAPE:
				return ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
			default:
				return ActivityInfo.SCREEN_ORIENTATION_USER;
		}
	}

	/**
	 * Empty hooks from here on are meant for subclasses that have a toolbar spinner, loading bar
	 * or branding to update; the base activity does nothing.
	 */
	public void setSpinnerAdapter(ArrayAdapter adapterToSet)
	{
	}

	public void updateSpinner(final List<String> optionStrings, final int optionToSelect)
	{
	}

	public void reInitAdapterAndUpdateSpinner(List<String> spinnerText, int indexToSelect)
	{
	}

	@Override
	public void onRetryDialogConfirmed(String requestClassName)
	{
	}

	@Override
	public void onRetryDialogCanceled(String requestClassName)
	{
	}

	public void showLoadingBar()
	{
	}

	public void hideLoadingBar()
	{
	}

	public void refreshBranding()
	{
	}

	public void updateToolbarContentInsets(final int fabSize)
	{
	}

	/**
	 * Each overload shows a single dismiss button and uses request code -1, which matches no case
	 * in onDialogFinished and so falls to the super handler.
	 */
	@CallSuper
	public void showGenericFragmentDialog(int messageId)
	{
		AlarmDialogFragmentNew dialog = new AlarmDialogFragmentNew.Builder(this,-1)
				.message(messageId)
				.positiveButton(R.string.generic_dialog_dismiss)
				.build();
		showFragmentDialog(dialog);

	}

	@CallSuper
	public void showGenericFragmentDialog(String messageId)
	{
		AlarmDialogFragmentNew dialog = new AlarmDialogFragmentNew.Builder(this,-1)
				.message(messageId)
				.positiveButton(R.string.generic_dialog_dismiss)
				.build();
		showFragmentDialog(dialog);
	}

	@CallSuper
	public void showGenericFragmentDialog(int titleId, int messageId)
	{
		AlarmDialogFragmentNew dialog = new AlarmDialogFragmentNew.Builder(this,-1)
				.title(titleId)
				.message(messageId)
				.positiveButton(R.string.generic_dialog_dismiss)
				.build();
		showFragmentDialog(dialog);
	}

	/*
	 * Shows a retry dialog for failed requests; requests failing while it is open are retried together.
	 */
	public void createNoConnectionDialog(int confirmationStringResourceId, final boolean animating,
			final BaseTokenRequestListener<?> requestListener)
	{
		final BaseAlarmFragmentActivity context = this;
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// When shouldShowDialog is false, the listener is not recorded and no retry will
				// be offered for it.
				if (shouldShowDialog())
				{
					MaterialDialog dialog = new MaterialDialog.Builder(context)
							.positiveText(R.string.launch_retry_seamless_login_button_positive)
							.positiveColor(AlarmMobile.getApplicationInstance().getBrandingManager().getActionColor())
							.callback(new MaterialDialog.ButtonCallback()
							{
								@Override
								public void onPositive(MaterialDialog materialDialog)
								{
									// The retry notification carries the class name of the request
									// that opened the dialog, while the loop below retries every
									// request collected since then.
									notifyOnRetryDialogConfirmed(requestListener.getRequestClassName());
									if (animating)
									{
										showProgressIndicator(true);
									}
									for (BaseTokenRequestListener<?> listener : mFailedRequests)
									{
										listener.retryRequest();
									}
								}

								@Override
								public void onNegative(MaterialDialog materialDialog)
								{
									// Cancelling only notifies; the collected requests are dropped
									// when the dismiss listener fires.
									notifyOnRetryDialogCanceled(requestListener.getRequestClassName());
								}
							})
							.dismissListener((DialogInterface dialogInterface) -> onDismissed())
							.negativeText(R.string.generic_dialog_dismiss)
							.negativeColor(AlarmMobile.getApplicationInstance().getBrandingManager().getActionColor())
							.content(confirmationStringResourceId)
							.build();
					mFailedRequests.add(requestListener);
					if (mNoConnectionDialog == null)
					{
						dialog.show();
						mNoConnectionDialog = dialog;
					}
				}
			}
		});
	}

	/**
	 * Runs on any dismissal, whether retry, cancel or back, so the set never carries listeners
	 * into the next dialog.
	 */
	private void onDismissed()
	{
		mNoConnectionDialog = null;
		mFailedRequests.clear();
	}

	/**
	 * The activity's canonical name becomes the dialog's listener tag, and request code 2 brings
	 * the result back to the two-factor case of onDialogFinished.
	 */
	public AlarmDialogFragmentNew createTfaConfirmationDialog(int customerId, String message, boolean canRequestNewCode)
	{
		// 2: two-factor confirmation request code
		return AlarmTfaDialogFragment.newInstance(getClass().getCanonicalName(),
				2, customerId, message, canRequestNewCode);
	}

	/**
	 * The phone number goes in the extra-args bundle under ARG_PHONE_NUMBER, the key the code-3
	 * branch of onDialogFinished reads. Since the dialog is not cancelable, the user must pick
	 * dial or close.
	 */
	public AlarmDialogFragmentNew createLockedOutDialog(String message, String phoneNumber)
	{
		Bundle bundle = new Bundle();
		bundle.putString("ARG_PHONE_NUMBER", phoneNumber);
		// 3: locked-out confirmation request code
		return new AlarmDialogFragmentNew.Builder(this, 3)
					.title(R.string.tfa_lockout_dialog_title)
					.message(message)
					.positiveButton(R.string.tfa_lockout_dialog_dial)
					.negativeButton(R.string.tfa_lockout_dialog_close)
					.extraArgs(bundle)
					.cancelable(false)
					.build();
	}

	/**
	 * Removes the shortcut for every customer id in the current session, not just the active one,
	 * before telling the user it is invalid. A null shortcut is ignored.
	 */
	@CallSuper
	public void removeInvalidShortcutAndShowDialog(ShortcutDetails shortcutDetails)
	{
		if (shortcutDetails != null)
		{
			final Set<Integer> customerIds = new MultiSystemAccessManager().getAllCustomerIdsForCurrentSession();
			final String shortcutId = shortcutDetails.getId();
			getApplicationInstance().getShortcutPreferencesAdapter().removeShortcut(customerIds, shortcutId);
			showGenericFragmentDialog(R.string.shortcuts_invalid_message);
		}
	}

	public ActionBarItem getToolBarCancelButton()
	{
		return null;
	}

	public void showToolBarCancelButton(boolean shouldShow, boolean secondaryState)
	{
	}

	public void showToolBarCancelButtonWithTitle(boolean shouldShow)
	{
	}

	public void hideToolBarLogoIcon()
	{
	}

	public void toolBarCancelButtonClicked()
	{
	}

	// region For Dismissing Active Dialog
	@CallSuper
	@Override
	public void dismissActiveDialog()
	{
		// Skipped while finishing, where committing a transaction could throw. The transaction is
		// committed even when no dialog with the tag exists.
		if (!isFinishing())
		{
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction ft = fragmentManager.beginTransaction();
			Fragment prev = fragmentManager.findFragmentByTag("FRAGMENT_DIALOG");
			if (prev != null)
			{
				ft.remove(prev);
			}
			ft.commit();
		}
	}
	// endregion

	// region For Dialog Callbacks
	@CallSuper
	@Override
	public void onDialogFinished(int requestCode, int resultCode, Intent data)
	{
		// Request codes 2 and 3 come from the dialogs built above and 1129 from the web-view
		// settings prompt; unknown codes go to the super handler.
		switch (requestCode)
		{
			case 3: // locked-out confirmation
			{
				if (resultCode == 1)
				{
					// Logout happens before dialling, so the session ends whether or not a dialler
					// exists.
					logout();

					String phoneNumber = data.getBundleExtra("extra_args").getString("ARG_PHONE_NUMBER");

					Intent callContact = new Intent(Intent.ACTION_DIAL);
					callContact.setData(Uri.parse("tel:" + phoneNumber));
					// Devices with no app for ACTION_DIAL throw ActivityNotFoundException; the
					// user then gets a non-cancelable notice instead of a crash.
					try
					{
						startActivity(callContact);
					}
					catch (ActivityNotFoundException e)
					{
						AlarmDialogFragmentNew dialog = new AlarmDialogFragmentNew.Builder(this, -1)
								.message(R.string.tfa_no_phone_dialog)
								.positiveButton(R.string.generic_dialog_dismiss)
								.cancelable(false)
								.build();
						showFragmentDialog(dialog);
					}
				}
				else if (resultCode == 0)
				{
					logout();
				}
				break;
			}
			case 2: // two-factor confirmation
			{
				if (resultCode == 1)
				{
					// The passcode, customer id, message and new-code flag all come from the
					// dialog's extras; the last three are handed to the listener, so a failed code
					// can reopen the dialog with the same text.
					Bundle bundle = data.getBundleExtra("extra_args");
					String passcode = bundle.getString("PASSCODE");
					int customerId =  bundle.getInt("CUSTOMER_ID");
					String message = bundle.getString("MESSAGE_TEXT");
					boolean canRequestNewTfa = bundle.getBoolean("CAN_REQUEST_NEW_CODE");

					SubmitTwoFactorChallengeCodeRequest request =
							new SubmitTwoFactorChallengeCodeRequest(customerId, passcode,
							true, BaseVersionUtils.getModel());
					request.setListener(new SubmitTwoFactorChallengeCodeRequestListener(
							getApplicationInstance(), request,message,customerId,canRequestNewTfa));

					// The request is queued rather than sent directly, so it runs in order with
					// other pending requests.
					getApplicationInstance().getRequestProcessor().queueRequest(request);
				}
				else if (resultCode == 0)
				{
					// User pressed cancel. Logout...
					logout();
				}
				break;
			}
			case 1129: // web view settings prompt
			{
				Bundle bundle = data.getBundleExtra("extra_args");
				boolean isAccountSetup = bundle.getBoolean("EXTRA_IS_ACCOUNT_SETUP", false);
				boolean navigateBack = bundle.getBoolean("EXTRA_DISABLED_WEBVIEW_ACTIVITY", false);

				// Result 1 opens the web-view settings and finishes the activity only when
				// navigating back outside account setup. Any other result finishes whenever
				// navigateBack is set. Example: navigateBack true, isAccountSetup true, result 1:
				// settings open and the activity stays.
				if (resultCode == 1)
				{
					WebViewUtilsKt.startWebViewSettingsActivity(this);

					if (navigateBack && !isAccountSetup)
					{
						finish();
					}
				}
				else if (navigateBack)
				{
					finish();
				}
				break;
			}
			default:
				super.onDialogFinished(requestCode, resultCode, data);
		}
	}

	@CallSuper
	@Override
	public String getListenerTag()
	{
		return this.getClass().getCanonicalName();
	}

	@Override
	public void notifyInsufficientPermissions()
	{
		// Each login relaunch passes its own code: 102 for permissions, 100 for session expiry,
		// 103 for an old version and 107 for account setup.
		launchLoginActivity(this, 102);
	}

	@Override
	public <T extends BaseTokenRequest> void notifyUnexpectedError(T request)
	{
		// If we really were able to contact the server, the server could have hung up on us or itself had an error,
		// so report the failure.
		// If we don't have a connection, we'll fall back to the generic connection error dialog and allow the user to retry later.
		if (!Connectivity.isConnected(this) || request.hasNoConnection())
		{
			getApplicationInstance().getRequestProcessor().clearQueue();
			getApplicationInstance().notifyNoConnection(request);
		}
		else
		{
			// Online failures get a toast with error code 6, stop the refresh spinner and cancel
			// the retry state for that request's class.
			showToastFromBackground(getString(R.string.alert_dialog_request_failed) + " (Error code: 6)");

			// Clear loading state
			clearRefreshing();

			// Remove retry dialog.
			BaseTokenRequestListener<?> listener = (BaseTokenRequestListener<?>) request.getListener();
			notifyOnRetryDialogCanceled(listener.getRequestClassName());
		}
	}

	@Override
	public void notifyServerError()
	{
		showToastFromBackground(getString(R.string.generic_dialog_token_error) + " (Error code: 10)");
	}

	@Override
	public void notifySessionExpired()
	{
		// Any pending toast is cancelled before leaving, so no stale message shows over the login
		// screen.
		cancelLastToast();
		launchLoginActivity(this, 100);
	}

	@Override
	public void notifyVersionTooOld(final String message)
	{
		launchLoginActivity(this, 103, message);
	}
	// endregion

	// region For Model Delegate
	@Override
	public <T extends BaseResponse> void handleUpdate(T response, Bundle savedState)
	{

	}
	@Override
	public <T extends BaseResponse> void uberPollingSucceeded(T response, Bundle savedState)
	{

	}
	@Override
	public <T extends BaseResponse> void uberPollingTimedOut(T response, Bundle savedState)
	{

	}
	@Override
	public void handlePollingStarted(Bundle savedState)
	{

	}

	public void showProgressIndicator(boolean isVisible)
	{

	}
	public void hideProgressIndicator()
	{

	}

	/**
	 * Safe to call from background request callbacks, since the fragment lookup and update are
	 * posted to the UI thread; an empty container is skipped.
	 */
	public void clearRefreshing()
	{
		// Clears the active fragment's refresh indicator on the UI thread.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				AlarmFragment fragment = getActiveContentFragment();
				if (fragment != null)
				{
					fragment.clearRefreshing();
				}
			}
		});
	}

	@Override
	public void doRequestFinished()
	{
		hideProgressIndicator();
	}
	// endregion

	@Override
	public void notifyChallengeCodeRequired(int customerId, String message, boolean canRequestNewCode)
	{
		// Request code 2 sends the user's entry back through onDialogFinished.
		AlarmDialogFragmentNew dialog = createTfaConfirmationDialog(customerId,message,canRequestNewCode);
		showFragmentDialog(dialog);
	}

	@Override
	public void notifyTwoFactorResponseStatus(SubmitTwoFactorChallengeCodeResponse responseData
			, String tfaCodeMessage, int customerId, boolean canRequestNewCode)
	{
		// Status 2 shows the lockout dialog; 1 and 4 show the server message and reopen the code
		// prompt with the original prompt text; 0 checks the stored login response for an
		// account-setup URL.
		switch (responseData.getTwoFactorStatus())
		{
			case 2: // locked out
			{
				AlarmDialogFragmentNew dialog = createLockedOutDialog(responseData.getMessage(),responseData.getPhoneNumber());
				showFragmentDialog(dialog);
				break;
			}
			case 1:
			case 4:
			{
				showToastFromBackground(responseData.getMessage());
				AlarmDialogFragmentNew dialog = createTfaConfirmationDialog(customerId,tfaCodeMessage,canRequestNewCode);
				showFragmentDialog(dialog);
				break;
			}
			case 0: // code accepted
			{
				// Launches login with code 107 only when the guarded response is non-null and has
				// a non-empty setup URL; otherwise nothing follows here.
				new LoginResponseGuard().runGuardable((LoginNewResponse loginResponse) ->
				{
					if (loginResponse != null)
					{
						if (!BaseStringUtils.isNullOrEmpty(loginResponse.getAccountSetupUrl()))
						{
							launchLoginActivity(this, 107);
						}
					}
				});
				break;
			}
			// Unknown statuses are logged and then fall through into case 3, so they also show the
			// message and log out.
			default:
				BaseLogger.e("Unexpected TFA status in "
						+ "SubmitTwoFactorChallengeCodeRequestListener, status="
						+ responseData.getTwoFactorStatus());
			case 3:
			{
				showToastFromBackground(responseData.getMessage(), true, Toast.LENGTH_LONG);
				logout();
				break;
			}
		}
	}

	@Override
	public void notifyTfaError(String errorMessage)
	{
		// Any two-factor error ends the session after a long toast.
		showToastFromBackground(errorMessage, true, Toast.LENGTH_LONG);
		logout();
	}

	@Override
	public void notifyTwoFactorCodeResponseStatus(SendTwoFactorCodeResponse responseData, boolean canRequestNewCode)
	{
		// Status 1 only shows the message and keeps the session; 3 and any unknown status show the
		// message and log out, the unknown one also being logged.
		switch (responseData.getTwoFactorStatus())
		{
			case 2: // locked out
			{
				AlarmDialogFragmentNew dialog = createLockedOutDialog(responseData.getMessage(), responseData.getPhoneNumber());
				showFragmentDialog(dialog);
				break;
			}
			case 1:
				showToastFromBackground(responseData.getMessage());
				break;
			case 3:
			{
				showToastFromBackground(responseData.getMessage());
				logout();
				break;
			}
			default:
				BaseLogger.e("Unexpected TFA status in "
						+ "SendTwoFactorCodeRequestListener, status="
						+ responseData.getTwoFactorStatus());
				showToastFromBackground(responseData.getMessage());
				logout();
		}
	}


	@Override
	public void notifyAccountSetupRequired(SeamlessLoginNewResponse response)
	{
		// Copies the seamless-login response field by field into a LoginNewResponse; the seamless
		// token is the one held in session info, not one from the response.
		LoginNewResponse newResponse = new LoginNewResponse();
		newResponse.setClientVersionStatus(response.getClientVersionStatus());
		newResponse.setAccountSetupUrl(response.getAccountSetupUrl());
		newResponse.setLegalAgreementsMessage(response.getLegalAgreementsMessage());
		newResponse.setLoginResult(response.getLoginResult());
		newResponse.setNewVersionDownloadUrl(response.getNewVersionDownloadUrl());
		newResponse.setSessionToken(response.getSessionToken());
		newResponse.setSeamlessLoginToken(getApplicationInstance().getSessionInfoAdapter().getSeamlessLoginToken());
		newResponse.setUserEngagementStateEnum(response.getUserEngagementStateEnum());
		newResponse.setPushGeoDevices(response.getPushGeoDevices());
		newResponse.setNewUserSetupData(response.getNewUserSetupData());

		// The response is stored for LoginResponseGuard, which the code-accepted branch of
		// notifyTwoFactorResponseStatus also uses.
		new LoginResponseGuard().setLoginNewResponse(newResponse);

		// While two-factor is in progress the launch is held back; the code-accepted branch
		// performs it once the code succeeds.
		if (!getApplicationInstance().isTfaInProgress())
		{
			launchLoginActivity(this, 107);
		}
	}

	@Override
	public void notifyOutageReported(final String message)
	{
		clearRefreshing();
		AlarmDialogFragmentNew dialog = DialogFactory.buildOutageMessageDialog(this, message);
		showFragmentDialog(dialog);
	}

	/*
	 * Used for animations
	 */
	@Override
	public void doRequestFinished(Bundle savedState)
	{
		// savedState must not be null. Example: CONTINUE_ANIMATION true keeps the indicator for a
		// follow-up request, and false or absent hides it.
		if (!savedState.getBoolean("CONTINUE_ANIMATION", false))
		{
			hideProgressIndicator();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		// Results go only to the current content fragment, as with onActivityResult.
		final AlarmFragment contentFragment = getActiveContentFragment();
		if (contentFragment != null)
		{
			contentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	public void setActionBarText(String newText)
	{

	}

	// <editor-fold desc="NativeViewTransitioner Implementation">
	@Override
	public void removeAllFragments(final boolean shouldWCAGAnnounce)
	{
		// The announce flag is passed through as clearBackStack's returningToDashboard value, so
		// it also passes the shouldAttemptFragmentTransaction check.
		clearBackStack(shouldWCAGAnnounce);
	}

	@Override
	public void pushFragment(AlarmFragment fragment, final boolean allowBackStack, final boolean shouldRemoveCurrentFragmentFromBackstack)
	{
		// The third flag is passed as attachFragment's allowStateLoss argument.
		attachFragment(fragment, allowBackStack, shouldRemoveCurrentFragmentFromBackstack);
	}

	@Override
	public void performTransition(int transitionCode, SwitchingSystemFrom logoutReason)
	{
		// The base activity cannot perform the transition; it only records the class name it was
		// requested from.
		String message = String.format(Locale.US, "Can't launch dashboard from %s", getClass().getName());
		AlarmLogger.r(message);
	}
	//</editor-fold>
}
