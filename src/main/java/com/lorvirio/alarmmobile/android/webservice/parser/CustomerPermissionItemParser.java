/*
 * Reads one customer element into a CustomerPermissionItem built in a single constructor call.
 * Attributes are gathered into locals first, then the direct "pil" and "cdl" children are parsed
 * into lists, and all values are passed together once the element's end tag is reached.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.optional.apptentive.businessobject.CustomData;
import com.lorvirio.alarmmobile.android.feature.optional.apptentive.webservice.CustomDataListParser;
import com.lorvirio.alarmmobile.android.webservice.response.CustomerPermissionItem;
import com.lorvirio.alarmmobile.android.webservice.response.PermissionItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * One customer the user may act for: "cid", "ud" unit description, "utz" time zone, "ct" customer
 * token, "du" distance unit, "pl" permissions loaded, "ic" commercial; children "pil" (the
 * permissions, "p" items) and "cdl" (custom data).
 */
public class CustomerPermissionItemParser extends BaseParser<CustomerPermissionItem>
{
    @Override
    protected CustomerPermissionItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        final int customerId = getInteger(parser, "cid", 0);
        final String unitDescription = getString(parser, "ud", "");
        final String timeZone = getString(parser, "utz", "");
        // Only the customer token falls back to null when absent; the other strings fall back to
        // an empty string.
        final String customerToken = getString(parser, "ct", null);
        final int distanceUnit = getInteger(parser, "du", 0);
        final boolean permissionsLoaded = getBoolean(parser, "pl", false);
        final boolean isCommercial = getBoolean(parser, "ic", false);
        // Both lists start empty, so a customer with no "pil" or "cdl" child still gets non-null
        // empty lists. A repeated child replaces the earlier list rather than adding to it.
        List<PermissionItem> permissions = new ArrayList<>();
        List<CustomData> customData = new ArrayList<>();

        final int depth = parser.getDepth();
        int event = parser.next();
        while (event != XmlPullParser.END_DOCUMENT && !(event == XmlPullParser.END_TAG && parser.getDepth() == depth))
        {
            // Children are matched only one level below the customer element, so elements with the
            // same names inside deeper nodes are skipped.
            if (event == XmlPullParser.START_TAG && parser.getDepth() == depth + 1)
            {
                if ("pil".equals(parser.getName()))
                {
                    permissions = new PermissionItemListParser().parse(parser);
                }
                else if ("cdl".equals(parser.getName()))
                {
                    customData = new CustomDataListParser().parse(parser);
                }
            }
            event = parser.next();
        }

        return new CustomerPermissionItem(customerId, unitDescription, timeZone, permissions, customerToken,
            distanceUnit, permissionsLoaded, isCommercial, customData);
    }
}
