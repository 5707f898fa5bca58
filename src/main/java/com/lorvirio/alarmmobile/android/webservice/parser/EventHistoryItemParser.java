/*
 * Builds one event history entry from the attributes of the current XML element. doParse creates
 * an empty EventHistoryItem and hands it to parseAttributes, which copies each short-named
 * attribute into a matching setter and passes a fallback for when the attribute is absent; no
 * child elements are read here. Ids fall back to -1 and text to the empty string. Enum-backed
 * codes go through each enum's fromInt, with that enum's own neutral member as the fallback value.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.commandtimeout.businessobject.CancelableCommandStatusEnum;
import com.lorvirio.alarmmobile.android.feature.sensor.DeviceRoleEnum;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClassificationCategoryTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ContinuousVideoDeviceEnum;
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class EventHistoryItemParser extends BaseParser<EventHistoryItem> {

    @Override
    protected EventHistoryItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        EventHistoryItem eventHistoryItem = new EventHistoryItem();

        parseAttributes(eventHistoryItem, parser);

        return eventHistoryItem;
    }

    /**
     * Protected and kept apart from doParse so a subclass can override it or reuse it on its own
     * item.
     */
    protected void parseAttributes(EventHistoryItem eventHistoryItem, XmlPullParser parser) {
        eventHistoryItem.setEventDate(getString(parser, "eda", ""));
        eventHistoryItem.setEventTypeId(getInteger(parser, "etid", -1));
        eventHistoryItem.setEventSource(getString(parser, "es", ""));
        eventHistoryItem.setEventDescription(getString(parser, "ed", ""));
        eventHistoryItem.setDeviceId(getInteger(parser, "did", -1));
        eventHistoryItem.setDeviceDescription(getString(parser, "dd", ""));
        eventHistoryItem.setEventComment(getString(parser, "ec", ""));
        // Device type falls back to 0, unlike the ids around it, which fall back to -1.
        eventHistoryItem.setDeviceType(getInteger(parser, "dt", 0));
        // The fallback is NONE's own integer, so a missing "vst" attribute maps back to NONE
        // through fromInt.
        eventHistoryItem.setVideoStreamType(ContinuousVideoDeviceEnum.fromInt(
                getInteger(parser, "vst", ContinuousVideoDeviceEnum.NONE.getValue())));
        // The event id is read as a long, unlike the integer ids above, with -1L as its fallback.
        eventHistoryItem.setEventId(getLong(parser, "ei", -1L));
        eventHistoryItem.setCommandStatus(
                CancelableCommandStatusEnum.fromInt(getInteger(parser, "ccs", CancelableCommandStatusEnum.NOT_CANCELABLE.getValue())));
        eventHistoryItem.setVideoStreamLink(getString(parser, "vsl", ""));
        // Roles arrive as one string and DeviceRoleEnum.parseDeviceRoles turns it into roles; when
        // "dr" is missing it receives the empty string.
        eventHistoryItem.setDeviceRoles(DeviceRoleEnum.parseDeviceRoles(getString(parser, "dr", "")));
        eventHistoryItem.setClassificationType(
                ClassificationCategoryTypeEnum.fromInt(getInteger(parser, "ovc", ClassificationCategoryTypeEnum.ANYTHING.getValue())));
    }
}
