/*
 * Reads a new-user setup response from an XML pull parser into a NewUserSetupData object. doParse
 * walks tags until the element it started in closes. It copies attributes from the setup element
 * and hands the notification subscription list and analytics onboarding elements to their own
 * parsers.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.analytics.webservice.parser.AnalyticsOnboardingDataParser;
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.parser.NotificationSubscriptionListParser;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.businessobject.NewUserSetupData;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class NewUserSetupDataParser extends BaseParser<NewUserSetupData> {

    protected static final String NOTIFICATION_SUBSCRIPTION_LIST_TAG = "nssl";
    protected static final String NEW_USER_SETUP_DATA_TAG = "nusd";
    protected static final String ANALYTICS_ONBOARDING_DATA_TAG = "aod";

    protected static final String GEOFENCE_LATITUDE = "gfla";
    protected static final String GEOFENCE_LONGITUDE = "gflo";

    protected static final String MIN_RADIUS = "minr";
    protected static final String MAX_RADIUS = "maxr";
    protected static final String DEFAULT_RADIUS = "defr";

    protected static final String IS_PRIMARY_LOGIN = "ipl";

    protected static final String IS_COMMERCIAL = "ic";

    protected static final String STREET_ADDRESS = "sa";

    protected static final String SHOULD_SHOW_ADD_DEVICE = "ssad";

    @Override
    protected NewUserSetupData doParse(final XmlPullParser parser) throws XmlPullParserException, IOException {

        // Starts from an empty object, so a missing subscription list or analytics element leaves
        // that field as the empty object set it.
        final NewUserSetupData data = NewUserSetupData.Companion.getEmptyObject();

        // Depth of the element open on entry; the pull API reports the same depth at its matching
        // end tag, which is how the loop knows when to stop.
        final int depth = parser.getDepth();

        while (true) {

            switch (parser.getEventType()) {
                case XmlPullParser.START_TAG:
                    // Only start tags trigger work, and tag names not listed here are skipped
                    // without error.
                    switch (parser.getName()) {
                        case NEW_USER_SETUP_DATA_TAG:
                            parseAttributes(data, parser);
                            break;
                        case NOTIFICATION_SUBSCRIPTION_LIST_TAG:
                            data.setNotificationSubscriptions(new NotificationSubscriptionListParser().parse(parser));
                            break;
                        case ANALYTICS_ONBOARDING_DATA_TAG:
                            data.setAnalyticsOnboardingData(new AnalyticsOnboardingDataParser().parse(parser));
                    }
                    break;

                case XmlPullParser.END_TAG:
                    // End tags of nested elements sit deeper and fall through to nextTag; only the
                    // closing tag of the entry element returns the result.
                    if (parser.getDepth() == depth) {
                        return data;
                    }
                    break;
            }


            // nextTag skips whitespace but throws XmlPullParserException if it meets other text,
            // so text content between tags ends the parse with that exception.
            parser.nextTag();

        }
    }

    /**
     * Reads every field from the current start tag's attributes and falls back when one is absent:
     * 0.0 for the coordinates, -1.0 for each radius, false for the flags and an empty string for
     * the street address.
     */
    protected void parseAttributes(NewUserSetupData newUserSetupData, XmlPullParser parser) throws IOException, XmlPullParserException {
        newUserSetupData.setGeoFenceLatitude(getDouble(parser, GEOFENCE_LATITUDE, 0.0));
        newUserSetupData.setGeoFenceLongitude(getDouble(parser, GEOFENCE_LONGITUDE, 0.0));
        newUserSetupData.setMinRadius(getDouble(parser, MIN_RADIUS, -1.0));
        newUserSetupData.setDefaultRadius(getDouble(parser, DEFAULT_RADIUS, -1.0));
        newUserSetupData.setMaxRadius(getDouble(parser, MAX_RADIUS, -1.0));
        newUserSetupData.setPrimaryLogin(getBoolean(parser, IS_PRIMARY_LOGIN, false));
        newUserSetupData.setCommercial(getBoolean(parser, IS_COMMERCIAL, false));
        newUserSetupData.setStreetAddress(getString(parser, STREET_ADDRESS, ""));
        newUserSetupData.setShouldShowAddDevice(getBoolean(parser, SHOULD_SHOW_ADD_DEVICE, false));
    }

}
