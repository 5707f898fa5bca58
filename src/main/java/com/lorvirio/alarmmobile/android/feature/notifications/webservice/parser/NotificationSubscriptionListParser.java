/*
 * Collects notification subscriptions into a list; the ArrayListParser base drives the iteration
 * over "nsi" elements, and each one is parsed by a new NotificationSubscriptionItemParser.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class NotificationSubscriptionListParser extends ArrayListParser<NotificationSubscription> {

    @Override
    protected String getListElementName() {
        return "nsi";
    }

    @Override
    protected NotificationSubscription doParseListElement(final XmlPullParser parser) throws XmlPullParserException, IOException {
        // Returns one parsed subscription per "nsi" element for the base to add to the list.
        return new NotificationSubscriptionItemParser().parse(parser);
    }
}
