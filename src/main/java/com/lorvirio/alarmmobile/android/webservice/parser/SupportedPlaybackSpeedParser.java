/*
 * Reads one supported playback speed by walking tags from the current element to its matching end
 * tag, building the result from the attributes of the "spsi" start tag.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.SupportedPlaybackSpeed;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SupportedPlaybackSpeedParser extends BaseParser<SupportedPlaybackSpeed> {
    @Override
    protected SupportedPlaybackSpeed doParse(XmlPullParser pullParser) throws XmlPullParserException, IOException {

        SupportedPlaybackSpeed supportedPlaybackSpeed = new SupportedPlaybackSpeed();

        // Only an end tag back at this depth stops the walk. For example, starting at depth 2, a
        // child's end tag at depth 3 is passed over and the end tag at depth 2 breaks.
        int depth = pullParser.getDepth();

        while (true)
        {

            int eventType = pullParser.getEventType();

            if (eventType == XmlPullParser.START_TAG)
            {
                String currentNodeName = pullParser.getName();

                if (currentNodeName.equals("spsi"))
                {
                    // If no "spsi" tag appears, the default-constructed object is returned; if
                    // several appear, the last one wins.
                    supportedPlaybackSpeed = parseObject(pullParser);
                }

            } else  if (eventType == XmlPullParser.END_TAG)
            {

                if (pullParser.getDepth() == depth)
                {
                    break;
                }
            }

            pullParser.nextTag();
        }

        return supportedPlaybackSpeed;
    }

    private SupportedPlaybackSpeed parseObject(XmlPullParser pullParser)
    {
        return new SupportedPlaybackSpeed(getInteger(pullParser, "sp", -1),
                getString(pullParser, "sr", ""),
                getString(pullParser, "sn", ""));
    }
}
