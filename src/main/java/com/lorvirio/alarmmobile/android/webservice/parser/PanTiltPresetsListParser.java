package com.lorvirio.alarmmobile.android.webservice.parser;

/**
 * The older form of a camera's preset list, whose items are "ptp" elements.
 */
public class PanTiltPresetsListParser extends PanTiltPresetListParser
{
    public PanTiltPresetsListParser()
    {
        super("ptp");
    }
}
