/*
 * Hands out the caregiver feature's helper objects through plain factory methods, so callers can
 * get permission checkers and utility helpers from one place instead of constructing them
 * directly. Nothing is cached or shared: each call builds and returns a fresh instance, so two
 * calls never yield the same object and no state links the results.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.permission.AmbientManageReceiversPermissionChecker
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.permission.MpersPermissionChecker
import com.lorvirio.alarmmobile.android.feature.ambient.core.pemissions.AmbientPermissionsChecker

class CareGiverInjectorUtils {

    fun provideAmbientManageReceiversPermissionChecker(): AmbientManageReceiversPermissionChecker {
        return AmbientManageReceiversPermissionChecker()
    }

    fun provideMpersPermissionChecker(): MpersPermissionChecker {
        return MpersPermissionChecker()
    }

    fun provideAmbientPermissionChecker(): AmbientPermissionsChecker {
        return AmbientPermissionsChecker()
    }

    fun provideAddCareRecipientBottomSheetHelper(): AddCareRecipientBottomSheetHelper {
        return AddCareRecipientBottomSheetHelper()
    }

    fun provideAmbientCardItemUtils(): AmbientCardItemUtils {
        return AmbientCardItemUtils()
    }

    fun provideAmbientCareGiverUtils(): AmbientCareGiverUtils {
        return AmbientCareGiverUtils()
    }

}
