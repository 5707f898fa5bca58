package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.CommandResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Opens, closes or buzzes access control doors (readers), like the gate and switch commands: the
 * ids, the desired status, and whether the server keeps them as pending commands to poll for.
 */
public class OpenCloseReaderRequest extends BaseTokenRequest<BaseCommandResponse>
{
    public OpenCloseReaderRequest(int customerId, ArrayList<Integer> readerIds, int desiredStatus, boolean addToPendingCommands)
    {
        super(customerId);
        setPostData("ReadersList", BaseStringUtils.buildIntegerList(readerIds));
        setPostData("DesiredStatus", Integer.toString(desiredStatus));
        setPostData("AddToPendingCommands", Boolean.toString(addToPendingCommands));
    }

    @Override
    protected String getAction()
    {
        return "OpenCloseReaders";
    }

    @Override
    protected BaseCommandResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        return new CommandResponseParser<>("ocrr", new BaseCommandResponse()).parse(parser);
    }
}
