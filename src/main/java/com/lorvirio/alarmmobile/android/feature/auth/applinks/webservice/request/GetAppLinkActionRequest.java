/*
 * Builds a token-based web service request that asks for the app link action of one customer site
 * page, and hands the XML reply to GetAppLinkActionResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.auth.applinks.webservice.request;

import com.lorvirio.alarmmobile.android.feature.auth.applinks.webservice.parser.GetAppLinkActionResponseParser;
import com.lorvirio.alarmmobile.android.feature.auth.applinks.webservice.response.GetAppLinkActionResponse;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetAppLinkActionRequest extends BaseTokenRequest<GetAppLinkActionResponse>
{
   /**
    *
    * @param requestId Identifies the request.
    * @param customerPageEnum the customer site page enum value whose app link action is requested.
    */
   public GetAppLinkActionRequest(int requestId, String customerPageEnum)
   {
      super(requestId);

      // The value goes out as post field CustomerPageUrlEnumValue, so it is a page name string,
      // such as a CustomerSitePageEnum toString result.
      setPostData("CustomerPageUrlEnumValue", customerPageEnum);
   }

   @Override
   protected GetAppLinkActionResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
   {
      // A new parser is made per call, so no parse state carries over between replies.
      return new GetAppLinkActionResponseParser().parse(parser);
   }

   @Override
   protected String getAction()
   {
      return "GetAppLinkActionRequest";
   }

}
