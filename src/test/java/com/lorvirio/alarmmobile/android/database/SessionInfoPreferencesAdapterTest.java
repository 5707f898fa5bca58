/*
 * Exercises SessionInfoPreferencesAdapter against the Robolectric application's preferences.
 * Several adapter instances are built on one context, and each reads what the others wrote, so a
 * fresh instance acts as an app restart. The last test also runs SessionInfoRestorationManager
 * over a value encrypted with Encryptor and checks that it comes back as a plain customer id.
 */
package com.lorvirio.alarmmobile.android.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.lorvirio.alarmmobile.android.util.Encryptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The session survives a restart in its preference file, logging out clears it, the passcode is
 * never stored in plain text, and values left encrypted by older versions are restored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionInfoPreferencesAdapterTest {

    private Context mContext;

    @Before
    public void setUp() {
        // The context is fetched anew for each test, before any adapter is built.
        mContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void sessionValuesAreKeptAcrossInstancesAndClearedOnLogout() {
        SessionInfoPreferencesAdapter adapter = new SessionInfoPreferencesAdapter(mContext);
        // On an empty store, the customer id reads as -1 and the token reads as "".
        assertEquals(-1, adapter.getCustomerId());
        assertEquals("", adapter.getSeamlessLoginToken());

        adapter.setCustomerId(42);
        adapter.setSeamlessLoginToken("token-1");
        adapter.setDashboardPosition(3.5f);
        adapter.setGeoFenceIsEnabled(true);

        // A second instance reads the same values, which shows they were written to storage and
        // not just held in the first object.
        SessionInfoPreferencesAdapter restarted = new SessionInfoPreferencesAdapter(mContext);
        assertEquals(42, restarted.getCustomerId());
        assertEquals("token-1", restarted.getSeamlessLoginToken());
        assertEquals(3.5f, restarted.getDashboardPosition(), 0f);
        assertTrue(restarted.getGeoFenceIsEnabled());

        // The values are cleared through one instance and checked through the other, proving both
        // share one store.
        restarted.clearSeamlessLoginToken();
        restarted.clearCustomerId();
        assertEquals("", adapter.getSeamlessLoginToken());
        assertEquals(-1, adapter.getCustomerId());
    }

    @Test
    public void passcodeIsStoredEncryptedAndReadBack() throws Exception {
        SessionInfoPreferencesAdapter adapter = new SessionInfoPreferencesAdapter(mContext);
        assertEquals("", adapter.getPasscode());

        adapter.setPasscode("1234");

        // Every stored key is scanned, so the plain passcode must not appear under any key name.
        for (String key : adapter.getKeySet()) {
            assertNotEquals("1234", adapter.getString(key, null));
        }
        // A fresh instance returns "1234", so the value is decrypted on read and not cached from
        // the setter.
        assertEquals("1234", new SessionInfoPreferencesAdapter(mContext).getPasscode());
    }

    @Test
    public void valuesLeftEncryptedByAnOlderVersionAreRestored() {
        SessionInfoPreferencesAdapter adapter = new SessionInfoPreferencesAdapter(mContext);
        Encryptor encryptor = new Encryptor(mContext);
        // An encrypted "77" is written straight under the customer-id string key, as an older
        // version would have left it.
        adapter.putString("SESSION_INFO_CUSTOMER_ID_KEY_STR", encryptor.encrypt("77"));
        // A one-element array lets the anonymous listener set a flag that the test can read
        // afterwards.
        final boolean[] succeeded = {false};
        SessionRestorationFailureListener listener = new SessionRestorationFailureListener() {
            @Override
            public void onSessionRestorationAttempt() {
            }

            @Override
            public void onSessionRestorationSuccess() {
                succeeded[0] = true;
            }

            @Override
            public void onSessionRestorationFailure(Exception e) {
            }
        };

        new SessionInfoRestorationManager(mContext, listener, adapter, encryptor).attemptToRestoreSessionInfoPreferences();

        assertTrue(succeeded[0]);
        // Restoration decrypts the string and stores it so getCustomerId returns the int 77.
        assertEquals(77, adapter.getCustomerId());
        // The flag is reset so the second pass proves that an already converted value does not
        // report success again.
        succeeded[0] = false;
        new SessionInfoRestorationManager(mContext, listener, adapter, encryptor).attemptToRestoreSessionInfoPreferences();
        assertFalse("nothing is left to restore", succeeded[0]);
    }
}
