package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.DigitalLockerItem;

/**
 * Collects the "dli" items of the digital locker.
 */
public class DigitalLockerItemsListParser extends ListParser<DigitalLockerItem>
{
    public DigitalLockerItemsListParser()
    {
        super("dli", new DigitalLockerItemParser());
    }
}
