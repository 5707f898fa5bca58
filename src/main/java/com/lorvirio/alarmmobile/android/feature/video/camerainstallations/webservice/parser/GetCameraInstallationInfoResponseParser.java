/*
 * Reads the camera installation info response, rooted at "scir", into a
 * GetCameraInstallationInfoResponse. parseAttributes adds the response's own attributes after the
 * superclass ones: invite token, ping address and port, encoding and encryption defaults, LED text
 * and Wi-Fi name format. parseInnerNode sends each known child list to its own parser: network,
 * access points, install commands, disallowed characters, connection info, stored credentials,
 * firmware exceptions, SSID formats and encryption settings. A flag that lives for one parse links
 * the "ccl" and "dcl" children. Because of it, when "dcl" is present the result holds its
 * characters whichever comes first.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetCameraInstallationInfoResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;
import com.lorvirio.alarmmobile.android.webservice.parser.FlagToEnumMappingListParser;
import com.lorvirio.alarmmobile.android.webservice.parser.VideoDeviceNetworkParser;
import com.lorvirio.alarmmobile.android.webservice.parser.WirelessCameraInstallCommandListParser;

import java.io.IOException;
import java.util.HashSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetCameraInstallationInfoResponseParser extends BaseResponseParser<GetCameraInstallationInfoResponse> {

    /**
     * Kept on the instance rather than in a local, so two parses running at once on one instance
     * would share it.
     */
    private boolean disallowedCharactersParsed;

    @Override
    protected GetCameraInstallationInfoResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {

        // Reset at the start of each parse so a "dcl" from an earlier response on the same
        // instance does not stop "ccl" from setting the empty set.
        disallowedCharactersParsed = false;
        GetCameraInstallationInfoResponse response = new GetCameraInstallationInfoResponse();

        parseResponse("scir", response, parser);

        return response;
    }

    @Override
    protected void parseAttributes(GetCameraInstallationInfoResponse responseObject, XmlPullParser parser)  {

        // Base attributes are read first. Those below use defaults when absent: empty strings,
        // false for double encoding and 0 for the manual encryption type.
        super.parseAttributes(responseObject, parser);
        responseObject.setInviteToken(getString(parser, "it", ""));
        responseObject.setPingIp(getString(parser, "pi", ""));
        responseObject.setPingPort(getString(parser, "pp", ""));
        responseObject.setSupportsSpecialCharactersInWiFiWithDoubleEncoding(getBoolean(parser, "sscde", false));
        responseObject.setDefaultManualEncryptionType(getInteger(parser, "dmet", 0));
        responseObject.setLedPatternText(getString(parser, "lpt", ""));
        responseObject.setDefaultWifiNameFormat(getString(parser, "dwf", ""));
    }

    @Override
    protected void parseInnerNode(String name, GetCameraInstallationInfoResponse responseObject, XmlPullParser parser) throws IOException, XmlPullParserException {

        switch (name) {
            case "snc" :
                responseObject.setVideoDeviceNetwork(new VideoDeviceNetworkParser().parse(parser));
                break;
            case "apdl":
                // Items are "apdi" elements inside the "apdl" wrapper.
                responseObject.setAccessPointDetailsList(new AccessPointDetailsListParser("apdi").parse(parser));
                break;
            case "ccl":
                responseObject.setWirelessCommands(new WirelessCameraInstallCommandListParser().parse(parser));
                // A "dcl" parsed earlier is kept, and one parsed later replaces this empty set.
                // With "ccl" but no "dcl", the set stays empty.
                if (!disallowedCharactersParsed) {
                    responseObject.setDisallowedSsidOrPasswordCharacters(new HashSet<Character>());
                }
                break;
            case "dcl":
                // The flag is set before parsing. The list is copied into a HashSet, so repeated
                // characters collapse: items '#', '#', '&' give a set of two.
                disallowedCharactersParsed = true;
                responseObject.setDisallowedSsidOrPasswordCharacters(new HashSet<>(new DisallowedCharacterListParser("dc").parse(parser)));
                break;
            case "pcil" :
                responseObject.setPotentialConnectionInfo(new PotentialConnectionInfoListParser().parse(parser));
                break;
            case "swcl" :
                responseObject.setStoredWifiCredentialsList(new StoredWifiCredentialsListParser().parse(parser));
                break;
            case "fel" :
                // Item tag "fei" sits inside the "fel" wrapper, following the same wrapper and
                // item naming as the other lists here.
                responseObject.setFirmwareExceptionList(new VideoFirmwareExceptionListParser("fei").parse(parser));
                break;
            case "usfl":
                responseObject.setUnsupportedSsidFormats(new UnwantedSsidFormatListParser().parse(parser));
                break;
            case "ecapl"://encryption algorithms
                responseObject.setEncryptionAlgorithmPropertiesList(new WirelessEncryptionAlgorithmPropertiesListParser("ecap").parse(parser));
                break;
            case "ecpl"://encryption properties
                responseObject.setEncryptionPropertiesList(new WirelessEncryptionPropertiesListParser("ecp").parse(parser));
                break;
            case "etfml"://encryption type payload mapping
                responseObject.setProvisionEnumToPayloadWildcardMap(new FlagToEnumMappingListParser("etfm").parse(parser));
                break;
            // Any other child name is passed on to the superclass version unchanged.
            default:
                super.parseInnerNode(name, responseObject, parser);
        }
    }
}
