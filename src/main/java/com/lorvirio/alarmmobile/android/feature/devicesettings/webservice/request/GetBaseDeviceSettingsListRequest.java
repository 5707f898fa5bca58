/*
 * Requests the server's list of base device settings for one list type, and parses the reply into
 * a GetBaseDeviceSettingsListResponse. The only post data it adds is the list type; the int action
 * goes to BaseTokenRequest.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.request;

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum;
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser.GetBaseDeviceSettingsListResponseParser;
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response.GetBaseDeviceSettingsListResponse;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetBaseDeviceSettingsListRequest extends BaseTokenRequest<GetBaseDeviceSettingsListResponse>
{
    public GetBaseDeviceSettingsListRequest(final int action, final SettingsListRequestTypeEnum settingsListRequestType)
    {
        super(action);
        
        // The list type is posted as a decimal string under the same key that
        // BaseSendDeviceSettingRequest uses.
        setPostData("SettingsListType", Integer.toString(settingsListRequestType.toInt()));
    }

    @Override
    protected GetBaseDeviceSettingsListResponse doParseXml(final XmlPullParser parser) throws XmlPullParserException, IOException
    {
        return new GetBaseDeviceSettingsListResponseParser().parse(parser);
    }

    @Override
    protected String getAction()
    {
        return "GetBaseDeviceSettingsList";
    }

}
