/*
 * Checks the order the water card's list builder gives sensors and sump pumps, whether its adapter
 * items mark a status as important, and how one water-sensor XML element is read. The devices are
 * anonymous presentables from device(). Their issue and unknown flags follow the status order they
 * are given. ids() reduces a result to its ids, so an order can be compared as one string.
 */
package com.lorvirio.alarmmobile.android.feature.water;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Xml;

import com.lorvirio.alarmmobile.android.feature.water.businessobject.WaterStatusOrderEnum;
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterStatusDevicePresentable;
import com.lorvirio.alarmmobile.android.feature.water.util.WaterStatusDeviceListBuilder;
import com.lorvirio.alarmmobile.android.feature.water.webservice.parser.WaterSensorItemParser;
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterSensorItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The water card lists leaks and pump problems first, then malfunctioning and unknown devices,
 * then the dry sensors and running pumps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WaterStatusRulesTest {

    /**
     * Only the id, status order and malfunction vary; isInIssueStatus is true only for
     * SENSOR_ACTIVATED and isInUnknownStatus only for SENSOR_UNKNOWN, so no pump status counts as
     * an issue or unknown here.
     */
    private static WaterStatusDevicePresentable device(final int id, final WaterStatusOrderEnum order, final boolean malfunction) {
        return new WaterStatusDevicePresentable() {
            @Override public int getId() { return id; }
            @Override public int getIcon() { return 0; }
            @Override public String getDeviceDescription() { return "device " + id; }
            @Override public String getDeviceStatusDescription() { return order.name(); }
            @Override public int getDeviceStatusColor() { return 0; }
            @Override public boolean isInMalfunction() { return malfunction; }
            @Override public boolean isInIssueStatus() { return order == WaterStatusOrderEnum.SENSOR_ACTIVATED; }
            @Override public boolean isInUnknownStatus() { return order == WaterStatusOrderEnum.SENSOR_UNKNOWN; }
            @Override public WaterStatusOrderEnum getStatusOrder() { return order; }
        };
    }

    /**
     * Keeps only the ids, in list order, so that Arrays.toString of the result shows the order in
     * a failure message.
     */
    private static int[] ids(List<WaterStatusDevicePresentable> devices) {
        int[] ids = new int[devices.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = devices.get(i).getId();
        }
        return ids;
    }

    @Test
    public void leaksComeBeforePumpIssuesAndDrySensorsLast() {
        List<WaterStatusDevicePresentable> sensors = Arrays.asList(
                device(1, WaterStatusOrderEnum.SENSOR_DRY, false),
                device(2, WaterStatusOrderEnum.SENSOR_ACTIVATED, false),
                device(3, WaterStatusOrderEnum.SENSOR_UNKNOWN, false));
        List<WaterStatusDevicePresentable> pumps = Arrays.asList(
                device(10, WaterStatusOrderEnum.SUMP_PUMP_NORMAL_OPERATION, false),
                device(11, WaterStatusOrderEnum.SUMP_PUMP_PUMP_NOT_RUNNING, false));

        // Sensors and pumps go in as two lists, and the builder returns a single merged list.
        List<WaterStatusDevicePresentable> ordered = WaterStatusDeviceListBuilder.INSTANCE.buildPresentables(sensors, pumps);

        // Trace: activated sensor 2, pump-not-running 11, unknown sensor 3, dry sensor 1, then
        // normal pump 10, so the merge interleaves the two lists by status instead of keeping
        // sensors ahead of pumps.
        assertEquals(Arrays.toString(new int[]{2, 11, 3, 1, 10}), Arrays.toString(ids(ordered)));
        // The first item, the leak, is flagged important; the fourth, the dry sensor, is not.
        assertEquals(true, WaterStatusDeviceListBuilder.INSTANCE.buildAdapterItems(ordered).get(0).isPrimaryStatusImportant());
        assertEquals(false, WaterStatusDeviceListBuilder.INSTANCE.buildAdapterItems(ordered).get(3).isPrimaryStatusImportant());
    }

    @Test
    public void withTheSameStatusMalfunctioningDevicesComeFirst() {
        List<WaterStatusDevicePresentable> sensors = Arrays.asList(
                device(1, WaterStatusOrderEnum.SENSOR_DRY, false),
                device(2, WaterStatusOrderEnum.SENSOR_DRY, true));

        // Both sensors share SENSOR_DRY, so the malfunction flag alone puts 2 ahead of 1, against
        // their input order.
        List<WaterStatusDevicePresentable> ordered = WaterStatusDeviceListBuilder.INSTANCE.buildPresentables(sensors, Collections.emptyList());

        assertEquals(Arrays.toString(new int[]{2, 1}), Arrays.toString(ids(ordered)));
    }

    @Test
    public void waterSensorLeakAndMalfunctionAreRead() throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        // wid, wn, ws and malf feed the asserted fields; cid is present but not checked.
        parser.setInput(new StringReader("<wsi wid=\"5\" cid=\"9\" wn=\"Basement\" ws=\"3\" malf=\"true\"/>"));
        // Moves the parser onto the wsi start tag before the item parser reads its attributes.
        parser.nextTag();

        WaterSensorItem sensor = new WaterSensorItemParser().parse(parser);

        assertEquals(5, sensor.getItemId());
        assertEquals("Basement", sensor.getItemName());
        assertEquals(3, sensor.getItemStatus());
        // The malf attribute text "true" is read as boolean true.
        assertTrue(sensor.getInMalfunction());
    }
}
