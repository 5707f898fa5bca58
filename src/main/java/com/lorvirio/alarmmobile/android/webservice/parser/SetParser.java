/*
 * Subclasses name the element and parse one of them. doParse walks the direct children of the
 * current element and passes each matching one to doParseListElement. Non-null results go into a
 * HashSet, so duplicates are judged by the items' equals and hashCode, and parsing ends on the
 * enclosing element's end tag.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;
import java.util.HashSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Like ArrayListParser, but collects the children named getListElementName() into a set, so
 * repeated values count once.
 */
public abstract class SetParser<T> extends BaseParser<HashSet<T>>
{
    protected abstract String getListElementName();

    protected abstract T doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException;

    @Override
    protected HashSet<T> doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        final HashSet<T> set = new HashSet<>();
        final int depth = parser.getDepth();
        final String elementName = getListElementName();
        int event = parser.next();
        while (event != XmlPullParser.END_DOCUMENT && !(event == XmlPullParser.END_TAG && parser.getDepth() == depth))
        {
            if (event == XmlPullParser.START_TAG && parser.getDepth() == depth + 1)
            {
                final int childDepth = parser.getDepth();
                if (parser.getName().equals(elementName))
                {
                    final T item = doParseListElement(parser);
                    if (item != null)
                    {
                        set.add(item);
                    }
                }
                // Whatever the item parser consumed, this moves to the child's own end tag, so a
                // non-matching child is skipped along with its whole subtree. For
                // <s><i/><x><i/></x></s> with name "i", only the first i is parsed.
                while (!(parser.getEventType() == XmlPullParser.END_TAG && parser.getDepth() == childDepth)
                    && parser.getEventType() != XmlPullParser.END_DOCUMENT)
                {
                    parser.next();
                }
            }
            event = parser.next();
        }
        return set;
    }
}
