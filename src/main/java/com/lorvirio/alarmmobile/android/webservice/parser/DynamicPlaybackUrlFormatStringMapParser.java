/*
 * Reads one playback URL mapping by walking the current element until its matching end tag. Each
 * "puemi" start tag met on the way is decoded from its attributes into a key enum and a format
 * string. The last mapping decoded is returned, or an empty map object if none was found.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.businessobject.DynamicPlaybackUrlEnum;
import com.lorvirio.alarmmobile.android.webservice.response.DynamicPlaybackUrlFormatStringMap;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DynamicPlaybackUrlFormatStringMapParser extends BaseParser<DynamicPlaybackUrlFormatStringMap> {
    @Override
    protected DynamicPlaybackUrlFormatStringMap doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        DynamicPlaybackUrlFormatStringMap parsed = new DynamicPlaybackUrlFormatStringMap();
        // The depth at entry marks this element's own level, so the end tag that matches it ends
        // the walk.
        final int depth = parser.getDepth();
        while (true) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if (parser.getName().equals("puemi")) {
                    // A later "puemi" replaces an earlier one, so only the last one found is kept.
                    // When parsing starts on a "puemi" start tag, that element's own attributes
                    // are read on the first pass.
                    parsed = parseObject(parser);
                }
            } else if (parser.getEventType() == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                // The parser is left on the element's end tag when the result is returned.
                return parsed;
            }
            parser.nextTag();
        }
    }

    private DynamicPlaybackUrlFormatStringMap parseObject(XmlPullParser parser) {
        // "puek" is read as an integer with -1 as the fallback and turned into a
        // DynamicPlaybackUrlEnum through fromValue on the Kotlin companion object. "puefs" falls
        // back to "".
        return new DynamicPlaybackUrlFormatStringMap(
                DynamicPlaybackUrlEnum.Companion.fromValue(getInteger(parser, "puek", -1)),
                getString(parser, "puefs", "")
        );
    }
}
