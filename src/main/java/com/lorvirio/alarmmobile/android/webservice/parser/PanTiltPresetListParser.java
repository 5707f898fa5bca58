package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.PanTiltPreset;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Collects the pan/tilt presets of a camera: "p" items, with "n" the preset name and "ie" whether
 * it is an enhanced-mode preset.
 */
public class PanTiltPresetListParser extends ListParser<PanTiltPreset>
{
    public PanTiltPresetListParser()
    {
        this("p");
    }

    protected PanTiltPresetListParser(String listElementName)
    {
        super(listElementName, new BaseParser<PanTiltPreset>()
        {
            @Override
            protected PanTiltPreset doParse(XmlPullParser parser)
            {
                PanTiltPreset preset = new PanTiltPreset(null);
                preset.setMainText(getString(parser, "n", ""));
                preset.setEnhancedPreset(getBoolean(parser, "ie", false));
                return preset;
            }
        });
    }
}
