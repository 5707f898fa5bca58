/*
 * Builds the request that raises a panic alarm. It posts the panic type and partition as form
 * fields and reads the reply as a plain command response.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.CommandResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Sends a panic alarm of the given panic type to one partition of the panel.
 */
public class SendPanicRequest extends BaseTokenRequest<BaseCommandResponse>
{
    public SendPanicRequest(int customerId, int panicTypeId, int partitionId)
    {
        super(customerId);
        // Both ids are sent as decimal strings; for example, panic type 2 on partition 1 posts "2"
        // and "1".
        setPostData("PanicType", Integer.toString(panicTypeId));
        setPostData("PartitionId", Integer.toString(partitionId));
    }

    @Override
    protected String getAction()
    {
        return "SendPanic";
    }

    @Override
    protected BaseCommandResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // The reply is parsed under the root tag "spr" into a bare BaseCommandResponse.
        return new CommandResponseParser<>("spr", new BaseCommandResponse()).parse(parser);
    }
}
