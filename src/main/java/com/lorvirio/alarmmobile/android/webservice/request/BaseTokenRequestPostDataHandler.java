package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.request.TokenRequest;

/**
 * Puts the fields every token request sends (the customer it is for and the app's version code)
 * on a token request, ahead of its own fields.
 */
public final class BaseTokenRequestPostDataHandler
{
    private BaseTokenRequestPostDataHandler()
    {
    }

    public static void setTokenRequestPostData(AlarmApplication application, int customerId, TokenRequest request)
    {
        request.setBaseTokenRequestPostData("CustomerId", Integer.toString(customerId));
        if (application != null)
        {
            request.setBaseTokenRequestPostData("VersionCode", Integer.toString(application.getVersionCode()));
        }
    }
}
