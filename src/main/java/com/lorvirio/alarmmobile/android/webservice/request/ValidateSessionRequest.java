/*
 * Builds a request that posts no fields of its own and only asks whether the session is still
 * valid. Its reply is parsed by an anonymous BaseResponseParser into an anonymous BaseResponse, so
 * only the common response fields are read.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Checks that the session is still valid; the answer's token status does the work (an expired
 * session logs the user out, a seamless login renews it).
 */
public class ValidateSessionRequest extends BaseTokenRequest<BaseResponse>
{
    public ValidateSessionRequest(int customerId)
    {
        super(customerId);
    }

    @Override
    protected String getAction()
    {
        return "ValidateSession";
    }

    @Override
    protected BaseResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // No dedicated parser class exists for this action, so an anonymous subclass supplies
        // doParse, and parse drives it.
        return new BaseResponseParser<BaseResponse>()
        {
            @Override
            protected BaseResponse doParse(XmlPullParser pullParser) throws XmlPullParserException, IOException
            {
                // The anonymous subclass only overrides shouldCacheResponse to return false,
                // marking this answer as one not to be cached, so a later check does not reuse an
                // old session result.
                BaseResponse response = new BaseResponse()
                {
                    @Override
                    public boolean shouldCacheResponse()
                    {
                        return false;
                    }
                };
                // parseResponse reads the common fields under the root tag "vsr" into the response
                // object, which is then returned as is.
                parseResponse("vsr", response, pullParser);
                return response;
            }
        }.parse(parser);
    }
}
