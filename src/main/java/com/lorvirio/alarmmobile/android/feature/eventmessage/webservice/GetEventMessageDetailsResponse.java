/*
 * Holds the event message read from a details reply.
 */
package com.lorvirio.alarmmobile.android.feature.eventmessage.webservice;

import com.lorvirio.alarmmobile.android.feature.eventmessage.businessobject.BaseMessageItem;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

/**
 * A dealer event message with its picture.
 */
public class GetEventMessageDetailsResponse extends BaseResponse {
    /**
     * Stays null until set, unlike the item's own fields, which start empty.
     */
    private BaseMessageItem mEventMessageItem;

    public BaseMessageItem getEventMessageItem() {
        return mEventMessageItem;
    }

    public void setEventMessageItem(BaseMessageItem eventMessageItem) {
        mEventMessageItem = eventMessageItem;
    }
}
