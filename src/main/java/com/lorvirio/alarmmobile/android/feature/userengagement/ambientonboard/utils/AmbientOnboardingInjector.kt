/*
 * Builds the objects the ambient onboarding code depends on. Every call makes a new instance, with
 * no caching or state shared between calls, so two calls never return the same object.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.utils

import android.content.Context

import com.lorvirio.alarmmobile.android.database.FirebaseAnalyticsPreferencesAdapter
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common.AmbientCareReceiverUtils
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject.AmbientOnboardingFragmentFactory
import com.lorvirio.alarmmobile.android.permission.FCMPermissionsChecker

/**
 * Injector for dependencies in Ambient Onboard package
 */
class AmbientOnboardingInjector {

    fun provideUtils() : AmbientCareReceiverUtils {
        return AmbientCareReceiverUtils()
    }

    fun provideFragmentFactory() : AmbientOnboardingFragmentFactory {
        return AmbientOnboardingFragmentFactory()
    }

    /**
     * The declared return type is the interface, so callers are tied only to
     * IMultiSystemAccessManager and not to the class behind it.
     */
    fun provideMultiSystemAccessManager(): IMultiSystemAccessManager {
        return MultiSystemAccessManager()
    }

    fun provideFCMPermissionsChecker(): FCMPermissionsChecker {
        return FCMPermissionsChecker()
    }

    /**
     * The context is passed on unchanged, including when it is null, so any null handling is left
     * to the adapter.
     */
    fun provideFirebaseAnalyticsPrefs(context: Context?): FirebaseAnalyticsPreferencesAdapter {
        return FirebaseAnalyticsPreferencesAdapter(context)
    }
}
