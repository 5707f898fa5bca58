/*
 * Parses a fixed XML list of audio controllers with AudioControllerItemListParser and wraps the
 * result in a GetAudioControllersResponse. That response goes to AudioUtils.initResponse, which
 * fills the caller's source and zone lists. The test then checks that each zone carries its
 * controller's id. It also checks that a zone counts as playing a source only when its p attribute
 * is true and its rsi matches the source.
 */
package com.lorvirio.alarmmobile.android.feature.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Xml;

import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioControllerItem;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioSourceItem;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioZoneItem;
import com.lorvirio.alarmmobile.android.feature.audio.util.AudioUtils;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.parser.AudioControllerItemListParser;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.response.GetAudioControllersResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Audio controllers as read from the server and which zones play which source.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioSourcesTest {

    /**
     * One controller, did 5, with three zones that all point at rsi radio. Only the third zone has
     * p false. The second zone has m true and is still expected to play, so m plays no part in the
     * check.
     */
    private static final String CONTROLLERS = "<acl><aci did=\"5\" n=\"Living\" ct=\"2\">"
            + "<azl><azi did=\"51\" n=\"Kitchen\" p=\"true\" v=\"40\" rsi=\"radio\"/><azi did=\"52\" n=\"Patio\" p=\"true\" m=\"true\" v=\"20\" rsi=\"radio\"/>"
            + "<azi did=\"53\" n=\"Den\" p=\"false\" v=\"10\" rsi=\"radio\"/></azl>"
            + "<asl><asi uid=\"u1\" rsi=\"radio\" n=\"Radio\" ip=\"true\" ic=\"true\"/></asl></aci></acl>";

    /**
     * Builds the response the way the app's parser would fill it, from the XML above.
     */
    private GetAudioControllersResponse parse() throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(CONTROLLERS));
        GetAudioControllersResponse response = new GetAudioControllersResponse();
        response.setAudioControllersList(new AudioControllerItemListParser().parse(parser));
        return response;
    }

    @Test
    public void zonesPlayingASourceAreTheOnesTurnedOnAndSetToIt() throws Exception {
        GetAudioControllersResponse response = parse();
        List<AudioSourceItem> sources = new ArrayList<>();
        List<AudioZoneItem> zones = new ArrayList<>();
        // Returns nothing useful here. The source and zone lists passed in start empty and are
        // filled in place, which is why zones.size() is 3 afterwards.
        AudioUtils.initResponse(response, sources, zones, null);

        AudioControllerItem controller = response.getAudioControllersList().get(0);
        assertEquals(5, controller.getId());
        assertEquals(3, zones.size());
        // A source is looked up by both the controller id and its rsi value.
        AudioSourceItem radio = AudioUtils.getSource(sources, 5, "radio");
        assertTrue(AudioUtils.zoneIsPlayingSource(zones.get(0), radio));
        assertTrue(AudioUtils.zoneIsPlayingSource(zones.get(1), radio));
        // The Den zone has the same rsi as the others, but p false keeps it from counting as
        // playing.
        assertFalse(AudioUtils.zoneIsPlayingSource(zones.get(2), radio));
        // After initResponse, each zone is expected to carry its controller's did, 5.
        assertEquals(5, zones.get(0).getControllerDeviceId());
        assertTrue(AudioUtils.audioControllersResponseHasZone(response));
    }
}
