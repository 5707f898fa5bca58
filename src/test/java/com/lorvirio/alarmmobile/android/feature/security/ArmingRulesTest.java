package com.lorvirio.alarmmobile.android.feature.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Xml;

import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateEnum;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateWithValidArmingOptions;
import com.lorvirio.alarmmobile.android.feature.security.webservice.parser.ArmingStateWithValidOptionsListParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.EnumSet;

/**
 * The arming states a partition can be put in and the options valid with each.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArmingRulesTest {

    private static XmlPullParser parserFor(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        parser.nextTag();
        return parser;
    }

    @Test
    public void stateCodesRoundTripAndUnknownCodesReadAsUnknown() {
        for (ArmingStateEnum state : ArmingStateEnum.values()) {
            assertEquals(state, ArmingStateEnum.fromInt(state.getValue()));
        }
        assertEquals(ArmingStateEnum.UNKNOWN, ArmingStateEnum.fromInt(99));
        assertEquals(ArmingOptionEnum.SILENT_ARMING, ArmingOptionEnum.fromInt(ArmingOptionEnum.SILENT_ARMING.getValue()));
    }

    @Test
    public void partitionOptionsPerStateAreParsed() throws Exception {
        ArrayList<ArmingStateWithValidArmingOptions> valid = new ArmingStateWithValidOptionsListParser().parse(parserFor(
                "<aswvol><aswvo as=\"2\"><aowsl><aows ao=\"2\" is=\"true\"/><aows ao=\"3\" is=\"false\"/></aowsl></aswvo>"
                        + "<aswvo as=\"3\"><aowsl><aows ao=\"1\"/></aowsl></aswvo></aswvol>"));
        assertEquals(2, valid.size());
        assertEquals(ArmingStateEnum.ARM_STAY, valid.get(0).getArmingState());
        assertEquals(EnumSet.of(ArmingOptionEnum.NO_ENTRY_DELAY, ArmingOptionEnum.SILENT_ARMING), valid.get(0).getArmingOptions());
        assertTrue(valid.get(0).getArmingOptionsWithState().get(0).isSelected());
        assertEquals(EnumSet.of(ArmingOptionEnum.BYPASS), valid.get(1).getArmingOptions());

    }
}
