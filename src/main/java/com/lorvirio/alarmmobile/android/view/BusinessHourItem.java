package com.lorvirio.alarmmobile.android.view;

import android.content.Context;

import com.lorvirio.alarmmobile.android.util.DrawerController;
import com.lorvirio.alarmmobile.android.util.StringUtils;
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem;

import java.util.Date;

/**
 * A history row for a business-hour event (opened or closed early or late). It takes no device
 * list and no image dialog builder.
 */
public class BusinessHourItem extends HistoryItem
{
    public BusinessHourItem(EventHistoryItem eventHistoryItem, String formattedDate, Context context, DrawerController drawerController)
    {
        super(eventHistoryItem, formattedDate, context, false, null, null, drawerController);
    }

    /**
     * How long ago the event happened, e.g. "5 minutes ago".
     */
    public String getBusinessHourRelativeTime(Date eventDate, Context context)
    {
        return StringUtils.getRelativeTime(eventDate, context.getResources());
    }
}
