/*
 * Checks that camera resolution choices, keyed by camera address, survive being written to a
 * preference string and parsed back.
 */
package com.lorvirio.alarmmobile.android.util;

import static org.junit.Assert.assertEquals;

import com.lorvirio.alarmmobile.android.businessobject.DirectStreamResolutionEnum;

import org.junit.Test;

public class VideoResolutionMapTest {

    @Test
    public void choicesSurviveTheTripThroughThePreferenceString() {
        VideoResolutionMap map = new VideoResolutionMap("");
        map.setResolution("00:11:22:33:44:55", DirectStreamResolutionEnum.HD);
        map.setResolution("66:77:88:99:AA:BB", DirectStreamResolutionEnum.LOW);

        // The restored map is built from toPrefString's output, so this checks that the writer and
        // the parser agree.
        VideoResolutionMap restored = new VideoResolutionMap(map.toPrefString());

        assertEquals(DirectStreamResolutionEnum.HD, restored.getResolution("00:11:22:33:44:55"));
        assertEquals(DirectStreamResolutionEnum.LOW, restored.getResolution("66:77:88:99:AA:BB"));
    }

    @Test
    public void cameraWithoutAChoiceUsesAutoMode() {
        // Entries are separated by semicolons and written as key=value. The well-formed entry
        // reads as HIGH, while the entry without "=" and the non-numeric value are skipped instead
        // of failing the whole parse.
        VideoResolutionMap map = new VideoResolutionMap("00:11:22:33:44:55=2;broken;66:77=x");
        assertEquals(DirectStreamResolutionEnum.HIGH, map.getResolution("00:11:22:33:44:55"));
        assertEquals(DirectStreamResolutionEnum.UNKNOWN, map.getResolution("66:77"));
        assertEquals(DirectStreamResolutionEnum.UNKNOWN, map.getResolution(null));

        map.clearResolutionSetting("00:11:22:33:44:55");
        assertEquals(DirectStreamResolutionEnum.UNKNOWN, map.getResolution("00:11:22:33:44:55"));
        // After the only valid choice is cleared, the written string is empty.
        assertEquals("", map.toPrefString());
    }
}
