/*
 * Checks two things about zone volume. AudioZoneVolumeAdapterItem clamps any volume into the range
 * 0 to 100. MultipleZonesVolumeView, given adapter items over zones parsed from fixed XML, reports
 * only the volumes and mute states that differ from the zones' starting values. The view works on
 * the items it was given, so edits made to them after init show up in its change lists.
 */
package com.lorvirio.alarmmobile.android.feature.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.SparseIntArray;
import android.util.Xml;

import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioZoneItem;
import com.lorvirio.alarmmobile.android.feature.audio.ui.view.AudioZoneVolumeAdapterItem;
import com.lorvirio.alarmmobile.android.feature.audio.ui.view.MultipleZonesVolumeView;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.parser.AudioControllerItemListParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Zone volumes as read from the server and the volume changes the zones' volume control hands
 * over.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioZoneVolumeTest {

    /**
     * Kitchen, did 51, starts at volume 40 unmuted. Patio, did 52, starts at 20 with m true. These
     * two are the zones used below.
     */
    private static final String CONTROLLERS = "<acl><aci did=\"5\" n=\"Living\" ct=\"2\">"
            + "<azl><azi did=\"51\" n=\"Kitchen\" p=\"true\" v=\"40\" rsi=\"radio\"/><azi did=\"52\" n=\"Patio\" p=\"true\" m=\"true\" v=\"20\" rsi=\"radio\"/>"
            + "<azi did=\"53\" n=\"Den\" p=\"false\" v=\"10\" rsi=\"radio\"/></azl>"
            + "<asl><asi uid=\"u1\" rsi=\"radio\" n=\"Radio\" ip=\"true\" ic=\"true\"/></asl></aci></acl>";

    private List<AudioZoneItem> parseZones() throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(CONTROLLERS));
        // Returns the zones of the first and only controller.
        return new AudioControllerItemListParser().parse(parser).get(0).getZones();
    }

    @Test
    public void zoneVolumesStayWithinZeroAndHundred() {
        AudioZoneItem zone = new AudioZoneItem();
        zone.setVolume(40);
        AudioZoneVolumeAdapterItem item = new AudioZoneVolumeAdapterItem(zone);

        // 130 clamps to 100 and -5 clamps to 0. The zone's starting 40 has no effect on either
        // result.
        item.setVolume(130);
        assertEquals(100, item.getVolume());
        item.setVolume(-5);
        assertEquals(0, item.getVolume());
    }

    @Test
    public void volumeControlHandsOverOnlyWhatChanged() throws Exception {
        List<AudioZoneItem> zones = parseZones();
        List<AudioZoneVolumeAdapterItem> items = new ArrayList<>();
        items.add(new AudioZoneVolumeAdapterItem(zones.get(0)));
        items.add(new AudioZoneVolumeAdapterItem(zones.get(1)));
        MultipleZonesVolumeView view = new MultipleZonesVolumeView(RuntimeEnvironment.getApplication());
        // The second argument is null; only the item list is used to compute the changes below.
        view.init(items, null);

        // Kitchen goes from 40 to 55, and Patio, parsed as muted, is unmuted. Nothing else
        // changes.
        items.get(0).setVolume(55);
        items.get(1).setMuted(false);

        SparseIntArray changes = view.getVolumeChanges();
        // Volume changes are keyed by zone did, so Kitchen's 51 maps to 55. Patio's volume did not
        // change and is left out.
        assertEquals(1, changes.size());
        assertEquals(55, changes.get(51));
        // getMuteChanges(false) lists the dids of zones now unmuted, here only Patio's 52.
        // getMuteChanges(true) finds no zone newly muted.
        assertEquals(Arrays.asList(52), view.getMuteChanges(false));
        assertTrue(view.getMuteChanges(true).isEmpty());
    }
}
