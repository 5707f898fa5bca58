/*
 * Builds a NotificationSubscription from the attributes of the current element, passing each read
 * value straight to the constructor in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationStateEnum;
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Reads one "nsi" element, with the attributes NotificationSubscription.getCommandXml writes.
 */
public class NotificationSubscriptionItemParser extends BaseParser<NotificationSubscription> {

    @Override
    protected NotificationSubscription doParse(final XmlPullParser parser) throws XmlPullParserException, IOException {
        // The arguments are positional, so their order must match the NotificationSubscription
        // constructor exactly; swapping two of one type, such as the booleans "s", "ro", "cbd" and
        // "cbp", would still compile but fill the wrong fields. "nst" is given UNSET's code as its
        // default, the same state NotificationStateEnum.fromInt returns for unknown codes.
        return new NotificationSubscription(
                getString(parser, "n", ""),
                getString(parser, "d", ""),
                getInteger(parser, "nt", 0),
                getLong(parser, "ni", 0L),
                getString(parser, "eu", ""),
                getInteger(parser, "nst", NotificationStateEnum.UNSET.toInt()),
                getBoolean(parser, "s", false),
                getInteger(parser, "nr", 0),
                getBoolean(parser, "ro", false),
                getBoolean(parser, "cbd", false),
                getBoolean(parser, "cbp", false));
    }
}
