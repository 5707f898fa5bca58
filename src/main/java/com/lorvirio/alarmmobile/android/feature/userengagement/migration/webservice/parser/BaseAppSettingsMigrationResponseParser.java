package com.lorvirio.alarmmobile.android.feature.userengagement.migration.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.userengagement.migration.webservice.response.BaseAppSettingMigrationResponse;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the attributes shared by the migration parts: "ms" tells whether the part succeeded.
 */
public abstract class BaseAppSettingsMigrationResponseParser<T extends BaseAppSettingMigrationResponse> extends BaseParser<T>
{
    protected void parseAttributes(T response, XmlPullParser parser)
    {
        response.setMigrationSucceeded(getBoolean(parser, "ms", false));
    }
}
