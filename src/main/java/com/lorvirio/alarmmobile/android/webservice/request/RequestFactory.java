/*
 * Static helpers that create the three login requests. Password and seamless-token logins become
 * LoginNewRequest and SeamlessLoginNewRequest, which take the application. Session password checks
 * become a LoginWithSessionRequest, which takes the customer id instead. The class has no state
 * and cannot be instantiated.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;

/**
 * Builds the login requests.
 */
public final class RequestFactory
{
    /**
     * The private constructor stops instances, since every member is static.
     */
    private RequestFactory()
    {
    }

    public static LoginNewRequest createLoginRequest(AlarmApplication application, int versionCode, String cultureString,
                                                     String loginName, String password, boolean includeDashboard)
    {
        return new LoginNewRequest(application, versionCode, cultureString, loginName, password, includeDashboard);
    }

    public static SeamlessLoginNewRequest createSeamlessLoginRequest(AlarmApplication application, int versionCode,
                                                                     String cultureString, String seamlessLoginToken)
    {
        // The four-argument form sets includeDashboard to false and delegates to the five-argument
        // overload.
        return createSeamlessLoginRequest(application, versionCode, cultureString, seamlessLoginToken, false);
    }

    public static SeamlessLoginNewRequest createSeamlessLoginRequest(AlarmApplication application, int versionCode,
                                                                     String cultureString, String seamlessLoginToken,
                                                                     boolean includeDashboard)
    {
        // The seamless login token takes the place of a login name and password.
        return new SeamlessLoginNewRequest(application, versionCode, cultureString, seamlessLoginToken, includeDashboard);
    }

    /**
     * This one builds a token request for an existing customer, not a login request.
     */
    public static LoginWithSessionRequest createLoginWithSessionRequest(AlarmApplication application, int customerId,
                                                                        int versionCode, String cultureString, String password)
    {
        return new LoginWithSessionRequest(customerId, versionCode, cultureString, password);
    }
}
