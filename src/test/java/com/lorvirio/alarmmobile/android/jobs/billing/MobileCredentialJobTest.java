package com.lorvirio.alarmmobile.android.jobs.billing;

import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.requestCount;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.waitForRequest;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.waitForText;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;

import com.lorvirio.alarmmobile.android.feature.auth.applinks.AppLinksActivity;
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity;
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.MobileCredentialsActivity;
import com.lorvirio.alarmmobile.android.testing.AndroidKeyStoreStandIn;
import com.lorvirio.alarmmobile.android.testing.StandInSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import optional.WaveLynxNfcService;

/** Mobile credential: the badge link opens the Wallet with the account's badge, and a door reader reads it. */
@RunWith(RobolectricTestRunner.class)
public class MobileCredentialJobTest {

    @BeforeClass
    public static void start() throws Exception {
        AndroidKeyStoreStandIn.install();
        StandInSession.startServer();
    }

    @AfterClass
    public static void stop() {
        StandInSession.stopServer();
    }

    @Test
    public void badgeLinkShowsTheBadgeInTheWalletAndAnNfcReaderReadsIt() throws Exception {
        StandInSession.startWorkManager();
        // the phone: Bluetooth and location on, location allowed (the badge is offered to readers over BLE)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Counted before the link opens, so the authentication request it triggers is matched.
        int since = requestCount();
        String link = StandInSession.server().getBaseUrl() + "/web/deep-redirect/MobileCredential?authToken=badge-2001";
        AppLinksActivity links = Robolectric.buildActivity(AppLinksActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        // The intent LoginActivity is built from is the one AppLinksActivity started.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(links).getNextStartedActivity()).setup().get();
        Intent[] started = new Intent[1];
        // Login hands off asynchronously; the one-slot array keeps the intent it found outside the
        // lambda.
        assertTrue(idleUntil(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null));
        assertEquals(MobileCredentialsActivity.class.getName(), started[0].getComponent().getClassName());

        MobileCredentialsActivity wallet = Robolectric.buildActivity(MobileCredentialsActivity.class, started[0]).setup().get();
        // The link's authToken query value is what the wallet sends as RequestToken.
        assertEquals("badge-2001", waitForRequest("MobileCredentialAuthentication", since).get("RequestToken"));
        waitForText(wallet, "Dana Demo");

        // a door's NFC reader selects the credential and reads its payload (the account's "c3d4")
        WaveLynxNfcService nfc = Robolectric.setupService(WaveLynxNfcService.class);
        // 0x90 0x00 is the ISO 7816 success status word, here the whole reply to the select
        // command.
        assertArrayEquals(new byte[] {(byte) 0x90, 0x00}, nfc.processCommandApdu(new byte[] {0x00, (byte) 0xA4, 0x04, 0x00}, null));
        // The read returns the payload bytes C3 D4 followed by the same success status.
        assertArrayEquals(new byte[] {(byte) 0xC3, (byte) 0xD4, (byte) 0x90, 0x00},
                nfc.processCommandApdu(new byte[] {(byte) 0x80, (byte) 0xCA, 0x00, 0x00}, null));
    }
}
