/*
 * Checks two LoginUtils rules. One decides, from the intent that launched login, whether the login
 * request should load the dashboard. The other decides whether a new login-as token may replace
 * the current one.
 */
package com.lorvirio.alarmmobile.android.feature.auth.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginUtilsTest {

    /**
     * Builds an intent with the given int under the ACTIVITY_TO_LAUNCH extra key.
     */
    private static Intent launchingTo(int activityToLaunch) {
        return new Intent().putExtra("ACTIVITY_TO_LAUNCH", activityToLaunch);
    }

    @Test
    public void dashboardIsLoadedWithLoginUnlessANotificationOpensAnotherScreen() {
        // A null intent, an intent with no extra, and the values 1, 21 and 999 all keep the
        // dashboard in the request. Only 2 and 49 among the tested values leave it out.
        assertTrue(LoginUtils.shouldIncludeDashboardInLoginRequest(null));
        assertTrue(LoginUtils.shouldIncludeDashboardInLoginRequest(new Intent()));
        assertTrue(LoginUtils.shouldIncludeDashboardInLoginRequest(launchingTo(1)));
        assertTrue(LoginUtils.shouldIncludeDashboardInLoginRequest(launchingTo(21)));
        assertTrue(LoginUtils.shouldIncludeDashboardInLoginRequest(launchingTo(999)));
        assertFalse(LoginUtils.shouldIncludeDashboardInLoginRequest(launchingTo(2)));
        assertFalse(LoginUtils.shouldIncludeDashboardInLoginRequest(launchingTo(49)));
    }

    @Test
    public void loginAsLoginTokenMustBeNewAndNonEmpty() {
        // A new token is accepted when it is non-empty and differs from the current one, which may
        // be null. An equal, empty or null new token is refused.
        assertTrue(LoginUtils.newLoginAsLoginTokenIsValid("new", null));
        assertTrue(LoginUtils.newLoginAsLoginTokenIsValid("new", "old"));
        assertFalse(LoginUtils.newLoginAsLoginTokenIsValid("same", "same"));
        assertFalse(LoginUtils.newLoginAsLoginTokenIsValid("", "old"));
        assertFalse(LoginUtils.newLoginAsLoginTokenIsValid(null, "old"));
    }
}
