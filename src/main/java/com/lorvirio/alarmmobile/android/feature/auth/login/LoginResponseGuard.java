package com.lorvirio.alarmmobile.android.feature.auth.login;

import com.lorvirio.alarmmobile.android.webservice.response.LoginNewResponse;

/**
 * Holds the last login response for the whole process, so that screens started later (account
 * setup, two-factor completion) can read it. Every instance shares the same stored response and
 * all access goes through one lock.
 */
public class LoginResponseGuard
{
	public interface Guardable
	{
		void run(LoginNewResponse loginResponse);
	}

	private static final Object sLock = new Object();
	private static LoginNewResponse sLoginNewResponse;

	public void setLoginNewResponse(LoginNewResponse loginNewResponse)
	{
		synchronized (sLock)
		{
			sLoginNewResponse = loginNewResponse;
		}
	}

	public LoginNewResponse getLoginNewResponse()
	{
		synchronized (sLock)
		{
			return sLoginNewResponse;
		}
	}

	public void clear()
	{
		setLoginNewResponse(null);
	}

	/**
	 * Runs the block with the stored response (null when there is none) while holding the lock.
	 */
	public void runGuardable(Guardable guardable)
	{
		synchronized (sLock)
		{
			guardable.run(sLoginNewResponse);
		}
	}
}
