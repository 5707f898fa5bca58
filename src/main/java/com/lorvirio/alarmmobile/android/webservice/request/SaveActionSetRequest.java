/*
 * Sends SaveActionSet to create or change one scene. The whole scene is sent as the XML string
 * ActionSet.serialize returns, in a single post field. The reply is read from the "sasr" element
 * into a SaveActionSetResponse.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.CommandResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.ActionSet;
import com.lorvirio.alarmmobile.android.webservice.response.SaveActionSetResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Creates or changes a scene (id 0 creates one); the scene goes as the XML ActionSet.serialize() writes.
 */
public class SaveActionSetRequest extends BaseTokenRequest<SaveActionSetResponse>
{
    public SaveActionSetRequest(int customerId, ActionSet actionSet)
    {
        super(customerId);
        // The serialized scene XML is sent as one form value under ActionSetXML.
        setPostData("ActionSetXML", actionSet.serialize());
    }

    @Override
    protected String getAction()
    {
        return "SaveActionSet";
    }

    @Override
    protected SaveActionSetResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // CommandResponseParser fills a new SaveActionSetResponse from the "sasr" root element.
        return new CommandResponseParser<>("sasr", new SaveActionSetResponse()).parse(parser);
    }
}
