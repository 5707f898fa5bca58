/*
 * Holds one message item for an upsell offer, replaced through the setter.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.android.feature.eventmessage.businessobject.BaseMessageItem;

/**
 * Answer to GetUpsellOfferDetails: the offer's header, body and image.
 */
public class GetUpsellOfferDetailsResponse extends BaseResponse
{
    /**
     * Starts as a new, empty item, so callers get a non-null item even before the setter runs.
     */
    private BaseMessageItem mUpsellOfferItem = new BaseMessageItem();

    public BaseMessageItem getUpsellOfferItem()
    {
        return mUpsellOfferItem;
    }

    public void setUpsellOfferItem(BaseMessageItem upsellOfferItem)
    {
        mUpsellOfferItem = upsellOfferItem;
    }
}
