/*
 * Holds the password and warning text read from a geo-device migration result, on top of the base
 * migration fields.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.webservice.response;

public class MigrateGeoDeviceResponse extends BaseAppSettingMigrationResponse
{
    private String mPassword;
    private String mWarningText;

    public String getPassword()
    {
        return mPassword;
    }

    public void setPassword(String password)
    {
        this.mPassword = password;
    }

    public void setWarningText(String warningText)
    {
        this.mWarningText = warningText;
    }
}
