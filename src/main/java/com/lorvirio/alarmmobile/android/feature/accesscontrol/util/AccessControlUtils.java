/*
 * Answers access-control questions from two sources: the reader-id sets held by a passed
 * UberPollingManager, and the account's permissions. Each account helper builds its own
 * MultiSystemAccessManager and runs a callback that checks the doors-write and write permissions
 * through the PermissionsManager it is handed. The three account helpers cover three of the four
 * combinations of those two checks, so an account with doors-write but not write matches none of
 * them. getDesiredReaderStateIncludingBuzzOpen merges both polling sets into one state value.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.util;

import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.permission.AccessControlDoorsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.permission.AccessControlWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.manager.UberPollingManager;

import java.util.HashSet;
import java.util.Set;

public class AccessControlUtils {

    /**
     * Retrieves all ids of readers being polled, including those polled for a buzz open
     */
    public static Set<Integer> getPollingIds(UberPollingManager pollingManager) {
        // A set merges the two id collections, so a reader polled both ways appears once. The
        // result is a new HashSet, so callers can change it without touching the manager's
        // collections.
        Set<Integer> pollingIds = new HashSet<>();
        pollingIds.addAll(pollingManager.getPollingReaderIds());
        pollingIds.addAll(pollingManager.getPollingBuzzOpenReaderIds());

        return pollingIds;
    }

    /**
     * Whether the reader is being polled for a buzz open
     */
    public static boolean isPollingForBuzzOpen(UberPollingManager pollingManager, int readerId) {
        // True only if the id is in the buzz-open set; a reader found only in getPollingReaderIds
        // gives false.
        return pollingManager.getPollingBuzzOpenReaderIds().contains(readerId);
    }

    public static boolean isBuzzOpenOnlyAccount() {
        MultiSystemAccessManager multiSystemAccessManager = new MultiSystemAccessManager();
        // The callback returns Object, so its autoboxed boolean is cast back to Boolean here and
        // unboxed on return.
        return (Boolean) multiSystemAccessManager.execWithPermissionsManager(new MultiSystemAccessManager.ManagerCallback() {
            @Override
            public Object execute(PermissionsManager manager) {
                boolean hasWritePermission = new AccessControlDoorsWritePermissionChecker().hasSufficientPermissions(manager);
                boolean hasBuzzOpenPermission = new AccessControlWritePermissionChecker().hasSufficientPermissions(manager);

                // Example: doors-write false and write true gives true; any other pair gives
                // false.
                return !hasWritePermission && hasBuzzOpenPermission;
            }
        });
    }

    public static boolean isFullAccessAccount() {
        MultiSystemAccessManager multiSystemAccessManager = new MultiSystemAccessManager();
        return (Boolean) multiSystemAccessManager.execWithPermissionsManager(new MultiSystemAccessManager.ManagerCallback() {
            @Override
            public Object execute(PermissionsManager manager) {
                boolean hasWritePermission = new AccessControlDoorsWritePermissionChecker().hasSufficientPermissions(manager);
                boolean hasBuzzOpenPermission = new AccessControlWritePermissionChecker().hasSufficientPermissions(manager);

                // Both checks must pass; failing either one gives false.
                return hasWritePermission && hasBuzzOpenPermission;
            }
        });
    }

    public static boolean isReadOnlyAccount() {
        MultiSystemAccessManager multiSystemAccessManager = new MultiSystemAccessManager();
        return (Boolean) multiSystemAccessManager.execWithPermissionsManager(new MultiSystemAccessManager.ManagerCallback() {
            @Override
            public Object execute(PermissionsManager manager) {
                boolean hasWritePermission = new AccessControlDoorsWritePermissionChecker().hasSufficientPermissions(manager);
                boolean hasBuzzOpenPermission = new AccessControlWritePermissionChecker().hasSufficientPermissions(manager);

                // Both checks must fail; passing either one gives false.
                return !hasWritePermission && !hasBuzzOpenPermission;
            }
        });
    }

    /**
     * Example: desired state 0 with the reader in the buzz-open set returns 3523. A nonzero
     * desired state is returned unchanged even while a buzz open is polling.
     */
    public static Integer getDesiredReaderStateIncludingBuzzOpen(UberPollingManager manager, int readerId ) {
        Integer desiredState = manager.getDesiredReaderState(readerId);
        // With no desired state, a pending buzz open is reported as state 3523
        if (desiredState == 0 && isPollingForBuzzOpen(manager, readerId)) {
            desiredState = 3523;
        }
        return desiredState;
    }
}
