package com.lorvirio.alarmmobile.android.feature.video.doorbell

import android.os.Bundle
import com.lorvirio.alarmmobile.android.database.LocalCameraSettingsManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.video.common.util.ResolutionCapabilitiesHelper
import com.lorvirio.alarmmobile.android.permission.LiveVideoWritePermissionChecker
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.videostreamer.LocalIpFinder
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

/**
 * Supplies every collaborator DoorbellStreamManagerImpl needs, so tests can swap in their own
 * instances.
 */
interface DoorbellStreamManagerDependencyProvider {
    fun provideDoorbellStreamManagerClient(
        application: AlarmApplication,
        listener: AlarmClient.AlarmClientListener
    ): DoorbellStreamManagerClient

    /**
     * Settings come from the application rather than being built here.
     */
    fun provideLocalCameraSettingsManager(application: AlarmApplication): LocalCameraSettingsManager

    /**
     * Provide MultiSystemAccessManager for use in the DoorbellStreamManagerImpl class.
     *
     * @return [IMultiSystemAccessManager]
     */
    fun provideMultiSystemAccessManager(): IMultiSystemAccessManager

    /**
     * Provide ResolutionCapabilitiesHelper for use in the DoorbellStreamManagerImpl class.
     *
     * @return [ResolutionCapabilitiesHelper]
     */
    fun provideResolutionCapabilitiesHelper(application: AlarmApplication): ResolutionCapabilitiesHelper

    /**
     * Provide [LocalIpFinder], which is necessary to establish StreamProperties for a stream session.
     *
     * @return [LocalIpFinder]
     */
    fun provideLocalIpFinder(): LocalIpFinder

    /**
     * Provide [LiveVideoWritePermissionChecker], which is necessary for Edge devices.
     *
     * @return [LiveVideoWritePermissionChecker]
     */
    fun provideLiveVideoWritePermissionChecker(): LiveVideoWritePermissionChecker

    /**
     * Supplies the bundle used to tag a stream's requests. The default implementation returns a
     * new empty one on each call.
     */
    fun provideTimestampBundle(): Bundle
}
