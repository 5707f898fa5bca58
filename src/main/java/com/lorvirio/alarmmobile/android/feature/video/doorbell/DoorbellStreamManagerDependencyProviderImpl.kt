package com.lorvirio.alarmmobile.android.feature.video.doorbell

import android.os.Bundle
import com.lorvirio.alarmmobile.android.database.LocalCameraSettingsManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.video.common.util.ResolutionCapabilitiesHelper
import com.lorvirio.alarmmobile.android.permission.LiveVideoWritePermissionChecker
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.videostreamer.LocalIpFinder
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

/**
 * The factory falls back to this provider when it is given none.
 */
class DoorbellStreamManagerDependencyProviderImpl : DoorbellStreamManagerDependencyProvider {

    /**
     * The client sends through the application's shared request processor. Responses reach the
     * given listener.
     */
    override fun provideDoorbellStreamManagerClient(
        application: AlarmApplication,
        alarmClientListener: AlarmClient.AlarmClientListener
    ): DoorbellStreamManagerClient = DoorbellStreamManagerClientImpl(
        application,
        application.requestProcessor,
        alarmClientListener
    )

    /**
     * Returns the application's existing instance, so every manager shares the same camera
     * settings.
     */
    override fun provideLocalCameraSettingsManager(
        application: AlarmApplication
    ): LocalCameraSettingsManager = application.localCameraSettingsManager

    /**
     * Provide MultiSystemAccessManager for use in the DoorbellStreamManagerImpl class.
     *
     * @return [MultiSystemAccessManager]
     */
    override fun provideMultiSystemAccessManager() =
            MultiSystemAccessManager()

    /**
     * Provide ResolutionCapabilitiesHelper for use in the DoorbellStreamManagerImpl class.
     *
     * @return [ResolutionCapabilitiesHelper]
     */
    override fun provideResolutionCapabilitiesHelper(
        application: AlarmApplication
    ) = ResolutionCapabilitiesHelper(application.context)

    /**
     * Provide [LocalIpFinder], which is necessary to establish StreamProperties for a stream session.
     *
     * @return [LocalIpFinder]
     */
    override fun provideLocalIpFinder() = LocalIpFinder()

    /**
     * Provide [LiveVideoWritePermissionChecker], which is necessary for Edge devices.
     *
     * @return [LiveVideoWritePermissionChecker]
     */
    override fun provideLiveVideoWritePermissionChecker() = LiveVideoWritePermissionChecker()

    /**
     * Each call yields a fresh, empty Bundle. Separate streams therefore never share timestamp
     * state.
     */
    override fun provideTimestampBundle() = Bundle()
}
