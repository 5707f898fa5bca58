/*
 * Reads the SVR properties of a continuous recording device. The "svrp" element's attributes set
 * the responding flag, channel, install date and stream connection type, and a nested "svr"
 * element is parsed as a camera list item. Parsing runs from the opening tag until the end tag at
 * the same depth, and other tags are ignored.
 */
package com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamConnectionType;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.response.SVRProperties;
import com.lorvirio.alarmmobile.android.webservice.parser.CameraListItemParser;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parser for SVR properties of continuous recording device
 */
public class SVRPropertiesParser extends BaseParser<SVRProperties>
{
    @Override
    protected SVRProperties doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        SVRProperties svrProperties = new SVRProperties();

        // Only the end tag at this starting depth returns. Nested end tags, such as that of "svr",
        // report a greater depth and keep the loop going.
        int depth = parser.getDepth();

        while (true)
        {
            switch (parser.getEventType())
            {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();

                    // Unlike SDCardRecordingPropertiesParser, this parser has a fixed element
                    // name. Attributes are read only from a tag named "svrp"; under any other name
                    // they stay at the initial values of SVRProperties.
                    if (name.equals("svrp"))
                    {
                        parseAttributes(svrProperties, parser);
                    }
                    else if (name.equals("svr"))
                    {
                        // The same CameraListItemParser that the device parser uses for "cam" is
                        // pointed at "svr" here.
                        CameraListItemParser parser2 = new CameraListItemParser("svr");
                        svrProperties.setSVR(parser2.parse(parser));
                    }
                    break;

                case XmlPullParser.END_TAG:
                    if (parser.getDepth() == depth)
                    {
                        return svrProperties;
                    }
                    break;
            }

            parser.nextTag();
        }
    }

    protected void parseAttributes(SVRProperties svrProperties, XmlPullParser parser) throws IOException, XmlPullParserException
    {
        // Text values default to "" and the flag defaults to false.
        svrProperties.setIsResponding(getBoolean(parser, "ir", false));
        svrProperties.setCameraChannel(getString(parser, "ch", ""));
        svrProperties.setInstallDateUtc(getString(parser, "id", ""));
        // The integer "sct", with 0 as its default, goes through StreamConnectionType.fromInt; how
        // numbers map to types is decided in that enum.
        svrProperties.setStreamConnectionType(StreamConnectionType.fromInt(getInteger(parser, "sct", 0)));
    }
}
