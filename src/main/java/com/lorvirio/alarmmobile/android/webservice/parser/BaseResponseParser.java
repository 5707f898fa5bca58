package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Base of the parsers of token responses. The root element carries the common attributes: "s"
 * success, "em" error message, "ts" token status and "dsli" whether the server logged in again
 * seamlessly; a seamless login result comes as an "slnr" child and the selected customer's
 * permissions as a "scp" child.
 */
public abstract class BaseResponseParser<T extends BaseResponse> extends BaseParser<T>
{
    /**
     * Reads the root element named responseNodeName and every element under it, until the root's
     * own end tag. Attributes of the root go to parseAttributes, child elements to parseInnerNode.
     */
    protected void parseResponse(String responseNodeName, T response, XmlPullParser parser)
        throws XmlPullParserException, IOException
    {
        if (parser.getEventType() == XmlPullParser.START_DOCUMENT)
        {
            parser.nextTag();
        }

        final int depth = parser.getDepth();
        while (true)
        {
            final int eventType = parser.getEventType();
            if (eventType == XmlPullParser.START_TAG)
            {
                final String name = parser.getName();
                if (parser.getDepth() == depth && name.equals(responseNodeName))
                {
                    parseAttributes(response, parser);
                }
                else
                {
                    parseInnerNode(name, response, parser);
                }
            }
            else if ((eventType == XmlPullParser.END_TAG && parser.getDepth() == depth)
                || eventType == XmlPullParser.END_DOCUMENT)
            {
                break;
            }
            parser.next();
        }
    }

    protected void parseAttributes(T response, XmlPullParser parser)
    {
        response.setSuccess(getBoolean(parser, "s", false));
        response.setErrorMessage(getString(parser, "em", ""));
        response.setTokenStatus(getInteger(parser, "ts", 0));
        response.setDidSeamlesslyLogin(getBoolean(parser, "dsli", false));
    }

    /**
     * Children not known to the subclass come here; unknown ones are stepped over.
     */
    protected void parseInnerNode(String name, T response, XmlPullParser parser)
        throws IOException, XmlPullParserException
    {
        switch (name)
        {
            case "slnr":
                response.setSeamlessLoginNewResponse(new SeamlessLoginNewResponseParser().parse(parser));
                break;

            case "scp":
                response.setSelectedCustomerPermissions(new CustomerPermissionItemParser().parse(parser));
                break;

            default:
                break;
        }
    }
}
