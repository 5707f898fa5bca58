/*
 * Builds the "DonateSavedClipsV2" token request. The constructor puts the event ids, the
 * clip-quality rating and the comment text into post data under the keys in Props. The base
 * request later hands the XML reply to doParseXml, which turns it into a
 * DonateSavedClipsResponseV2.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.request;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClipQualityFeedbackEnum;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClipQualityFeedbackEnumKt;
import com.lorvirio.alarmmobile.android.feature.video.webservice.parser.DonateSavedClipsResponseV2Parser;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.DonateSavedClipsResponseV2;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DonateSavedClipsRequestV2 extends BaseTokenRequest<DonateSavedClipsResponseV2> {

    public DonateSavedClipsRequestV2(int accountId,
                                     Iterable<Long> eventIds,
                                     ClipQualityFeedbackEnum clipQualityFeedbackEnum,
                                     String clipComments) {
        // The account id goes to the base token request; the fields below are added only after
        // that base setup.
        super(accountId);
        // buildLongList turns the whole Iterable of ids into one value, so every id travels under
        // the single "EventIds" key.
        setPostData(Props.EVENT_IDS, BaseStringUtils.buildLongList(eventIds));
        // The rating is sent as the decimal text of its int mapping from
        // ClipQualityFeedbackEnumKt.toInt, so the server sees a number, not the enum name.
        setPostData(Props.CLIP_QUALITY, String.valueOf(ClipQualityFeedbackEnumKt.toInt(clipQualityFeedbackEnum)));
        setPostData(Props.CLIP_COMMENTS, clipComments);
    }

    @Override
    protected String getAction() {
        return "DonateSavedClipsV2";
    }

    @Override
    protected DonateSavedClipsResponseV2 doParseXml(XmlPullParser xmlPullParser)
            throws XmlPullParserException, IOException {
        // A new parser is made for each reply, so no parse state is shared between replies.
        return new DonateSavedClipsResponseV2Parser().parse(xmlPullParser);
    }

    /**
     * Holds the post-data key names in one place; the private constructor stops anyone from
     * creating an instance.
     */
    private static final class Props {
        private static final String EVENT_IDS = "EventIds";
        private static final String CLIP_QUALITY = "ClipQuality";
        private static final String CLIP_COMMENTS = "ClipComments";

        private Props() {
            // restricted
        }
    }

}
