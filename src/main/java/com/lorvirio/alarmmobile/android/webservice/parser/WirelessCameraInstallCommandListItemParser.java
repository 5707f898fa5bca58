/*
 * Reads one "cc" element into a WirelessCameraInstallCommand. doParse walks tags with nextTag from
 * the element's own start tag to the end tag at the same depth. Scalar fields come from the "cc"
 * attributes through parseAttributes, four child lists go to their own parsers, and other child
 * tags are stepped over.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.WirelessCameraInstallCommand;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parser for a {@link WirelessCameraInstallCommand}.
 */
public class WirelessCameraInstallCommandListItemParser extends BaseParser<WirelessCameraInstallCommand> {

    /**
     * Expects xpp on the "cc" start tag, because the depth read there equals the depth of its
     * matching end tag, which ends the loop. E.g. entering at depth 3, end tags at depth 4 or
     * deeper are passed over and only the "cc" end tag at depth 3 breaks out.
     */
    @Override
    protected WirelessCameraInstallCommand doParse(final XmlPullParser xpp)
            throws XmlPullParserException, IOException {
        WirelessCameraInstallCommand installCommand = new WirelessCameraInstallCommand();
        int startDepth = xpp.getDepth();
        while (true) {
            int event = xpp.getEventType();
            if (event == XmlPullParser.START_TAG) {
                String tag = xpp.getName();
                if (tag.equals("cc")) {
                    parseAttributes(installCommand, xpp);
                } else {
                    // Each child list parser gets its item element name; an unknown child falls to
                    // default, and the loop then moves on through its tags.
                    switch(tag) {
                        case "restl":
                            installCommand.setValidResponseTypes(
                                    new IntegerListParser("rest").parse(xpp));
                            break;
                        case "exl":
                            installCommand.setErrorResponseTypes(
                                    new IntegerListParser("ex").parse(xpp));
                            break;
                        case "spol":
                            installCommand.setSplitOn(
                                    new StringListParser("spo").parse(xpp));
                            break;
                        case "pvl":
                            installCommand.setPayloadVariables(
                                    new WirelessCameraInstallPayloadVariableListParser("pv").parse(xpp));
                            break;
                        default:
                            break;
                    }
                }
            }
            else if (event == XmlPullParser.END_TAG) {
                if (xpp.getDepth() == startDepth) {
                    break;
                }
            }
            // nextTag skips whitespace to the next start or end tag; XmlPullParser throws
            // XmlPullParserException if it meets other content such as non-whitespace text.
            xpp.nextTag();
        }
        return installCommand;
    }

    /**
     * Integer fields go through Integer.parseInt, which throws NumberFormatException on text that
     * is not a whole number; server, URI, payload and port stay as text.
     */
    protected void parseAttributes(final WirelessCameraInstallCommand listItem, final XmlPullParser xpp)
            throws IOException, XmlPullParserException {
        String tmp;
        tmp = getAttributeValue(xpp, null, "ct", -1);
        listItem.setCommandType(Integer.parseInt(tmp));
        tmp = getAttributeValue(xpp, null, "reqt", -1);
        listItem.setRequestType(Integer.parseInt(tmp));
        tmp = getAttributeValue(xpp, null, "serv", "");
        listItem.setServer(tmp);
        tmp = getAttributeValue(xpp, null, "uri", "");
        listItem.setUri(tmp);
        tmp = getAttributeValue(xpp, null, "pay", "");
        listItem.setPayload(tmp);
        tmp = getAttributeValue(xpp, null, "cmid", -1);
        listItem.setCommandId(Integer.parseInt(tmp));
        tmp = getAttributeValue(xpp, null, "prt", "");
        listItem.setPort(tmp);
        tmp = getAttributeValue(xpp, null, "jt", -1);
        listItem.setJumpTo(Integer.parseInt(tmp));
        tmp = getAttributeValue(xpp, null, "ca", -1);
        listItem.setCommandAction(Integer.parseInt(tmp));
    }
}
