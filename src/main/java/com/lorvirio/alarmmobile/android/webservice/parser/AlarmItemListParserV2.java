package com.lorvirio.alarmmobile.android.webservice.parser;

/**
 * The newer "arail" form of the active alarm list, whose items are "arai" elements.
 */
public class AlarmItemListParserV2 extends AlarmItemListParser
{
    public AlarmItemListParserV2()
    {
        super("arai");
    }
}
