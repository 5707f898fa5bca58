package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.SVRAssociatedCameraListItem;

/**
 * Collects the cameras of an SVR ("aci" items).
 */
public class AssociatedCameraListItemListParser extends ListParser<SVRAssociatedCameraListItem>
{
    public AssociatedCameraListItemListParser()
    {
        super("aci", new SVRAssociatedCameraListItemParser());
    }
}
