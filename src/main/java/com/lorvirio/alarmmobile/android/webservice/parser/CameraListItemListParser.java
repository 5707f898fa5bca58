package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;

/**
 * Collects cameras; "cli" items unless the caller names another element (doorbells on the
 * dashboard are "docli").
 */
public class CameraListItemListParser extends ListParser<CameraListItem>
{
    public CameraListItemListParser()
    {
        this("cli");
    }

    public CameraListItemListParser(String listElementName)
    {
        super(listElementName, new CameraListItemParser(listElementName));
    }
}
