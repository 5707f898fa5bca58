/*
 * Checks NotificationSubscriptionListParser on a two-element list, the NotificationStateEnum code
 * mapping, and the checked flag of a list row. The first element is a subscribed alarm entry and
 * the second a read-only suggested one, so they differ in their subscription, pause and read-only
 * flags.
 */
package com.lorvirio.alarmmobile.android.feature.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Xml;

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationStateEnum;
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription;
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscriptionAdapterItem;
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.parser.NotificationSubscriptionListParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;

/**
 * The notification subscriptions the server lists, their states, and the rows the lists show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationSubscriptionsTest {

    @Test
    public void subscriptionsAreReadWithTheirStates() throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader("<nssl>"
                + "<nsi n=\"Alarm\" d=\"Any alarm\" nt=\"4\" ni=\"17\" eu=\"/edit/17\" nst=\"1\" s=\"true\" nr=\"2\" ro=\"false\" cbd=\"true\" cbp=\"true\"/>"
                + "<nsi n=\"Doors\" d=\"Door left open\" nt=\"9\" ni=\"0\" eu=\"\" nst=\"2\" s=\"false\" nr=\"0\" ro=\"true\" cbd=\"false\" cbp=\"false\"/>"
                + "</nssl>"));
        // Positions the parser on the root element before parse reads its children.
        parser.nextTag();

        ArrayList<NotificationSubscription> subscriptions = new NotificationSubscriptionListParser().parse(parser);

        assertEquals(2, subscriptions.size());
        NotificationSubscription alarm = subscriptions.get(0);
        assertEquals("Alarm", alarm.getName());
        // The notification id is read as a long.
        assertEquals(17L, alarm.getNotificationId());
        assertEquals(NotificationStateEnum.ACTIVE, alarm.getNotificationState());
        assertTrue(alarm.isSubscribed());
        assertTrue(alarm.getCanBePaused());
        NotificationSubscription doors = subscriptions.get(1);
        // The second entry's state is SUGGESTED, and isInsightsOrSuggested reports true for it.
        assertEquals(NotificationStateEnum.SUGGESTED, doors.getNotificationState());
        assertTrue(doors.isInsightsOrSuggested());
        assertTrue(doors.isReadOnly());
    }

    @Test
    public void unknownStateCodesAreUnsetAndRowsStartUnchecked() {
        // A code with no matching state falls back to UNSET instead of throwing.
        assertEquals(NotificationStateEnum.UNSET, NotificationStateEnum.fromInt(42));
        // A known state maps to its code and back unchanged.
        assertEquals(NotificationStateEnum.INACTIVE, NotificationStateEnum.fromInt(NotificationStateEnum.INACTIVE.toInt()));

        // The companion object's empty subscription is enough to build a row. A new row starts
        // unchecked and keeps whatever setChecked stores.
        NotificationSubscriptionAdapterItem row = new NotificationSubscriptionAdapterItem(NotificationSubscription.Companion.getEmptyObject());
        assertFalse(row.isChecked());
        row.setChecked(true);
        assertTrue(row.isChecked());
    }
}
