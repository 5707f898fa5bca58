package com.lorvirio.alarmmobile.core.webservice.parser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses one XML element of a server response into an object. {@link #parse(XmlPullParser)}
 * starts on the element's START_TAG (or before the document's root) and leaves the parser on the
 * element's END_TAG, so the caller's loop carries on with the next sibling.
 */
public abstract class BaseParser<T> {

    public T parse(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() == XmlPullParser.START_DOCUMENT) {
            parser.nextTag();
        }
        int depth = parser.getDepth();
        T result = doParse(parser);
        skipToEndTag(parser, depth);
        return result;
    }

    protected abstract T doParse(XmlPullParser parser) throws XmlPullParserException, IOException;

    /**
     * Moves on to the END_TAG of the element at the given depth, stepping over its children.
     */
    private static void skipToEndTag(XmlPullParser parser, int depth) throws XmlPullParserException, IOException {
        while (!(parser.getEventType() == XmlPullParser.END_TAG && parser.getDepth() == depth)
                && parser.getEventType() != XmlPullParser.END_DOCUMENT) {
            parser.next();
        }
    }

    /**
     * The attribute's text, or the default as text when it is absent (null stays null).
     */
    protected static String getAttributeValue(XmlPullParser parser, String namespace, String attributeName, Object defaultValue) {
        String value = parser.getAttributeValue(namespace, attributeName);
        if (value != null) {
            return value;
        }
        return defaultValue == null ? null : String.valueOf(defaultValue);
    }

    protected static String getString(XmlPullParser parser, String attributeName, String defaultValue) {
        String value = parser.getAttributeValue(null, attributeName);
        return value != null ? value : defaultValue;
    }

    protected static Integer getInteger(XmlPullParser parser, String attributeName, int defaultValue) {
        String value = parser.getAttributeValue(null, attributeName);
        if (value == null || value.isEmpty()) {
            return defaultValue;
        }
        try {
            return Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    protected static Long getLong(XmlPullParser parser, String attributeName, long defaultValue) {
        String value = parser.getAttributeValue(null, attributeName);
        if (value == null || value.isEmpty()) {
            return defaultValue;
        }
        try {
            return Long.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    protected static Double getDouble(XmlPullParser parser, String attributeName, double defaultValue) {
        String value = parser.getAttributeValue(null, attributeName);
        if (value == null || value.isEmpty()) {
            return defaultValue;
        }
        try {
            return Double.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * "true"/"false" in any case, or "1"/"0".
     */
    protected static Boolean getBoolean(XmlPullParser parser, String attributeName, boolean defaultValue) {
        String value = parser.getAttributeValue(null, attributeName);
        if (value == null || value.isEmpty()) {
            return defaultValue;
        }
        value = value.trim();
        if ("1".equals(value)) {
            return true;
        }
        if ("0".equals(value)) {
            return false;
        }
        return Boolean.parseBoolean(value);
    }
}
