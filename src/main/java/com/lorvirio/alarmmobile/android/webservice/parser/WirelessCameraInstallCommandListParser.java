/*
 * Reads a list of "cc" elements as WirelessCameraInstallCommand objects on top of ArrayListParser,
 * which takes the element name from getListElementName and calls doParseListElement for each
 * element. The name is fixed in the constructor and must match the literal "cc" that
 * WirelessCameraInstallCommandListItemParser checks for.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.WirelessCameraInstallCommand;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WirelessCameraInstallCommandListParser extends ArrayListParser<WirelessCameraInstallCommand> {

    private String mListElementName;

    public WirelessCameraInstallCommandListParser() {
        this.mListElementName = "cc";
    }

    @Override
    protected WirelessCameraInstallCommand doParseListElement(final XmlPullParser xpp)
            throws XmlPullParserException, IOException {
        return new WirelessCameraInstallCommandListItemParser().parse(xpp);
    }

    @Override
    protected String getListElementName() {
        return mListElementName;
    }
}
