/*
 * Checks the arming enums, the two parsers for the options each arming state allows or refuses,
 * and the ArmingUtils rules that combine states and options. parserFor prepares an XML pull parser
 * on the root element, and each parser turns it into a list with one entry per arming state. The
 * refused combinations from one parser feed ArmingUtils.isValidOption. The other tests call
 * ArmingUtils directly to derive the state sent for a set of options and to turn an option set
 * into a string and back.
 */
package com.lorvirio.alarmmobile.android.feature.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Xml;

import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateEnum;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateWithInvalidArmingOptions;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateWithValidArmingOptions;
import com.lorvirio.alarmmobile.android.feature.security.util.ArmingUtils;
import com.lorvirio.alarmmobile.android.feature.security.webservice.parser.ArmingStateWithInvalidOptionsListParser;
import com.lorvirio.alarmmobile.android.feature.security.webservice.parser.ArmingStateWithValidOptionsListParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;

/**
 * The arming states a partition can be put in, the options valid with each, and the combinations
 * the panel refuses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArmingRulesTest {

    /**
     * Each parser here expects to start on the root element, so nextTag skips the document start
     * before parsing.
     */
    private static XmlPullParser parserFor(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        parser.nextTag();
        return parser;
    }

    @Test
    public void stateCodesRoundTripAndUnknownCodesReadAsUnknown() {
        // Every state must map to its code and back, so two states sharing a code would fail here.
        for (ArmingStateEnum state : ArmingStateEnum.values()) {
            assertEquals(state, ArmingStateEnum.fromInt(state.getValue()));
        }
        // An unmapped code reads as UNKNOWN rather than throwing.
        assertEquals(ArmingStateEnum.UNKNOWN, ArmingStateEnum.fromInt(99));
        assertEquals(ArmingOptionEnum.SILENT_ARMING, ArmingOptionEnum.fromInt(ArmingOptionEnum.SILENT_ARMING.getValue()));
    }

    @Test
    public void partitionOptionsPerStateAreParsed() throws Exception {
        // The first state lists two options with explicit selected flags. The second lists one
        // option with no flag at all, which the parser must accept.
        ArrayList<ArmingStateWithValidArmingOptions> valid = new ArmingStateWithValidOptionsListParser().parse(parserFor(
                "<aswvol><aswvo as=\"2\"><aowsl><aows ao=\"2\" is=\"true\"/><aows ao=\"3\" is=\"false\"/></aowsl></aswvo>"
                        + "<aswvo as=\"3\"><aowsl><aows ao=\"1\"/></aowsl></aswvo></aswvol>"));
        assertEquals(2, valid.size());
        assertEquals(ArmingStateEnum.ARM_STAY, valid.get(0).getArmingState());
        assertEquals(EnumSet.of(ArmingOptionEnum.NO_ENTRY_DELAY, ArmingOptionEnum.SILENT_ARMING), valid.get(0).getArmingOptions());
        // Index 0 is the first listed option, which carries the true selected flag.
        assertTrue(valid.get(0).getArmingOptionsWithState().get(0).isSelected());
        assertEquals(EnumSet.of(ArmingOptionEnum.BYPASS), valid.get(1).getArmingOptions());
    }

    @Test
    public void invalidCombinationsAreRefused() throws Exception {
        // One refused combination for the stay state: two option codes joined by a semicolon.
        ArrayList<ArmingStateWithInvalidArmingOptions> invalid = new ArmingStateWithInvalidOptionsListParser().parse(parserFor(
                "<aswiol><aswio as=\"2\"><iaol><iao ao=\"2;3\"/></iaol></aswio></aswiol>"));
        assertEquals(ArmingStateEnum.ARM_STAY, invalid.get(0).getArmingState());
        // Adding silent arming to a selection that holds no entry delay forms the refused pair, so
        // the option is reported invalid.
        assertFalse(ArmingUtils.isValidOption(invalid.get(0).getInvalidOptions(),
                EnumSet.of(ArmingOptionEnum.NO_ENTRY_DELAY), ArmingOptionEnum.SILENT_ARMING));
        // No entry delay on its own is only part of the refused pair, so it stays valid.
        assertTrue(ArmingUtils.isValidOption(invalid.get(0).getInvalidOptions(), EnumSet.of(ArmingOptionEnum.NO_ENTRY_DELAY)));
    }

    @Test
    public void nightArmingTurnsStayOrAwayIntoNightButNeverDisarm() {
        // Bypass rides along to show that another option does not block the switch to night.
        HashSet<ArmingOptionEnum> night = new HashSet<>(Arrays.asList(ArmingOptionEnum.NIGHT_ARMING, ArmingOptionEnum.BYPASS));
        assertEquals(ArmingStateEnum.ARM_NIGHT, ArmingUtils.getDesiredStateForStateAndOptions(ArmingStateEnum.ARM_AWAY, night));
        assertEquals(ArmingStateEnum.ARM_NIGHT, ArmingUtils.getDesiredStateForStateAndOptions(ArmingStateEnum.ARM_STAY, night));
        // Disarm ignores the night option.
        assertEquals(ArmingStateEnum.DISARM, ArmingUtils.getDesiredStateForStateAndOptions(ArmingStateEnum.DISARM, night));
        // Without night arming, the requested state is kept as given.
        assertEquals(ArmingStateEnum.ARM_STAY, ArmingUtils.getDesiredStateForStateAndOptions(ArmingStateEnum.ARM_STAY, EnumSet.of(ArmingOptionEnum.SILENT_ARMING)));
    }

    @Test
    public void optionsAreSentAsCodesAndReadBack() {
        HashSet<ArmingOptionEnum> options = new HashSet<>(Arrays.asList(ArmingOptionEnum.NO_ENTRY_DELAY, ArmingOptionEnum.SILENT_ARMING));
        // The string format is left to ArmingUtils; only the round trip back to an equal set is
        // checked.
        String sent = ArmingUtils.serializeArmingOptionsToString(options);
        assertEquals(options, ArmingUtils.deserializeArmingOptionsFromString(sent));
        // An empty string gives an empty set rather than an error.
        assertTrue(ArmingUtils.deserializeArmingOptionsFromString("").isEmpty());
    }
}
