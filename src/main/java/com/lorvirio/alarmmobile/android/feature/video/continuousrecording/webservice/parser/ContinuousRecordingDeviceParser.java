/*
 * Builds one ContinuousRecordingDevice from the element the XmlPullParser is positioned on,
 * walking tags until that element's matching end tag. Child elements "cam", "svrp", "crp" and
 * "sdcrp" are each handed to their own parser, and the result is stored on the device. Any other
 * tag is passed over. The nested parsers share the same XmlPullParser, so the point where they
 * leave it decides where the loop's next nextTag call resumes.
 */
package com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.response.ContinuousRecordingDevice;
import com.lorvirio.alarmmobile.android.webservice.parser.CameraListItemParser;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parser for continuous recording device
 */
public class ContinuousRecordingDeviceParser extends BaseParser<ContinuousRecordingDevice>
{

    @Override
    protected ContinuousRecordingDevice doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        ContinuousRecordingDevice continuousRecordingDevice = new ContinuousRecordingDevice();

        // This is the depth of the opening tag. Its matching end tag reports the same depth, while
        // the end tags of children report a larger one, so only the device's own end tag ends the
        // loop.
        int depth = parser.getDepth();

        while (true)
        {
            switch (parser.getEventType())
            {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();

                    // The device's own start tag and any child not listed fall through every
                    // branch and are skipped without error.
                    if (name.equals("cam"))
                    {
                        CameraListItemParser parser2 = new CameraListItemParser("cam");
                        continuousRecordingDevice.setAssociatedCamera(parser2.parse(parser));
                    }
                    else if (name.equals("svrp"))
                    {
                        SVRPropertiesParser parser2 = new SVRPropertiesParser();
                        continuousRecordingDevice.setSVRProperties(parser2.parse(parser));
                    }
                    else if(name.equals("crp"))
                    {
                        CloudRecordingPropertiesParser parser2 = new CloudRecordingPropertiesParser();
                        continuousRecordingDevice.setCloudRecordingProperties(parser2.parse(parser));
                    }
                    else if(name.equals("sdcrp"))
                    {
                        SDCardRecordingPropertiesParser parser2 = new SDCardRecordingPropertiesParser("sdcrp");
                        continuousRecordingDevice.setSDCardRecordingProperties(parser2.parse(parser));
                    }
                    break;

                case XmlPullParser.END_TAG:
                    if (parser.getDepth() == depth)
                    {
                        return continuousRecordingDevice;
                    }
                    break;
            }

            // nextTag moves to the next start or end tag, skipping whitespace. Under the
            // XmlPullParser contract it throws if it meets non-whitespace text instead.
            parser.nextTag();
        }
    }
}
