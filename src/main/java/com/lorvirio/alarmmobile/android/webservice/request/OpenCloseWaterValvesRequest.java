/*
 * Sends the OpenCloseWaterValves command for one customer. The water meter ids go as one list
 * field, together with the valve's device id and the wanted state. The reply is parsed as a plain
 * command result from the "ocwvr" element.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.CommandResponseParser;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;
import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Opens or closes a water valve of a water meter.
 */
public class OpenCloseWaterValvesRequest extends BaseTokenRequest<BaseCommandResponse>
{
    public OpenCloseWaterValvesRequest(int customerId, ArrayList<Integer> meterIds, int valveId, boolean open)
    {
        super(customerId);
        // BaseStringUtils.buildIntegerList turns the meter id list into the single Ids field.
        setPostData("Ids", BaseStringUtils.buildIntegerList(meterIds));
        // The valve id is sent under DeviceId, separate from the meter Ids.
        setPostData("DeviceId", Integer.toString(valveId));
        // The state is numeric text: open sends "1", closed sends "0", not "true" or "false".
        setPostData("DesiredState", open ? "1" : "0");
    }

    @Override
    protected String getAction()
    {
        return "OpenCloseWaterValves";
    }

    @Override
    protected BaseCommandResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        return new CommandResponseParser<>("ocwvr", new BaseCommandResponse()).parse(parser);
    }
}
