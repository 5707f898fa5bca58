/*
 * Builds a CloudRecordingProperties object from the attributes of one crp element. The two
 * recording dates are stored as the GMT strings the server sent, with an empty string passed as
 * their default. No date parsing happens here.
 */
package com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.ResolutionEnum;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamConnectionType;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.response.CloudRecordingProperties;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A camera's cloud recording: <crp erc="earliest, GMT" lrc="latest, GMT" nr="native resolution" sct="connection type"/>.
 */
public class CloudRecordingPropertiesParser extends BaseParser<CloudRecordingProperties> {
    @Override
    protected CloudRecordingProperties doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        CloudRecordingProperties properties = new CloudRecordingProperties();
        properties.setEarliestRecordingDateUtc(getString(parser, "erc", ""));
        properties.setLatestRecordingDateUtc(getString(parser, "lrc", ""));
        // Both codes are read as integers and handed to their enum's fromInt. The resolution gets
        // -1 as its default and the connection type gets 0, so a missing value falls back
        // differently for each.
        properties.setNativeResolution(ResolutionEnum.fromInt(getInteger(parser, "nr", -1)));
        properties.setStreamConnectionType(StreamConnectionType.fromInt(getInteger(parser, "sct", 0)));
        return properties;
    }
}
