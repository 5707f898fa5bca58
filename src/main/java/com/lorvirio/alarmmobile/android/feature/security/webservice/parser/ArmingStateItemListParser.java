/*
 * Parses arming state entries into ArmingStateItem objects. Required numeric attributes give the
 * ids, arming state and command status. Nested child lists are then dispatched by tag name to
 * dedicated parsers until the entry's own end tag is reached. The entry element name defaults to
 * "asi" and can be changed through the constructor.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.commandtimeout.businessobject.CancelableCommandStatusEnum;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateEnum;
import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.parser.SmartArmingStateModelParser;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.android.webservice.parser.AlarmItemListParser;
import com.lorvirio.alarmmobile.android.webservice.parser.AlarmItemListParserV2;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ArmingStateItemListParser extends ArrayListParser<ArmingStateItem>
{
    /**
     * Element name that identifies each list entry for the ArrayListParser base.
     */
    private String mListElementName;

    public ArmingStateItemListParser()
    {
        this("asi");
    }

    /**
     * Lets the same entry parsing be reused under a different element name.
     */
    public ArmingStateItemListParser(String listElementName)
    {
        mListElementName = listElementName;
    }

    @Override
    protected String getListElementName()
    {
        return mListElementName;
    }

    @Override
    protected ArmingStateItem doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        ArmingStateItem item = new ArmingStateItem();

        // Each numeric attribute is required: if one is absent, getAttributeValue returns null and
        // Integer.parseInt throws NumberFormatException.
        item.setId(Integer.parseInt(parser.getAttributeValue(null, "p")));
        item.setCustomerId(Integer.parseInt(parser.getAttributeValue(null, "cid")));
        item.setDeviceId(Integer.parseInt(parser.getAttributeValue(null, "did")));
        // The partition name is kept as a raw string and may be null.
        item.setPartitionName(parser.getAttributeValue(null, "pn"));
        item.setArmingState(ArmingStateEnum.fromInt(Integer.parseInt(parser.getAttributeValue(null, "as"))));
        item.setCommandStatus(CancelableCommandStatusEnum.fromInt(Integer.parseInt(parser.getAttributeValue(null, "ccs"))));

        // parse all nodes inside this one
        int currentDepth = parser.getDepth();

        // nextTag skips whitespace and throws if it meets non-whitespace text between tags.
        int event_type = parser.nextTag();

        while (true)
        {
            // Start tags not listed below are ignored, and the loop simply continues stepping
            // through the input.
            if (event_type == XmlPullParser.START_TAG)
            {
                if (parser.getName().equals("aswvol"))
                {
                    item.setArmingStatesWithValidOptions(new ArmingStateWithValidOptionsListParser().parse(parser));
                }
                else if (parser.getName().equals("aswiol"))
                {
                    item.setArmingStatesWithInvalidOptions(new ArmingStateWithInvalidOptionsListParser().parse(parser));
                }
                else if (parser.getName().equals("ail"))
                {
                    // Both "ail" and "arail" fill the alarm items, each with its own parser; if
                    // both appear, the one that comes later overwrites the earlier result.
                    item.setAlarmItems(new AlarmItemListParser().parse(parser));
                }
                else if (parser.getName().equals("asbl"))
                {
                    item.setArmingStateBypassList(new ArmingStateBypassListParser().parse(parser));
                }
                else if (parser.getName().equals("arail"))
                {
                    item.setAlarmItems(new AlarmItemListParserV2().parse(parser));
                }
                else if (parser.getName().equals("sasm"))
                {
                    item.setSmartArmingStateModel(new SmartArmingStateModelParser().parse(parser));
                }
            }
            else if (event_type == XmlPullParser.END_TAG && currentDepth == parser.getDepth())
            {
                // Reached the end tag of this element.
                break;
            }
            event_type = parser.nextTag();
        }

        return item;
    }
}
