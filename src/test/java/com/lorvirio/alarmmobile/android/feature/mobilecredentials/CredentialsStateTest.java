/*
 * Checks how CredentialsStateManager picks the screen state and how TroubleshootInfoRepositoryImpl
 * builds its status line. The manager receives a settings repository and three suppliers for the
 * NFC, Bluetooth and location states, and the helpers below build each from fixed values so a test
 * can state every input in one call. getCurrentState reduces those inputs to one
 * CredentialsAppState. The last test passes such a manager to the troubleshoot repository, whose
 * line starts with the transport that manager picks.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials;

import static org.junit.Assert.assertEquals;

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.datasource.TroubleshootInfoDatasource;
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.repository.TroubleshootInfoRepositoryImpl;
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.CredentialsStateManager;
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.CredentialInfo;
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.ReaderCommunicationInfo;
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.BluetoothState;
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.CredentialsAppState;
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.LocationState;
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.NfcState;
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.CredentialsSettingsRepository;

import org.junit.Test;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Which state the credential screen shows, from the stored credential and the phone's NFC,
 * Bluetooth and location settings.
 */
public class CredentialsStateTest {

    /**
     * Fake settings that return a fixed credential, which may be null, and a fixed NFC preference.
     * saveCredential discards its argument, so nothing a test saves is read back.
     */
    private static CredentialsSettingsRepository settings(final CredentialInfo credential, final boolean preferNfc) {
        return new CredentialsSettingsRepository() {
            @Override
            public boolean preferNfc() {
                return preferNfc;
            }

            @Override
            public CredentialInfo getCredential() {
                return credential;
            }

            @Override
            public void saveCredential(CredentialInfo credentialInfo) {
            }
        };
    }

    /**
     * Builds a fresh manager on each call, with lambdas returning the given states, and returns
     * its computed state.
     */
    private static CredentialsAppState state(CredentialsSettingsRepository settings, NfcState nfc, BluetoothState bt, LocationState location) {
        return new CredentialsStateManager(settings, () -> nfc, () -> bt, () -> location).getCurrentState();
    }

    @Test
    public void noRadioOrNoCredentialComesFirst() {
        // With neither NFC nor Bluetooth supported, the app is unsupported even though a
        // credential is stored and location is granted, so support is checked before the
        // credential.
        assertEquals(CredentialsAppState.APPLICATION_NOT_SUPPORTED, state(settings(new CredentialInfo(1), false),
                NfcState.NFC_NOT_SUPPORTED, BluetoothState.BT_NOT_SUPPORTED, LocationState.LOCATION_PERMISSION_GRANTED));
        // A null credential gives CREDENTIALS_NOT_FOUND even with every radio available.
        assertEquals(CredentialsAppState.CREDENTIALS_NOT_FOUND, state(settings(null, false),
                NfcState.NFC_AVAILABLE, BluetoothState.BT_AVAILABLE, LocationState.LOCATION_PERMISSION_GRANTED));
    }

    @Test
    public void bluetoothNeedsLocationAndNfcIsUsedWhenPreferred() {
        // With preferNfc false, Bluetooth is the transport. Each of the three asserts changes one
        // input from the all-available case.
        CredentialsSettingsRepository bt = settings(new CredentialInfo(1), false);
        assertEquals(CredentialsAppState.APPLICATION_ACTIVE_USING_BT,
                state(bt, NfcState.NFC_AVAILABLE, BluetoothState.BT_AVAILABLE, LocationState.LOCATION_PERMISSION_GRANTED));
        // Bluetooth also needs the location permission, and denying it alone is enough to require
        // action.
        assertEquals(CredentialsAppState.ACTION_REQUIRED_LOCATION_PERMISSION_NOT_GRANTED,
                state(bt, NfcState.NFC_AVAILABLE, BluetoothState.BT_AVAILABLE, LocationState.LOCATION_PERMISSION_DENIED));
        assertEquals(CredentialsAppState.ACTION_REQUIRED_BT_DISABLED,
                state(bt, NfcState.NFC_AVAILABLE, BluetoothState.BT_NOT_ENABLED, LocationState.LOCATION_PERMISSION_GRANTED));

        // With preferNfc true, NFC works with Bluetooth and location both off. A disabled NFC asks
        // for NFC even while Bluetooth is available, so the state does not fall back to Bluetooth.
        CredentialsSettingsRepository nfc = settings(new CredentialInfo(1), true);
        assertEquals(CredentialsAppState.APPLICATION_ACTIVE_USING_NFC,
                state(nfc, NfcState.NFC_AVAILABLE, BluetoothState.BT_NOT_ENABLED, LocationState.LOCATION_NOT_ENABLED));
        assertEquals(CredentialsAppState.ACTION_REQUIRED_NFC_DISABLED,
                state(nfc, NfcState.NFC_NOT_ENABLED, BluetoothState.BT_AVAILABLE, LocationState.LOCATION_PERMISSION_GRANTED));
    }

    /**
     * Computes the checksum fragment the repository is expected to produce: the MD5 of the UTF-8
     * bytes as 32 lower-case hex digits, of which the last four are returned. The caller
     * upper-cases the whole line.
     */
    private static String lastFourOfMd5(String value) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
        // BigInteger with signum 1 treats the digest as unsigned, and %032x pads it, so a digest
        // that starts with zero bytes still gives 32 characters.
        String hex = String.format("%032x", new BigInteger(1, digest));
        return hex.substring(hex.length() - 4);
    }

    @Test
    public void troubleshootLineShowsTransportReaderContactAndChecksum() throws Exception {
        // One-element arrays let the anonymous data source change values the test reads, since
        // captured locals must be effectively final.
        final String[] checksum = {null};
        final boolean[] communicated = {false};
        TroubleshootInfoDatasource dataSource = new TroubleshootInfoDatasource() {
            @Override
            public String read() {
                // Before anything is saved the source reports "0000", which is the checksum shown
                // in the first line.
                return checksum[0] == null ? "0000" : checksum[0];
            }

            @Override
            public void save(String value) {
                checksum[0] = value;
            }

            @Override
            public boolean readDidCommunicate() {
                return communicated[0];
            }

            @Override
            public void saveDidCommunicate(boolean didCommunicate) {
                communicated[0] = didCommunicate;
            }
        };
        // Only Bluetooth is available here, so the line is expected to start with BT.
        CredentialsStateManager bluetooth = new CredentialsStateManager(settings(new CredentialInfo(1), false),
                () -> NfcState.NFC_NOT_SUPPORTED, () -> BluetoothState.BT_AVAILABLE, () -> LocationState.LOCATION_PERMISSION_GRANTED);
        TroubleshootInfoRepositoryImpl repository = new TroubleshootInfoRepositoryImpl(dataSource, bluetooth);

        // The line joins the transport, the communicated flag as 0 and the default checksum with
        // dashes.
        assertEquals("BT-0-0000", repository.getTroubleshootInfo());

        // Saving the reader info and marking a successful contact change the flag to 1 and replace
        // the checksum with two four-digit fragments, one from the second constructor argument and
        // one from the third. The device id does not appear in the line.
        repository.saveReaderChecksum(new ReaderCommunicationInfo("dev-1", "key-material", "payload"));
        repository.markSuccessfulCommunication();
        assertEquals(("BT-1-" + lastFourOfMd5("key-material") + "-" + lastFourOfMd5("payload")).toUpperCase(),
                repository.getTroubleshootInfo());
    }
}
