/*
 * Feeds small XML snippets to three parsers of the dashboard answer and checks the objects they
 * build: irrigation controllers with their zones and schedules, panic buttons, and doorbell
 * recovery info. Each test builds its input with the xml helper, which hands each parser a pull
 * parser that has not yet read its first event.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lorvirio.alarmmobile.android.businessobject.PanicTypeEnum;
import com.lorvirio.alarmmobile.android.util.Triplet;
import com.lorvirio.alarmmobile.android.webservice.response.DoorbellRecoveryInfo;
import com.lorvirio.alarmmobile.android.webservice.response.IrrigationControllerItem;
import com.lorvirio.alarmmobile.android.webservice.response.PanicItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;
import java.util.ArrayList;

/**
 * Reading the item lists of the dashboard answer, as the cards show them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DashboardItemParsersTest {

    /**
     * Wraps a string in a new XmlPullParser that has not yet moved to its first event; namespace
     * handling is left at the factory default.
     */
    private static XmlPullParser xml(String text) throws Exception {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader(text));
        return parser;
    }

    @Test
    public void irrigationControllersKeepTheirZonesAndSchedulesAndSkipUnknownChildren() throws Exception {
        // Two controllers are expected. The other child and the top-level unknown element are
        // skipped, even though other holds a z element with zid 99. The first controller's
        // attributes map to id, customer id, name, status, zone to show, rain delay and its end
        // time. The second controller has only a name and no zone list.
        ArrayList<IrrigationControllerItem> controllers = new IrrigationControllerItemListParser().parse(xml(
                "<icl><ici id=\"5\" cid=\"7\" name=\"Front\" cs=\"2\" zts=\"3\" srd=\"true\" rde=\"true\" rdet=\"2030-01-02T03:04:05\">"
                        + "<other><z zid=\"99\"/></other>"
                        + "<zl><z zid=\"3\" zn=\"Lawn\" icw=\"true\" lwd=\"10\"/><z zid=\"4\" zn=\"Beds\"/></zl>"
                        + "<sl><s sid=\"a\" sn=\"Morning\" sc=\"true\"/></sl></ici>"
                        + "<unknown id=\"1\"/><ici id=\"6\" name=\"Back\"/></icl>"));

        assertEquals(2, controllers.size());
        IrrigationControllerItem front = controllers.get(0);
        assertEquals(5, front.getId());
        assertEquals(7, front.getCustomerId());
        assertEquals("Front", front.getName());
        assertEquals(2, front.getControllerStatus());
        assertEquals(3, front.getZoneToShow());
        assertTrue(front.isRainDelayEnabled());
        // The rain delay end time is written without a time zone and must still parse to a value.
        assertTrue(front.getRainDelayEndTimeUtcParsed() != null);
        // Only the two zones from zl count, so the z inside other was not read as a zone.
        assertEquals(2, front.getZones().size());
        assertEquals("Lawn", front.getZones().get(0).getZoneName());
        assertTrue(front.getZones().get(0).isCurrentlyWatering());
        assertEquals(10, front.getZones().get(0).getLastWateringDuration());
        assertEquals("Morning", front.getSchedules().get(0).getScheduleName());
        assertEquals("Back", controllers.get(1).getName());
        // A controller with no zl element gets an empty zone list, not null.
        assertTrue(controllers.get(1).getZones().isEmpty());
    }

    @Test
    public void panicButtonsCarryTheirTypeAndClass() throws Exception {
        // Each pi element becomes a panic item in document order. pcid is the class id, and pt is
        // the type id that PanicTypeEnum.fromPanicTypeId maps to the enum.
        ArrayList<PanicItem> panics = new PanicItemListParser().parse(xml(
                "<panicl><pi pcid=\"2\" pd=\"Police\" pt=\"1\"/><pi pcid=\"1\" pd=\"Fire\" pt=\"2\"/></panicl>"));

        assertEquals(2, panics.size());
        assertEquals("Police", panics.get(0).getPanicDescription());
        assertEquals(2, panics.get(0).getPanicClassId());
        assertEquals(PanicTypeEnum.fromPanicTypeId(1), panics.get(0).getPanicTypeEnum());
        assertEquals(PanicTypeEnum.fromPanicTypeId(2), panics.get(1).getPanicTypeEnum());
    }

    @Test
    public void doorbellRecoveryInfoGivesTheNetworkToReconnectTo() throws Exception {
        DoorbellRecoveryInfo info = new DoorbellRecoveryInfoParser().parse(xml(
                "<dri sri=\"1\" mh=\"Offline\" ssid=\"Home\" bssid=\"aa:bb\" sec=\"WPA2\"/>"));

        assertTrue(info.showRecoveryInfo());
        assertEquals("Offline", info.getMessageHeader());
        assertEquals("Home", info.getSsid());
        // getWifiInfo groups the ssid, bssid and security, in that order, into one Triplet.
        assertEquals(new Triplet<>("Home", "aa:bb", "WPA2"), info.getWifiInfo());
        // An empty dri element yields info that is not shown; the sri attribute set to 1 is what
        // turns it on above.
        assertFalse(new DoorbellRecoveryInfoParser().parse(xml("<dri/>")).showRecoveryInfo());
    }
}
