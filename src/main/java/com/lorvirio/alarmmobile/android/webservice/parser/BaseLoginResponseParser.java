/*
 * Reads a login response in one loop. Starting from the document start or the root tag, it passes
 * the root's attributes to parseAttributes and every other start tag to parseInnerNode, and stops
 * at the root's end tag or the end of the document. Subclasses supply the root name and extend
 * either hook, calling super to keep the shared login fields, the analytics list and the ambient
 * care receiver data.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.parser.AmbientCareReceiverDataParser;
import com.lorvirio.alarmmobile.android.feature.userengagement.common.businessobject.UserEngagementStateEnum;
import com.lorvirio.alarmmobile.android.webservice.response.BaseLoginResponse;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Base of the login response parsers. The root element carries the login attributes; children are
 * handed to parseInnerNode.
 */
public abstract class BaseLoginResponseParser<T extends BaseLoginResponse> extends BaseParser<T>
{
    protected void parseResponse(String responseNodeName, T response, XmlPullParser parser)
        throws XmlPullParserException, IOException
    {
        // Moves from START_DOCUMENT to the root start tag, so the depth recorded next is the
        // root's depth.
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
                // Only the root tag at the recorded depth is read for attributes. Every other
                // start tag, at any depth, is offered to parseInnerNode, whose default case
                // ignores names it does not know.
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
        response.setSessionToken(getString(parser, "st", ""));
        // When absent, "lr" defaults to -1 and "cwesr" to 2, while the other numeric fields
        // default to 0.
        response.setLoginResult(getInteger(parser, "lr", -1));
        response.setTwoFactorStatus(getInteger(parser, "tfs", 0));
        response.setChallengeCodeRequired(getBoolean(parser, "ccr", false));
        response.setCanRequestNewTfaCode(getBoolean(parser, "crntc", false));
        response.setTfaInstructionsText(getString(parser, "tfit", ""));
        response.setHasLoggedInRecently(getBoolean(parser, "hlir", false));
        response.setHasAcceptedLegalAgreements(getBoolean(parser, "hala", false));
        response.setLegalAgreementsMessage(getString(parser, "lam", ""));
        response.setNewVersionDownloadUrl(getString(parser, "nvdu", ""));
        response.setClientVersionStatus(getInteger(parser, "cvs", 0));
        // The raw "ms" number is turned into a UserEngagementStateEnum here, so the response holds
        // the enum rather than the integer.
        response.setUserEngagementStateEnum(UserEngagementStateEnum.fromInt(getInteger(parser, "ms", 0)));
        response.setCWEngagementStatus(getInteger(parser, "cwesr", 2));
    }

    protected void parseInnerNode(String nodeName, T response, XmlPullParser parser)
        throws IOException, XmlPullParserException
    {
        switch (nodeName)
        {
            case "aal":
                response.setAnalyticsActionsRaw(new IntegerListParser("aa").parse(parser));
                break;

            case "acr":
                response.setAmbientCareReceiverData(new AmbientCareReceiverDataParser().parse(parser));
                break;

            default:
                break;
        }
    }
}
