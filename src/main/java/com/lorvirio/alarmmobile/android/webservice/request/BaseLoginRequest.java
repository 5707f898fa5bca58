package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.util.AlarmBuildConfig;
import com.lorvirio.alarmmobile.android.util.VersionUtils;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper;
import com.lorvirio.alarmmobile.core.webservice.request.BaseActionRequest;

/**
 * Base of the requests that open a session. They carry no session token; they send the app's
 * version, the culture, and the two-factor id and name of this device, so a trusted device skips
 * the challenge code.
 */
public abstract class BaseLoginRequest<T> extends BaseActionRequest<T>
{
    public BaseLoginRequest(AlarmApplication application, int versionCode, String cultureString, boolean includeDashboard)
    {
        setPostData("VersionCode", Integer.toString(versionCode));
        setPostData("Culture", cultureString);
        setPostData("IncludeDashboard", Boolean.toString(includeDashboard));
        if (application != null)
        {
            setPostData("TwoFactorDeviceId", VersionUtils.getTfaUid(application));
        }
        setPostData("DeviceName", BaseVersionUtils.getPhoneDescription());
    }

    @Override
    protected BuildConfigHelper getBuildConfigHelper()
    {
        return new AlarmBuildConfig();
    }

    /**
     * A login answer is handled by its listener whatever it says, so no outage check follows it.
     */
    @Override
    protected boolean shouldCheckOffSite(T response)
    {
        return false;
    }
}
