/*
 * Checks permission checkers against managers built with one entry, or two in the last test.
 * Read-write passes both irrigation checks, read passes only the viewing one, and NONE or no entry
 * passes neither. The video menu accepts read on either saved clips or live video. Read on
 * notifications allows viewing but not editing. The business analytics checker needs both of its
 * permissions.
 */
package com.lorvirio.alarmmobile.android.permission;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum;
import com.lorvirio.alarmmobile.android.businessobject.PermissionValueEnum;
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager;

import org.junit.Test;

/**
 * Features are shown for read access and commands need write access; a permission stored as NONE
 * or not stored at all grants nothing.
 */
public class PermissionsCheckerTest {

    /**
     * Builds a fresh manager per case, so no grant carries over. A second permission can be added
     * afterward, as the last test does.
     */
    private static PermissionsManager with(PermissionEnum permission, PermissionValueEnum value) {
        PermissionsManager manager = new PermissionsManager();
        manager.addPermission(permission, value);
        return manager;
    }

    @Test
    public void readWriteGrantsBothReadOnlyGrantsReadNoneGrantsNothing() {
        PermissionsManager readWrite = with(PermissionEnum.VIEW_CONTROL_IRRIGATION, PermissionValueEnum.READ_WRITE);
        PermissionsManager readOnly = with(PermissionEnum.VIEW_CONTROL_IRRIGATION, PermissionValueEnum.READ);
        PermissionsManager none = with(PermissionEnum.VIEW_CONTROL_IRRIGATION, PermissionValueEnum.NONE);

        assertTrue(new IrrigationPermissionsChecker().hasSufficientPermissions(readWrite));
        assertTrue(new IrrigationRunZonesPermissionsChecker().hasSufficientPermissions(readWrite));

        assertTrue(new IrrigationPermissionsChecker().hasSufficientPermissions(readOnly));
        assertFalse(new IrrigationRunZonesPermissionsChecker().hasSufficientPermissions(readOnly));

        assertFalse(new IrrigationPermissionsChecker().hasSufficientPermissions(none));
        // An empty manager behaves like NONE: a permission that is absent grants nothing.
        assertFalse(new IrrigationPermissionsChecker().hasSufficientPermissions(new PermissionsManager()));
    }

    @Test
    public void videoMenuNeedsLiveVideoOrSavedClipsAndDeviceNotificationsNeedWriteToChange() {
        assertTrue(new VideoPermissionsChecker().hasSufficientPermissions(with(PermissionEnum.VIEW_SAVED_VIDEO_CLIPS, PermissionValueEnum.READ)));
        assertTrue(new VideoPermissionsChecker().hasSufficientPermissions(with(PermissionEnum.VIEW_LIVE_VIDEO, PermissionValueEnum.READ)));
        // An unrelated permission does not count, even at READ_WRITE.
        assertFalse(new VideoPermissionsChecker().hasSufficientPermissions(with(PermissionEnum.VIEW_ENERGY_CONSUMPTION, PermissionValueEnum.READ_WRITE)));

        PermissionsManager viewOnly = with(PermissionEnum.CAN_ENABLE_DEVICE_NOTIFICATIONS, PermissionValueEnum.READ);
        assertTrue(new FCMPermissionsChecker().canViewDeviceNotificationSettings(viewOnly));
        // READ on this permission allows viewing the settings but not changing them.
        assertFalse(new FCMPermissionsChecker().canEditDeviceNotificationSettings(viewOnly));
    }

    @Test
    public void allReadCheckerNeedsEveryPermission() {
        PermissionsManager manager = with(PermissionEnum.BUSINESS_ACTIVITY_ANALYTICS, PermissionValueEnum.READ);
        assertFalse(new VideoBAAReadPermissionChecker().hasSufficientPermissions(manager));
        // The same manager, now with both permissions, turns the result from false to true.
        manager.addPermission(PermissionEnum.VIEW_CHANGE_CAMERA_SETTINGS, PermissionValueEnum.READ);
        assertTrue(new VideoBAAReadPermissionChecker().hasSufficientPermissions(manager));
    }
}
