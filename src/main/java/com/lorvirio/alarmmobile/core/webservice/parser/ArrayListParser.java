/*
 * Collects the direct children of one element whose name matches getListElementName, parses each
 * with doParseListElement, and steps over other children and all deeper elements; null results are
 * dropped.
 */
package com.lorvirio.alarmmobile.core.webservice.parser;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the children named {@link #getListElementName()} of the current element into a list;
 * other children are stepped over.
 */
public abstract class ArrayListParser<T> extends BaseParser<ArrayList<T>> {

    protected abstract String getListElementName();

    protected abstract T doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException;

    @Override
    protected ArrayList<T> doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        ArrayList<T> list = new ArrayList<>();
        // Depth of the list element itself, since BaseParser.parse calls doParse with the parser
        // on its START_TAG.
        int depth = parser.getDepth();
        String elementName = getListElementName();
        int event = parser.next();
        while (event != XmlPullParser.END_DOCUMENT && !(event == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
            // Only direct children count: in <alerts><alert/><x/></alerts> at depth 1, alert and x
            // start at depth 2, and the loop stops on </alerts> back at depth 1.
            if (event == XmlPullParser.START_TAG && parser.getDepth() == depth + 1) {
                int childDepth = parser.getDepth();
                if (parser.getName().equals(elementName)) {
                    // The subclass may leave the parser anywhere inside the child; the loop below
                    // moves it to the child's END_TAG so the next START_TAG seen is a sibling.
                    T item = doParseListElement(parser);
                    if (item != null) {
                        list.add(item);
                    }
                }
                // Whether parsed or not, move to the child's end tag.
                while (!(parser.getEventType() == XmlPullParser.END_TAG && parser.getDepth() == childDepth)
                        && parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                    parser.next();
                }
            }
            event = parser.next();
        }
        return list;
    }
}
