/*
 * Builds the options of a saved-clip filter group, one SavedClipFilterOption per "fo" child, with
 * all three values passed straight to its constructor.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.SavedClipFilterOption;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Collects the "fo" options of a filter group: "foid" id, "fod" description, "idf" selected by
 * default.
 */
public class SavedClipsFiltersOptionListParser extends ListParser<SavedClipFilterOption>
{
    public SavedClipsFiltersOptionListParser()
    {
        super("fo", new BaseParser<SavedClipFilterOption>()
        {
            @Override
            protected SavedClipFilterOption doParse(XmlPullParser parser)
            {
                // The id falls back to -1 rather than 0, the description to "" and the
                // default-selected flag to false.
                return new SavedClipFilterOption(getInteger(parser, "foid", -1), getString(parser, "fod", ""),
                    getBoolean(parser, "idf", false));
            }
        });
    }
}
