/*
 * Checks, under Robolectric so the platform XML pull parser is available, how camera-installation
 * data is read. The camera's answers are key=value pairs split by ';' and newlines, and they go
 * through CommandResponseParser. The server's XML lists go through two list parsers, fed by the
 * xml helper. Each test builds its own input and parser, so the tests share no state.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Xml;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.NetworkDeviceTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PostInstallationStepTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.StoredWifiCredentials;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WifiNetworkListItem;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionAlgorithmProperties;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps.PostInstallationStepWrapper;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.CommandResponseParser;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser.PostInstallationStepsListParser;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser.StoredWifiCredentialsListParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reading what the server and the camera say while a camera is installed over its access point.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraInstallationCommandsTest {

    /**
     * Wraps literal XML text in the platform pull parser without advancing it, so each list parser
     * is handed the parser at the start of the document rather than on the root tag.
     */
    private static XmlPullParser xml(String text) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(text));
        return parser;
    }

    @Test
    public void siteSurveyNetworksGetTheEncryptionTheServerListed() {
        // The map keys are lower case and the survey text is upper case; the assertSame checks
        // below pass only if the parser resolves "WPA2PSK" and "AES" to these very objects.
        WirelessEncryptionProperties wpa2 = new WirelessEncryptionProperties();
        wpa2.setSiteSurveyIdentifier("WPA2PSK");
        WirelessEncryptionAlgorithmProperties aes = new WirelessEncryptionAlgorithmProperties();
        aes.setSiteSurveyIdentifier("AES");
        Map<String, WirelessEncryptionProperties> encryptions = new HashMap<>();
        encryptions.put("wpa2psk", wpa2);
        Map<String, WirelessEncryptionAlgorithmProperties> algorithms = new HashMap<>();
        algorithms.put("aes", aes);

        // The ADC camera type supplies a response parser built around these two lookup maps.
        CommandResponseParser parser = CameraTypeEnum.ADC.getCommandResponseParser(encryptions, algorithms);
        // Line one is complete, line two has no ssid, and line three has a non-numeric signal and
        // a security value that is in neither map.
        List<WifiNetworkListItem> networks = parser.parseWifiNetworkList(
                "ssid=Home;signal=80;security=WPA2PSK;cipher=AES\n"
                        + "signal=10;security=NONE\n"
                        + "ssid=Guest;signal=x;security=OPEN");

        // The line without an ssid is dropped, so only Home and Guest remain, in input order.
        assertEquals(2, networks.size());
        assertEquals("Home", networks.get(0).getWifiName());
        assertEquals(80, networks.get(0).getNetworkStrength());
        assertSame(wpa2, networks.get(0).getEncryption());
        assertSame(aes, networks.get(0).getEncryptionAlgorithm());
        assertEquals("Guest", networks.get(1).getWifiName());
        // signal=x is not a number and reads as 0 instead of failing the whole list.
        assertEquals(0, networks.get(1).getNetworkStrength());
        // OPEN has no entry in the encryption map, so the network is kept with null encryption.
        assertNull(networks.get(1).getEncryption());
    }

    @Test
    public void firmwareAndMacAddressAreReadFromTheCameraAnswer() {
        // Empty maps are enough here, since firmware and MAC reading use no encryption lookup.
        CommandResponseParser parser = new CommandResponseParser(new HashMap<>(), new HashMap<>());

        // The firmware key sits before a ';' and the mac key sits after a newline, so both
        // separators are checked in one answer.
        assertEquals("2.1.7", parser.parseFirmwareVersion("model=X;firmware=2.1.7\nmac=00:11:22:33:44:55"));
        assertEquals("00:11:22:33:44:55", parser.parseMacAddress("model=X;firmware=2.1.7\nmac=00:11:22:33:44:55"));
        // A null answer gives an empty string, not null and not an exception.
        assertEquals("", parser.parseMacAddress(null));
    }

    @Test
    public void storedNetworksKeepTheDevicesAlreadyOnThem() throws Exception {
        // The first entry carries every attribute and two nested doni names; the second has only
        // ssid and ndt and no donl element.
        XmlPullParser parser = xml("<swcl>"
                + "<swc ssid=\"Home\" ep=\"c2VjcmV0\" et=\"3\" at=\"2\" ndt=\"1\"><donl><doni dn=\"Porch\"/><doni dn=\"Garage\"/></donl></swc>"
                + "<swc ssid=\"Office\" ndt=\"2\"/>"
                + "</swcl>");

        List<StoredWifiCredentials> stored = new StoredWifiCredentialsListParser().parse(parser);

        assertEquals(2, stored.size());
        StoredWifiCredentials home = stored.get(0);
        assertEquals("Home", home.getSsid());
        // The encrypted password is kept exactly as sent, and et and at are kept as raw integers.
        assertEquals("c2VjcmV0", home.getEncryptedPassword());
        assertEquals(3, home.getEncryptionType());
        assertEquals(2, home.getAlgorithmType());
        // ndt 1 maps to SMART_GATEWAY and ndt 2 to ROUTER.
        assertEquals(NetworkDeviceTypeEnum.SMART_GATEWAY, home.getNetworkDeviceType());
        assertEquals(2, home.getDeviceNamesOnNetwork().size());
        // The doni names keep their document order, so Garage is second.
        assertEquals("Garage", home.getDeviceNamesOnNetwork().get(1));
        assertEquals(NetworkDeviceTypeEnum.ROUTER, stored.get(1).getNetworkDeviceType());
        // An entry without donl gets an empty names list, not null.
        assertTrue(stored.get(1).getDeviceNamesOnNetwork().isEmpty());
    }

    @Test
    public void postInstallationStepsKeepTheirTypeAndOrder() throws Exception {
        XmlPullParser parser = xml("<pis><pisi t=\"5\"/><pisi t=\"7\" il=\"img.png\" tx=\"Mount it\" ti=\"Tip\"/><pisi t=\"99\"/></pis>");

        // The constructor is given the same root tag name that the XML uses.
        List<PostInstallationStepWrapper> steps = new PostInstallationStepsListParser("pis").parse(parser);

        assertEquals(3, steps.size());
        // t 5 maps to DoorbellNotification and t 7 maps to SimpleTextImage, whose tx and ti become
        // text and title.
        assertEquals(PostInstallationStepTypeEnum.DoorbellNotification, steps.get(0).getPostInstallationStepType());
        assertEquals(PostInstallationStepTypeEnum.SimpleTextImage, steps.get(1).getPostInstallationStepType());
        assertEquals("Mount it", steps.get(1).getText());
        assertEquals("Tip", steps.get(1).getTitle());
        // An unrecognised t of 99 becomes Unknown instead of being skipped, so all three steps
        // stay in input order.
        assertEquals(PostInstallationStepTypeEnum.Unknown, steps.get(2).getPostInstallationStepType());
    }
}
