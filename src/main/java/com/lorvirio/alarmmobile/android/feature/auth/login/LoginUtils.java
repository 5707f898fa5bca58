/*
 * Login flow checks: whether a launch intent wants the dashboard fetched with login, whether a
 * login-as token replaces the current one, and whether the device can use biometrics.
 */
package com.lorvirio.alarmmobile.android.feature.auth.login;

import android.content.Context;
import android.content.Intent;

import androidx.biometric.BiometricManager;

import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

public class LoginUtils
{
	static boolean shouldIncludeDashboardInLoginRequest(Intent launchIntent)
	{
		boolean includeDashboard = true;
		
		if ( launchIntent == null )
		{
			return true;
		}
		
		// A missing extra reads as -1, which skips the switch and keeps the default of true.
		int launchFlag = launchIntent.getIntExtra("ACTIVITY_TO_LAUNCH", -1);
		
		if ( launchFlag != -1 )
		{
			switch ( launchFlag )
			{
				case 1:
				case 8:
				case 15:
					includeDashboard = true;
					break;
				case 20:
				case 21:
					includeDashboard = true;
					break;
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:
				case 16:
				case 19:
				case 22:
				case 23:
				case 25:
				case 26:
				case 41:
				case 44:
				case 45:
				case 49:
					// Only these listed flags turn the dashboard off; flag 44, for example,
					// returns false.
					includeDashboard = false;
					break;
				default:
					// Unlisted flags are logged but still return true; flag 99, for example, warns
					// and returns true.
					BaseLogger.w("Unknown or unexpected push notification LAUNCH flag: " + launchFlag);
					break;
			}
		}
		
		return includeDashboard;
	}
	
	static boolean newLoginAsLoginTokenIsValid(String newLoginAsLoginToken, String loginToken)
	{
		// True only for a non-empty token that differs from the current one: "abc" against null is
		// true, "abc" against "abc" is false.
		return (!BaseStringUtils.isNullOrEmpty(newLoginAsLoginToken) && !newLoginAsLoginToken.equals(loginToken));
	}

	/**
	 * Returns whether biometric authentication is currently available.
	 */
	public static boolean canAuthenticateBiometrics(Context context)
	{
		BiometricManager biometricManager = BiometricManager.from(context);

		// Any status other than BIOMETRIC_SUCCESS, such as no hardware or nothing enrolled, yields
		// false.
		return biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS;
	}
}
