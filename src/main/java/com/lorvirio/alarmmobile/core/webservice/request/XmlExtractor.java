/*
 * Wraps a server response stream, gunzipping it unless told otherwise, builds an XmlPullParser
 * over it and hands the parser to the request's doParseXml to produce the typed result. One parser
 * factory is created when the class loads and is shared by every instance, but each call gets its
 * own parser. In debug builds, when the request asks for it, the whole body is first read into
 * memory and logged, and the parser then reads that copy instead of the stream.
 */
package com.lorvirio.alarmmobile.core.webservice.request;

import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * A class that performs actions on an xml response.
 *
 */
public class XmlExtractor<T> {

    /**
     * Shared factory, created once
     */
    private static XmlPullParserFactory sParserFactory;
    static {
        // If the factory cannot be created, class initialisation fails, so every later use of
        // XmlExtractor fails as well.
        try {
            sParserFactory = XmlPullParserFactory.newInstance();
        } catch (XmlPullParserException xmlE) {
            throw new IllegalStateException("Could not create a factory");
        }
    }

    /**
     * Defaults to true, so the one-argument constructor treats every body as gzip-compressed.
     */
    private boolean mIsZipped = true;
    private final BaseRequest<T> mRequest;

    public XmlExtractor(final BaseRequest<T> request) {
        mRequest = request;
    }

    public XmlExtractor(final BaseRequest<T> request, final boolean isZipped){
        this(request);
        mIsZipped = isZipped;
    }

    /**
     * Extract a response from a request and an input stream
     *
     * @param stream The server's response
     * @return A parsed object obtained from the input stream
     * @throws XmlPullParserException
     * @throws IOException
     */
    public T doExtractResponse(final InputStream stream) throws XmlPullParserException, IOException {
        // GZIPInputStream reads the gzip header in its constructor, so a body that is not gzip
        // fails here with an IOException before any parsing starts.
        final InputStream inputStream = mIsZipped ? new GZIPInputStream(stream) : stream;
        final XmlPullParser parser = createXmlPullParser(inputStream, mRequest.getBuildConfigHelper(), mRequest.shouldLogResponse());

        return mRequest.doParseXml(parser);
    }

    private XmlPullParser createXmlPullParser(final InputStream stream, final BuildConfigHelper buildConfigHelper, final boolean shouldLog) {
        XmlPullParser parser;
        try {
            parser = sParserFactory.newPullParser();

            // Logging has to consume the stream to the end, so the parser can no longer read the
            // original stream; it is fed the buffered text instead.
            if(buildConfigHelper.isDebug() && shouldLog) {
                final InputStreamReader reader = new InputStreamReader(stream, Charset.forName("UTF-8"));
                final BufferedReader bufferedReader = new BufferedReader(reader);
                final StringBuilder str = new StringBuilder();
                int c;
                do {
                    c = bufferedReader.read();
                    // read() returns -1 at end of stream, so only non-negative values are
                    // characters to keep.
                    if(c >= 0) {
                        str.append((char)c);
                    }
                } while(c >= 0);

                stream.close();
                reader.close();
                bufferedReader.close();
                BaseLogger.i(str.toString());

                parser.setInput(new StringReader(str.toString()));
            } else {
                parser.setInput(stream, "UTF-8");
            }
        } catch(XmlPullParserException | IOException e) {
            // Failures while creating the parser or reading the body reach the caller as an
            // unchecked IllegalArgumentException with no message or cause, not as the checked
            // exceptions that doExtractResponse declares.
            throw new IllegalArgumentException();
        }

        return parser;
    }
}
