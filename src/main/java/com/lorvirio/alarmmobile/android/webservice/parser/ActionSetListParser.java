/*
 * Turns each "actn" element into an ActionSet. Scalar fields come from the element's attributes;
 * then a loop walks its direct children and hands each recognised list to a dedicated list parser.
 * Lock, garage, gate, water, access-control and shade lists are parsed as plain simple actions and
 * then stamped with their device type by typed, while lights, partitions, thermostats and audio
 * zones have parsers of their own. Unknown children are passed over. A repeated list element
 * replaces the earlier one, because each case calls a setter.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.businessobject.DeviceTypeEnumForActions;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.parser.ActionAudioZoneListParser;
import com.lorvirio.alarmmobile.android.webservice.response.ActionSet;
import com.lorvirio.alarmmobile.android.webservice.response.SimpleAction;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Collects the "actn" scenes: "id", "n" name, "img" icon, "c" colour, "t" type; one child list per
 * kind of device, in the form ActionSet.serialize() writes ("lal"/"lali" locks, "gal"/"gali"
 * garages, "gaal"/"gaali" gates, "wal"/"wali" water, "acal"/"acali" access control, "sal"/"sali"
 * shades, "lial"/"liali" lights, "pal"/"pali" partitions, "tal"/"tali" thermostats, "azal"/"aazdi"
 * audio zones).
 */
public class ActionSetListParser extends ListParser<ActionSet>
{
    public ActionSetListParser()
    {
        super("actn", new ActionSetParser());
    }

    private static class ActionSetParser extends BaseParser<ActionSet>
    {
        @Override
        protected ActionSet doParse(XmlPullParser parser) throws XmlPullParserException, IOException
        {
            ActionSet actionSet = new ActionSet();
            actionSet.setActionSetId(getLong(parser, "id", 0));
            actionSet.setActionSetName(getString(parser, "n", ""));
            actionSet.setActionSetImage(getString(parser, "img", ""));
            // When "c" is missing, colour code 0 is handed to ActionSetColorEnum.fromColorEnum for
            // mapping.
            actionSet.setActionSetColorEnum(ActionSetColorEnum.fromColorEnum(getInteger(parser, "c", 0)));
            actionSet.setActionSetType(getInteger(parser, "t", 0));

            // Depth of the "actn" start tag. The loop ends only at an end tag at this same depth,
            // so the end tags of nested child lists do not stop it.
            final int depth = parser.getDepth();
            int event = parser.next();
            while (event != XmlPullParser.END_DOCUMENT && !(event == XmlPullParser.END_TAG && parser.getDepth() == depth))
            {
                // Only direct children at depth + 1 are dispatched; deeper start tags, such as
                // items inside an unknown child list, fall through and are ignored.
                if (event == XmlPullParser.START_TAG && parser.getDepth() == depth + 1)
                {
                    switch (parser.getName())
                    {
                        case "lal":
                            // A fresh list parser is created for each child and handed the same
                            // pull parser, so it reads from the current cursor position.
                            actionSet.setActionLocks(typed(new SimpleActionListParser("lali").parse(parser), DeviceTypeEnumForActions.LOCKS));
                            break;
                        case "gal":
                            actionSet.setActionGarages(typed(new SimpleActionListParser("gali").parse(parser), DeviceTypeEnumForActions.GARAGE_DOOR));
                            break;
                        case "gaal":
                            actionSet.setActionGates(typed(new SimpleActionListParser("gaali").parse(parser), DeviceTypeEnumForActions.GATE));
                            break;
                        case "wal":
                            actionSet.setActionWaters(typed(new SimpleActionListParser("wali").parse(parser), DeviceTypeEnumForActions.WATER));
                            break;
                        case "acal":
                            actionSet.setActionAccessControlDoors(typed(new SimpleActionListParser("acali").parse(parser), DeviceTypeEnumForActions.ACCESS_CONTROL_DOOR));
                            break;
                        case "sal":
                            actionSet.setActionShades(typed(new SimpleActionListParser("sali").parse(parser), DeviceTypeEnumForActions.SHADES));
                            break;
                        case "lial":
                            actionSet.setActionLights(new ActionLightListParser("liali").parse(parser));
                            break;
                        case "pal":
                            actionSet.setActionPartitions(new ActionPartitionListParser("pali").parse(parser));
                            break;
                        case "tal":
                            actionSet.setActionThermostats(new ActionThermostatListParser("tali").parse(parser));
                            break;
                        case "azal":
                            actionSet.setActionAudioZones(new ActionAudioZoneListParser("aazdi").parse(parser));
                            break;
                        default:
                            break;
                    }
                }
                // END_DOCUMENT in the loop condition ends the walk on input that never closes
                // "actn".
                event = parser.next();
            }
            return actionSet;
        }

        /**
         * Sets the type on each action in place and returns the same list, so the result can go
         * straight to the setter; an empty list comes back unchanged.
         */
        private static ArrayList<SimpleAction> typed(ArrayList<SimpleAction> actions, DeviceTypeEnumForActions deviceType)
        {
            for (SimpleAction action : actions)
            {
                action.setDeviceType(deviceType);
            }
            return actions;
        }
    }
}
