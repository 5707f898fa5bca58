/*
 * Checks that launcher shortcuts survive a round trip. Each shortcut object builds its launcher
 * intent, ShortcutUtils reads that intent back into a shortcut of the same subtype, and
 * ShortcutPreferencesAdapter stores and reloads a list of shortcuts for a set of customer ids. The
 * tests run under Robolectric, so the application context and Intent extras behave as they do on a
 * device. Each test builds its own shortcuts, so no state passes between them.
 */
package com.lorvirio.alarmmobile.android.feature.launchershortcuts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.LockShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.SecurityShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.ShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.common.ShortcutUtils;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.database.ShortcutPreferencesAdapter;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * A launcher shortcut's intent carries what the shortcut does, so the same command is rebuilt when
 * the user taps it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortcutsRulesTest {

    @Test
    public void armingShortcutIsRebuiltFromItsLauncherIntent() {
        // Customer 12, partition 3 and the away state with one option are the values the rebuilt
        // shortcut is checked against below. The two trailing nulls are passed as given.
        SecurityShortcutDetails shortcut = new SecurityShortcutDetails(ApplicationProvider.getApplicationContext(), 12, 0, "",
                3, "Home Armed Away", ArmingStateEnum.ARM_AWAY, EnumSet.of(ArmingOptionEnum.NO_ENTRY_DELAY), null, null);
        Intent intent = shortcut.getShortcutIntent(ApplicationProvider.getApplicationContext());

        // The -1 default tells a missing extra apart from a real code. A security shortcut is
        // expected to carry 2, while the lock shortcut in the next test carries 7.
        assertEquals(2, intent.getIntExtra("ACTIVITY_TO_LAUNCH", -1));
        ShortcutDetails rebuilt = ShortcutUtils.getShortcutDetailsFromIntent(intent);
        assertTrue(rebuilt instanceof SecurityShortcutDetails);
        SecurityShortcutDetails security = (SecurityShortcutDetails) rebuilt;
        // The id is compared with the original's rather than with a literal, so the check holds
        // however the id is derived.
        assertEquals(shortcut.getId(), security.getId());
        assertEquals(12, security.getCustomerId());
        assertEquals(3, security.getPartitionId());
        // The command type comes back as an int and goes through ArmingStateEnum.fromInt before
        // the comparison, so the stored code must map back to ARM_AWAY.
        assertEquals(ArmingStateEnum.ARM_AWAY, ArmingStateEnum.fromInt(security.getCommandType()));
        assertEquals(EnumSet.of(ArmingOptionEnum.NO_ENTRY_DELAY), security.getSelectedArmingOptions());
    }

    @Test
    public void lockShortcutKeepsDeviceAndStateAndOtherIntentsAreNoShortcut() {
        // Device 44 and desired state 3 are the values read back below.
        LockShortcutDetails unlock = new LockShortcutDetails(ApplicationProvider.getApplicationContext(), 12, 0, "", 44, "Front", 3);
        Intent intent = unlock.getShortcutIntent(ApplicationProvider.getApplicationContext());

        // The cast relies on the intent being rebuilt as the lock subtype; any other result would
        // throw ClassCastException here.
        LockShortcutDetails rebuilt = (LockShortcutDetails) ShortcutUtils.getShortcutDetailsFromIntent(intent);
        assertEquals(44, rebuilt.getOpenCloseDeviceId());
        assertEquals(3, rebuilt.getOpenCloseDeviceDesiredState());
        assertEquals(7, intent.getIntExtra("ACTIVITY_TO_LAUNCH", -1));
        // An intent with no shortcut extras yields null rather than a default shortcut.
        assertNull(ShortcutUtils.getShortcutDetailsFromIntent(new Intent()));
    }
    @Test
    public void savedShortcutsKeepTheirTypesWhenSavedAgain() {
        Context context = ApplicationProvider.getApplicationContext();
        ShortcutPreferencesAdapter adapter = new ShortcutPreferencesAdapter(context);
        Set<Integer> customers = Collections.singleton(12);
        // Lock first, then security, both for customer 12, so the read-back list can be checked by
        // position and by type.
        adapter.saveShortcuts(customers, new ArrayList<ShortcutDetails>(Arrays.asList(
                new LockShortcutDetails(context, 12, 0, "", 44, "Front", 3),
                new SecurityShortcutDetails(context, 12, 0, "", 3, "Home Armed Away", ArmingStateEnum.ARM_AWAY,
                        EnumSet.noneOf(ArmingOptionEnum.class), null, null))));
        // ticking one more shortcut saves the list as it was read
        adapter.saveShortcuts(customers, adapter.getShortcuts(customers));

        // After the second save the list must still hold both entries in their original order,
        // with their subtype-specific fields intact. A cast failure here would mean a subtype was
        // lost.
        ArrayList<ShortcutDetails> read = adapter.getShortcuts(customers);
        assertEquals(44, ((LockShortcutDetails) read.get(0)).getOpenCloseDeviceId());
        assertEquals(3, ((SecurityShortcutDetails) read.get(1)).getPartitionId());
        assertEquals(ArmingStateEnum.ARM_AWAY, ArmingStateEnum.fromInt(((SecurityShortcutDetails) read.get(1)).getCommandType()));
    }
}
