/*
 * Extends the shared response parsing for notification subscription responses. It reads the "nu"
 * attribute as a flag that defaults to false, and parses an "nssl" child node into the list of
 * updated notifications. Base attributes are parsed first, and every other node goes to the base
 * parser.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.notifications.webservice.response.BaseNotificationSubscriptionResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class BaseNotificationSubscriptionResponseParser<T extends BaseNotificationSubscriptionResponse> extends BaseResponseParser<T> {

    @Override
    protected void parseAttributes(T parsedMessage, final XmlPullParser parser) {
        super.parseAttributes(parsedMessage, parser);

        // A missing attribute leaves the flag false.
        parsedMessage.setNotificationsUpdated(getBoolean(parser, "nu", false));
    }

    @Override
    protected void parseInnerNode(final String name, final T parsedMessage, final XmlPullParser parser) throws IOException, XmlPullParserException {

        switch (name) {
            case "nssl":
                parsedMessage.setUpdatedNotifications(new NotificationSubscriptionListParser().parse(parser));
                break;
            default:
                super.parseInnerNode(name, parsedMessage, parser);
        }
    }
}
