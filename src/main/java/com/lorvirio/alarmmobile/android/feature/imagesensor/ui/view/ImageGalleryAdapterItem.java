/*
 * Wraps one EventHistoryItem for the image gallery and formats its parsed event date through
 * StringUtils, using the caller's Context.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.ui.view;

import android.content.Context;

import com.lorvirio.alarmmobile.android.util.StringUtils;
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem;

public class ImageGalleryAdapterItem {

    // region Member Variables
    private final EventHistoryItem mEventHistoryItem;

    // endregion

    public ImageGalleryAdapterItem(EventHistoryItem eventHistoryItem) {

        mEventHistoryItem = eventHistoryItem;
    }

    public String getEventDateFormatted(Context context) {
        // Passes the parsed date as epoch milliseconds from Date.getTime().
        return StringUtils.getImageSensorGalleryDateFormatted(context, mEventHistoryItem.getEventDateParsed().getTime());
    }

    public EventHistoryItem getEventHistoryItem() {
        return mEventHistoryItem;
    }

}
