/*
 * Sends one preset colour for a light under "AddLightPresetItems" and reads back a plain command
 * response rooted at "alpir".
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.LightPresetItem;
import com.lorvirio.alarmmobile.android.webservice.parser.CommandResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Saves a colour as a preset of a light, so it shows among the light's recent colours.
 */
public class AddLightPresetItemsRequest extends BaseTokenRequest<BaseCommandResponse>
{
    public AddLightPresetItemsRequest(int customerId, LightPresetItem presetItem)
    {
        super(customerId);
        // presetItem must not be null, because it is dereferenced three times here. The light's id
        // goes out under the "DeviceId" key.
        setPostData("DeviceId", Integer.toString(presetItem.getLightId()));
        setPostData("HexColor", presetItem.getHexColor());
        // The preset type is sent as its decimal int.
        setPostData("PresetType", Integer.toString(presetItem.getPresetType()));
    }

    @Override
    protected String getAction()
    {
        return "AddLightPresetItems";
    }

    @Override
    protected BaseCommandResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // No extra attributes are read, so only the base command fields are available.
        return new CommandResponseParser<>("alpir", new BaseCommandResponse()).parse(parser);
    }
}
