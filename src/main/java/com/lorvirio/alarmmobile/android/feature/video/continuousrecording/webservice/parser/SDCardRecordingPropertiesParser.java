/*
 * Reads the SD-card recording properties of a device from one element. The element's own
 * attributes fill the scalar settings, and its "sps" and "puem" children become the supported
 * playback speeds and the dynamic playback URL format string maps. The element name comes from the
 * constructor, so the parser can read whatever name the caller expects;
 * ContinuousRecordingDeviceParser passes "sdcrp". The loop runs from the opening tag to the end
 * tag at the same depth and skips tags it does not recognise.
 */
package com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.response.SDCardRecordingProperties;
import com.lorvirio.alarmmobile.android.webservice.parser.DynamicPlaybackUrlFormatStringMapListParser;
import com.lorvirio.alarmmobile.android.webservice.parser.SupportedPlaybackSpeedListParser;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parser for SD card recording properties of continuous recording device
 */
public class SDCardRecordingPropertiesParser extends BaseParser<SDCardRecordingProperties>
{
    /**
     * This name is compared with every start tag inside the loop. A start tag with this name
     * therefore has its attributes read wherever it occurs, and a later match overwrites earlier
     * values.
     */
    private String mElementName;

    public SDCardRecordingPropertiesParser(String elementName)
    {
        mElementName = elementName;
    }
    
    @Override
    protected SDCardRecordingProperties doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        SDCardRecordingProperties sdCardRecordingProperties = new SDCardRecordingProperties();

        // The opening tag and its matching end tag report the same depth. Deeper end tags, such as
        // those of "sps" or "puem", do not stop the loop.
        int depth = parser.getDepth();

        while (true)
        {
            switch (parser.getEventType())
            {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();

                    if (name.equals(mElementName))
                    {
                        // Attributes can only be read while the parser sits on a start tag, so
                        // they are taken here, before nextTag moves past the element.
                        parseAttributes(sdCardRecordingProperties, parser);
                    }
                    else if (name.equals("sps"))
                    {
                        SupportedPlaybackSpeedListParser parser2 = new SupportedPlaybackSpeedListParser();
                        sdCardRecordingProperties.setSupportedPlaybackSpeeds(parser2.parse(parser));
                    }
                    else if (name.equals("puem"))
                    {
                        DynamicPlaybackUrlFormatStringMapListParser parser2 = new DynamicPlaybackUrlFormatStringMapListParser();
                        sdCardRecordingProperties.setDynamicPlaybackUrlFormatStrings(parser2.parse(parser));
                    }
                    break;

                case XmlPullParser.END_TAG:
                    if (parser.getDepth() == depth)
                    {
                        return sdCardRecordingProperties;
                    }
                    break;
            }

            parser.nextTag();
        }
    }

    /**
     * Each getter receives a default as its third argument: empty strings for text, false for the
     * direct-connection flag, 3000 for the forced VPN delay, and 200 for both RTSP buffers. For
     * example, an element without "bfscrds" yields a 200 ms direct streaming buffer. The dates,
     * session expiry, URL date format and time zone are stored as raw strings and are not parsed
     * here.
     */
    protected void parseAttributes(SDCardRecordingProperties sdCardRecordingProperties, XmlPullParser parser) throws IOException, XmlPullParserException
    {
        sdCardRecordingProperties.setDynamicDirectUrlForSDCardPlayback(getString(parser, "ddu", ""));
        sdCardRecordingProperties.setDynamicProxyUrlForSDCardPlayback(getString(parser, "dpu", ""));
        sdCardRecordingProperties.setSdCardDirectConnectionMayWork(getBoolean(parser, "scdcmw", false));
        sdCardRecordingProperties.setEarliestRecordingDateUtc(getString(parser, "erc", ""));
        sdCardRecordingProperties.setLatestRecordingDateUtc(getString(parser, "lrc", ""));
        sdCardRecordingProperties.setForcedDelayForSdCardVpnInMs(getInteger(parser, "fdfscv", 3000));
        sdCardRecordingProperties.setBufferForSdCardRtspVpnStreamingInMs(getInteger(parser, "bfscrvs", 200));
        sdCardRecordingProperties.setBufferForSdCardRtspDirectStreamingInMs(getInteger(parser, "bfscrds", 200));
        sdCardRecordingProperties.setSessionTokenExpirationTimeUtc(getString(parser, "stetu", ""));
        sdCardRecordingProperties.setPlaybackUrlDateTimeFormat(getString(parser, "pudtf", ""));
        sdCardRecordingProperties.setPlaybackUrlTimeZone(getString(parser, "putz", ""));
    }
}
