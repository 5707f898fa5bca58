/*
 * Builds the MigrateAppSettings call on top of BaseTokenRequest. The constructor stores each
 * argument as a post field under a fixed key, with booleans converted by Boolean.toString to
 * "true" or "false". The reply is parsed by MigrateAppSettingsResponseParser, and getAction
 * supplies the action name. Fields are set only in the constructor, so one instance always carries
 * one fixed set of choices.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.webservice.request;

import com.lorvirio.alarmmobile.android.feature.userengagement.migration.webservice.parser.MigrateAppSettingsResponseParser;
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.webservice.response.MigrateAppSettingsResponse;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The MigrateAppSettingsRequest is sent to migrate app settings from an existing device
 */

public class MigrateAppSettingsRequest extends BaseTokenRequest<MigrateAppSettingsResponse>
{
    /**
     * Post field names; each constructor argument is stored under exactly one of these keys.
     */
    private static final String MIGRATE_PUSH_KEY = "MigratePush";
    private static final String MIGRATE_GEO_KEY = "MigrateGeo";
    private static final String DEVICE_NAME_KEY = "DeviceName";
    private static final String DEVICE_PUSHTOKEN_KEY = "DevicePushToken";
    private static final String OLD_DEVICE_ID_KEY = "OldDeviceId";
    private static final String REMOVE_OLD_DEVICE_KEY = "RemoveOldDevice";
    private static final String OPTOUT_MIGRATION_KEY = "OptOutFromMigration";

    /**
     * Create a new MigrateAppSettings request
     */
    public MigrateAppSettingsRequest(int requestId,
                                     boolean migratePush,
                                     boolean migrateGeo,
                                     String deviceName,
                                     String oldDeviceId,
                                     boolean removeOldDevice,
                                     boolean optOutFromMigration,
                                     String devicePushToken)
    {
        // The base constructor has to run first, because Java requires the super call before
        // setPostData can be used.
        super(requestId);
        setPostData(MIGRATE_PUSH_KEY, Boolean.toString(migratePush));
        setPostData(MIGRATE_GEO_KEY, Boolean.toString(migrateGeo));
        // String arguments are passed to setPostData as given, without any conversion.
        setPostData(DEVICE_NAME_KEY, deviceName);
        setPostData(OLD_DEVICE_ID_KEY, oldDeviceId);
        setPostData(REMOVE_OLD_DEVICE_KEY, Boolean.toString(removeOldDevice));
        setPostData(DEVICE_PUSHTOKEN_KEY, devicePushToken);
        setPostData(OPTOUT_MIGRATION_KEY, Boolean.toString(optOutFromMigration));
    }

    @Override
    protected MigrateAppSettingsResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // A new parser is made for each reply, so parsing shares no state between requests.
        return new MigrateAppSettingsResponseParser().parse(parser);
    }

    @Override
    protected String getAction()
    {
        // This action name is what the request returns from getAction.
        return "MigrateAppSettings";
    }
}
