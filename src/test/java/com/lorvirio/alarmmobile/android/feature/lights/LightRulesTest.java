/*
 * Checks how the light list XML is parsed into LightItem objects and when a light group offers an
 * all on/off control. The parsing test feeds a two-element document through LightItemListParser
 * and checks each item's getters. The group test changes a LightGroupItem's member lists and
 * watches shouldShowAllOnOff.
 */
package com.lorvirio.alarmmobile.android.feature.lights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Xml;

import com.lorvirio.alarmmobile.android.feature.lights.businessobject.LightGroupTypeEnum;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.parser.LightItemListParser;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightGroupItem;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Light state, level and colour as the server sends them, and the group rules of the lights screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LightRulesTest {

    @Test
    public void lightsAreReadWithLevelColourAndState() throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader("<lil><li lid=\"7\" ln=\"Porch\" los=\"true\" ll=\"40\" lcf=\"3\" hcc=\"#FFE4CE\" kp=\"50\" sd=\"true\" swl=\"true\" rph=\"255;65280\"/>"
                + "<li lid=\"8\" ln=\"Lamp\" los=\"false\" ipb=\"true\"/></lil>"));
        // nextTag moves the parser from the document start onto the root element, which is where
        // parse is expected to begin.
        parser.nextTag();

        ArrayList<LightItem> lights = new LightItemListParser().parse(parser);

        assertEquals(2, lights.size());
        // The first element carries many optional attributes and the second only a few, so
        // together they show both filled and default values.
        LightItem porch = lights.get(0);
        assertEquals(7, porch.getLightId());
        assertEquals(40, porch.getLightLevel());
        assertEquals(3, porch.getItemStatus());
        assertTrue(porch.supportsDimming());
        assertTrue(porch.supportsColorControl());
        // The semicolon-separated pair in the first element comes back as a list of two integers,
        // 255 then 65280.
        assertEquals(Arrays.asList(255, 65280), porch.getRgbPresetHistoryColors());
        // The second light, with fewer attributes, reads status 2, is a push button and has no
        // colour control.
        assertEquals(2, lights.get(1).getItemStatus());
        assertTrue(lights.get(1).isPushButton());
        assertFalse(lights.get(1).supportsColorControl());
    }

    @Test
    public void groupsOfferAllOnOffOnlyWithMoreThanOneMember() {
        LightGroupItem group = new LightGroupItem();
        group.setGroupType(LightGroupTypeEnum.DASHBOARD.getValue());
        // One light and no sub-groups make a single member, so no all on/off is offered.
        group.setLightIds(new ArrayList<>(Arrays.asList(1)));
        assertEquals(LightGroupTypeEnum.DASHBOARD, group.getGroupType());
        assertFalse(group.shouldShowAllOnOff());
        // Adding one sub-group makes two members, which is enough to show the control, so light
        // ids and group ids are counted together.
        group.setLightGroupIds(new ArrayList<>(Arrays.asList(4)));
        assertTrue(group.shouldShowAllOnOff());
    }
}
