/*
 * Checks that both Ambient permission checkers, care giver and care receiver, reject a
 * PermissionsManager that holds only the care monitoring and care receiving permissions. Both must
 * accept the same manager once the AMBIENT permission is added to it.
 */
package com.lorvirio.alarmmobile.android.feature.ambient;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum;
import com.lorvirio.alarmmobile.android.businessobject.PermissionValueEnum;
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager;
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.permission.AmbientCareGiverPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.permissions.AmbientCareReceiverPermissionsChecker;

import org.junit.Test;

/** The Ambient screens rest on the Ambient permission, with care monitoring (giver) or care receiving (receiver). */
public class AmbientPermissionsTest {

    @Test
    public void careGiverAndReceiverNeedTheAmbientPermission() {
        PermissionsManager monitoring = new PermissionsManager();
        monitoring.addPermission(PermissionEnum.AMBIENT_CARE_MONITORING, PermissionValueEnum.READ_WRITE);
        monitoring.addPermission(PermissionEnum.AMBIENT_CARE_RECEIVING, PermissionValueEnum.READ_WRITE);
        // Even with READ_WRITE on both role permissions, neither checker passes while AMBIENT is
        // absent.
        assertFalse(new AmbientCareGiverPermissionChecker().hasSufficientPermissions(monitoring));
        assertFalse(new AmbientCareReceiverPermissionsChecker().hasSufficientPermissions(monitoring));

        // Only READ is granted on AMBIENT. Read access alone is therefore expected to satisfy both
        // checkers, on the same manager object that already holds the two role permissions.
        monitoring.addPermission(PermissionEnum.AMBIENT, PermissionValueEnum.READ);
        assertTrue(new AmbientCareGiverPermissionChecker().hasSufficientPermissions(monitoring));
        assertTrue(new AmbientCareReceiverPermissionsChecker().hasSufficientPermissions(monitoring));
    }
}
