/*
 * Reads one SavedClipFilterOptionGroup by walking tags from the parser's current position to the
 * END_TAG at the starting depth. The constructor supplies the name of the group's own element,
 * whose attributes give the id, description and checkbox flag. A "fos" child is handed to
 * SavedClipsFiltersOptionListParser for the options.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.SavedClipFilterOptionGroup;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SavedClipsFiltersOptionGroupParser extends BaseParser<SavedClipFilterOptionGroup>
{
    /**
     * Compared with each start tag's name; if it is null, no name equals it and no attributes are
     * read.
     */
    private String mListElementName;

    public SavedClipsFiltersOptionGroupParser(String listElementName)
    {
        this.mListElementName = listElementName;
    }

    @Override
    protected SavedClipFilterOptionGroup doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        SavedClipFilterOptionGroup obj = new SavedClipFilterOptionGroup();

        int depth = parser.getDepth();

        while (true)
        {
            switch (parser.getEventType())
            {
                case XmlPullParser.START_TAG:
                    String infoName = parser.getName();

                    // The group-name check runs first, so if the constructor were given "fos",
                    // that child would be read as group attributes and its options would not be
                    // parsed.
                    if (infoName.equals(this.mListElementName))
                    {
                        parseAttributes(obj, parser);
                    }
                    else if (infoName.equals("fos"))
                    {
                        obj.setSavedClipFilterOptions(new SavedClipsFiltersOptionListParser().parse(parser));
                        break;
                    }

                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getDepth() == depth)
                    {
                        return obj;
                    }
            }

            parser.nextTag();
        }
    }

    protected void parseAttributes(SavedClipFilterOptionGroup obj, XmlPullParser parser) throws IOException, XmlPullParserException
    {
        obj.setGroupId(getInteger(parser, "fgid", -1));
        obj.setGroupDescription(getString(parser, "fgd", ""));
        obj.setIsCheckbox(getBoolean(parser, "icb", false));
    }
}
