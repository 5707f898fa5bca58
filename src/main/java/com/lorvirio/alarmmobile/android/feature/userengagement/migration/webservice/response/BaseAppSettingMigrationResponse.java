package com.lorvirio.alarmmobile.android.feature.userengagement.migration.webservice.response;

/**
 * One part of the app settings migration result: whether that part (push or geo device) moved
 * over to this phone.
 */
public abstract class BaseAppSettingMigrationResponse
{
    private boolean mMigrationSucceeded;

    public boolean getMigrationSucceeded()
    {
        return mMigrationSucceeded;
    }

    public void setMigrationSucceeded(boolean migrationSucceeded)
    {
        mMigrationSucceeded = migrationSucceeded;
    }
}
