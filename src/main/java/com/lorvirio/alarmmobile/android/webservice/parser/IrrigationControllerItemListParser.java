/*
 * Collects irrigation controllers along with the zones and schedules inside each one. The list
 * parser hands each controller element to IrrigationControllerItemParser, which reads the
 * controller's attributes and then walks its direct children. For "zl" it starts a nested
 * ListParser with IrrigationZoneItemParser, and for "sl" one with IrrigationScheduleItemParser;
 * those two read their items from attributes only.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.IrrigationControllerItem;
import com.lorvirio.alarmmobile.android.webservice.response.IrrigationScheduleItem;
import com.lorvirio.alarmmobile.android.webservice.response.IrrigationZoneItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Collects irrigation controllers ("ici" unless the caller names another element). A controller
 * carries "id", "cid", "name", "cs" status, "nut" next update time (ms), "srd"/"rde"/"srddo"/"rdet"
 * rain delay, "ssa"/"sae"/"sap" seasonal adjustment, "ssmz", "zts" zone to show; children "zl"
 * (zones "z": "zid", "zn", "icw", "lwd", "wbt", "wet") and "sl" (schedules "s": "sid", "sn", "sc",
 * "iscw").
 */
public class IrrigationControllerItemListParser extends ListParser<IrrigationControllerItem>
{
    public IrrigationControllerItemListParser()
    {
        // Uses "ici", the controller element name inside the "icl" list of the irrigation details
        // answer.
        this("ici");
    }

    /**
     * Only the element name varies; every instance uses the same kind of controller item parser.
     */
    public IrrigationControllerItemListParser(String listElementName)
    {
        super(listElementName, new IrrigationControllerItemParser());
    }

    private static class IrrigationControllerItemParser extends BaseParser<IrrigationControllerItem>
    {
        @Override
        protected IrrigationControllerItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException
        {
            // All attributes are read before next() moves off the controller's start tag, since
            // attributes are only available there.
            IrrigationControllerItem item = new IrrigationControllerItem();
            item.setId(getInteger(parser, "id", 0));
            item.setCustomerId(getInteger(parser, "cid", 0));
            item.setName(getString(parser, "name", ""));
            item.setControllerStatus(getInteger(parser, "cs", 0));
            // "nut" is read as a long, since a time in milliseconds does not fit in an int; when
            // absent it is 0.
            item.setNextUpdateTime(getLong(parser, "nut", 0));
            item.setSupportsRainDelay(getBoolean(parser, "srd", false));
            item.setRainDelayEnabled(getBoolean(parser, "rde", false));
            item.setShowRainDelayDaysOnly(getBoolean(parser, "srddo", false));
            // The rain delay end time falls back to null rather than an empty string, so an absent
            // end time reads as null.
            item.setRainDelayEndTimeUtc(getString(parser, "rdet", null));
            item.setSupportsSeasonalAdjustment(getBoolean(parser, "ssa", false));
            item.setSeasonalAdjustmentEnabled(getBoolean(parser, "sae", false));
            item.setSeasonalAdjustmentPercentage(getInteger(parser, "sap", 0));
            item.setSupportsStartMultipleZones(getBoolean(parser, "ssmz", false));
            // A missing "zts" gives -1, unlike the other integers here, which fall back to 0.
            item.setZoneToShow(getInteger(parser, "zts", -1));

            final int depth = parser.getDepth();
            int event = parser.next();
            while (event != XmlPullParser.END_DOCUMENT && !(event == XmlPullParser.END_TAG && parser.getDepth() == depth))
            {
                // Only direct children of the controller are dispatched. The loop ends at the
                // controller's own end tag (same depth) or at the end of the document, and a
                // repeated "zl" or "sl" replaces the earlier list.
                if (event == XmlPullParser.START_TAG && parser.getDepth() == depth + 1)
                {
                    if ("zl".equals(parser.getName()))
                    {
                        item.setZones(new ListParser<>("z", new IrrigationZoneItemParser()).parse(parser));
                    }
                    else if ("sl".equals(parser.getName()))
                    {
                        item.setSchedules(new ListParser<>("s", new IrrigationScheduleItemParser()).parse(parser));
                    }
                }
                event = parser.next();
            }
            return item;
        }
    }

    private static class IrrigationZoneItemParser extends BaseParser<IrrigationZoneItem>
    {
        @Override
        protected IrrigationZoneItem doParse(XmlPullParser parser)
        {
            // Zone times fall back to null when absent, while the id and the duration fall back to
            // 0.
            IrrigationZoneItem zone = new IrrigationZoneItem();
            zone.setZoneId(getInteger(parser, "zid", 0));
            zone.setZoneName(getString(parser, "zn", ""));
            zone.setIsCurrentlyWatering(getBoolean(parser, "icw", false));
            zone.setLastWateringDuration(getInteger(parser, "lwd", 0));
            zone.setWaterBeginTimeUtc(getString(parser, "wbt", null));
            zone.setWaterEndTimeUtc(getString(parser, "wet", null));
            return zone;
        }
    }

    private static class IrrigationScheduleItemParser extends BaseParser<IrrigationScheduleItem>
    {
        @Override
        protected IrrigationScheduleItem doParse(XmlPullParser parser)
        {
            IrrigationScheduleItem schedule = new IrrigationScheduleItem();
            // The schedule id is kept as a string, with an empty string when absent.
            schedule.setScheduleId(getString(parser, "sid", ""));
            schedule.setScheduleName(getString(parser, "sn", ""));
            schedule.setSupportsCommands(getBoolean(parser, "sc", false));
            schedule.setIsScheduleCurrentlyWatering(getBoolean(parser, "iscw", false));
            return schedule;
        }
    }
}
