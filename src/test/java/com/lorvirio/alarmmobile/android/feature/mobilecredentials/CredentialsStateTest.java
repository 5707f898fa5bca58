package com.lorvirio.alarmmobile.android.feature.mobilecredentials;

import static org.junit.Assert.assertEquals;

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.CredentialsStateManager;
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.CredentialInfo;
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.BluetoothState;
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.CredentialsAppState;
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.LocationState;
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.NfcState;
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.CredentialsSettingsRepository;

import org.junit.Test;

/**
 * Which state the credential screen shows, from the stored credential and the phone's NFC,
 * Bluetooth and location settings.
 */
public class CredentialsStateTest {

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

    private static CredentialsAppState state(CredentialsSettingsRepository settings, NfcState nfc, BluetoothState bt, LocationState location) {
        return new CredentialsStateManager(settings, () -> nfc, () -> bt, () -> location).getCurrentState();
    }

    @Test
    public void noRadioOrNoCredentialComesFirst() {
        assertEquals(CredentialsAppState.APPLICATION_NOT_SUPPORTED, state(settings(new CredentialInfo(1), false),
                NfcState.NFC_NOT_SUPPORTED, BluetoothState.BT_NOT_SUPPORTED, LocationState.LOCATION_PERMISSION_GRANTED));
        assertEquals(CredentialsAppState.CREDENTIALS_NOT_FOUND, state(settings(null, false),
                NfcState.NFC_AVAILABLE, BluetoothState.BT_AVAILABLE, LocationState.LOCATION_PERMISSION_GRANTED));
    }

    @Test
    public void bluetoothNeedsLocationAndNfcIsUsedWhenPreferred() {
        CredentialsSettingsRepository bt = settings(new CredentialInfo(1), false);
        assertEquals(CredentialsAppState.APPLICATION_ACTIVE_USING_BT,
                state(bt, NfcState.NFC_AVAILABLE, BluetoothState.BT_AVAILABLE, LocationState.LOCATION_PERMISSION_GRANTED));
        assertEquals(CredentialsAppState.ACTION_REQUIRED_LOCATION_PERMISSION_NOT_GRANTED,
                state(bt, NfcState.NFC_AVAILABLE, BluetoothState.BT_AVAILABLE, LocationState.LOCATION_PERMISSION_DENIED));
        assertEquals(CredentialsAppState.ACTION_REQUIRED_BT_DISABLED,
                state(bt, NfcState.NFC_AVAILABLE, BluetoothState.BT_NOT_ENABLED, LocationState.LOCATION_PERMISSION_GRANTED));

        CredentialsSettingsRepository nfc = settings(new CredentialInfo(1), true);
        assertEquals(CredentialsAppState.APPLICATION_ACTIVE_USING_NFC,
                state(nfc, NfcState.NFC_AVAILABLE, BluetoothState.BT_NOT_ENABLED, LocationState.LOCATION_NOT_ENABLED));
        assertEquals(CredentialsAppState.ACTION_REQUIRED_NFC_DISABLED,
                state(nfc, NfcState.NFC_NOT_ENABLED, BluetoothState.BT_AVAILABLE, LocationState.LOCATION_PERMISSION_GRANTED));
    }
}
