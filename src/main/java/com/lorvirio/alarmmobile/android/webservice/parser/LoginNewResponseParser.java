/*
 * Reads the "lnr" login response: doParse passes the root name and a new response to the inherited
 * parseResponse. This class adds its own fields by overriding the attribute hook and the
 * child-node hook, and each override hands everything it doesn't handle to the base class. That
 * way the attributes and nodes common to login responses are still filled.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.automaticcallerid.webservices.parser.CallerIDPhoneMappingListParser;
import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.parser.EnterprisePropertiesParser;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.webservice.parser.NewUserSetupDataParser;
import com.lorvirio.alarmmobile.android.webservice.response.LoginNewResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the "lnr" login response; it holds what the "slnr" seamless login response holds, and
 * the seamless login token "slt".
 */
public class LoginNewResponseParser extends BaseLoginResponseParser<LoginNewResponse>
{
    @Override
    protected LoginNewResponse doParse(XmlPullParser pullParser) throws XmlPullParserException, IOException
    {
        LoginNewResponse response = new LoginNewResponse();
        parseResponse("lnr", response, pullParser);
        return response;
    }

    @Override
    protected void parseInnerNode(String nodeName, LoginNewResponse response, XmlPullParser pullParser)
        throws IOException, XmlPullParserException
    {
        // Each known child name gets a fresh sub-parser positioned on that child; any other name
        // falls through to the base class rather than being dropped here.
        switch (nodeName)
        {
            case "ep":
                response.setEnterpriseProperties((new EnterprisePropertiesParser()).parse(pullParser));
                break;

            case "cli":
                response.setCustomerLoginInfo((new CustomerLoginInfoParser()).parse(pullParser));
                break;

            case "cpl":
                response.setCustomerPermissions((new CustomerPermissionItemListParser()).parse(pullParser));
                break;

            case "nusd":
                response.setNewUserSetupData((new NewUserSetupDataParser()).parse(pullParser));
                break;

            case "pgdl":
                response.setPushGeoDevices((new PushGeoDeviceItemListParser()).parse(pullParser));
                break;

            case "cidma":
                response.setCallerIDPhoneMapping(new CallerIDPhoneMappingListParser().parse(pullParser));
                break;

            default:
                super.parseInnerNode(nodeName, response, pullParser);
        }
    }

    @Override
    protected void parseAttributes(LoginNewResponse response, XmlPullParser pullParser)
    {
        // super runs first, so the shared login attributes are set before the three that belong to
        // this response.
        super.parseAttributes(response, pullParser);
        response.setDefaultCustomerId(getInteger(pullParser, "dcid", -1));
        // The fallback for "asu" is null, unlike the empty string for "slt", so an absent setup
        // URL is kept apart from an empty one; "dcid" falls back to -1.
        response.setAccountSetupUrl(getString(pullParser, "asu", null));
        response.setSeamlessLoginToken(getString(pullParser, "slt", ""));
    }
}
