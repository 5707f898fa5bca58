/*
 * Sends the ReorderActionSets command with the scene ids in their new order as one list field. The
 * reply is a plain command result read from the "rasr" element.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.CommandResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.util.ArrayList;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Stores the order of the scenes, given as their ids in the wanted order.
 */
public class ReorderActionSetsRequest extends BaseTokenRequest<BaseCommandResponse>
{
    public ReorderActionSetsRequest(int customerId, ArrayList<Long> actionSetIds)
    {
        super(customerId);
        // buildLongList keeps the list order, so the position of an id in actionSetIds is the
        // position sent.
        setPostData("Ids", BaseStringUtils.buildLongList(actionSetIds));
    }

    @Override
    protected String getAction()
    {
        return "ReorderActionSets";
    }

    @Override
    protected BaseCommandResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // No extra reply fields are read beyond the base command result.
        return new CommandResponseParser<>("rasr", new BaseCommandResponse()).parse(parser);
    }
}
