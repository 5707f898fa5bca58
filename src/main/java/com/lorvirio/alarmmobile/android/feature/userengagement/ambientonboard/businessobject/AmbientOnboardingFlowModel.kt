/*
 * Holds the state of the ambient onboarding flow and decides which page comes next. Builder.build
 * gathers push, location, activity, privacy and login-token facts from the application's cached
 * responses and session. goToNextPage then walks a fixed page order, recursing through skipOrStay
 * past pages whose setting is already in place, until a page must be shown or the page becomes
 * null. getFragment passes the current page and this model to the fragment factory, which stores
 * the model in the fragment's arguments. The model is Parcelable so it can travel in those
 * arguments, written and read in one fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetCareReceiversListResponse
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.utils.AmbientOnboardingInjector
import com.lorvirio.alarmmobile.android.feature.userengagement.common.businessobject.UserEngagementStateEnum
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.GetPushNotificationSettingsResponse
import com.lorvirio.alarmmobile.geoservices.database.GeoServicesAdapter

class AmbientOnboardingFlowModel() : Parcelable {
    // Private Fields
    private var fragmentFactory = AmbientOnboardingFragmentFactory()
    /**
     * Becomes true once any page is stayed on, so SETUP_COMPLETE appears only after some earlier
     * page was displayed; it is parcelled so a restored flow keeps it.
     */
    private var shouldShowSetupComplete = false
    /**
     * Current page; null means none, both for a model from the no-argument constructor and after
     * the flow runs past its last page.
     */
    private var page: AmbientOnboardingPageEnum? = null

    // State of User Engagement
    var engagementState: UserEngagementStateEnum? = null
        /**
         * Only the constructors set it, including the one that restores from a parcel.
         */
        private set

    // Public Fields
    var pushNotificationsEnabled = false
    /**
     * locationShared and activityShared decide whether the sharing pages are skipped; the two
     * Accept flags carry the care receiver's accept settings and play no part in paging here.
     */
    var locationShared = false
    var locationAccept = false
    var activityAccept = false
    var activityShared = false
    var currentDeviceDescription = ""
    var hasSeamlessToken = false
    var shouldShowPrivacyScreen = false

    /**
     * Called only by Builder.build, which fills the remaining public fields afterwards in an apply
     * block.
     */
    private constructor(
        fragmentFactory: AmbientOnboardingFragmentFactory,
        page: AmbientOnboardingPageEnum?, engagementStateEnum: UserEngagementStateEnum?,
        pushNotificationsEnabled: Boolean
    ) : this() {
        this.fragmentFactory = fragmentFactory
        this.page = page
        this.engagementState = engagementStateEnum
        this.pushNotificationsEnabled = pushNotificationsEnabled
    }

    // Goes to next page based on currentPage and any shared/currently accepted sharing settings. Pages that
    // don't need to be displayed are skipped; once a page is displayed, shouldShowSetupComplete is set so the
    // setup complete page is shown as well.
    fun goToNextPage() {
        // Skip Push notifications page when already enabled
        when (page) {
            // Example: from WELCOME with pushNotificationsEnabled true and activityShared false,
            // page moves to PUSH_NOTIFICATIONS, is skipped by a recursive call, then stops on
            // ACTIVITY_SHARING and sets shouldShowSetupComplete.
            AmbientOnboardingPageEnum.WELCOME, AmbientOnboardingPageEnum.WELCOME_BACK -> {
                page = AmbientOnboardingPageEnum.PUSH_NOTIFICATIONS
                skipOrStay(pushNotificationsEnabled)
            }
            AmbientOnboardingPageEnum.PUSH_NOTIFICATIONS -> {
                page = AmbientOnboardingPageEnum.ACTIVITY_SHARING
                skipOrStay(activityShared)
            }

            // Same logic applies to Location and Activity Sharing pages
            AmbientOnboardingPageEnum.ACTIVITY_SHARING -> {
                page = AmbientOnboardingPageEnum.LOCATION_SHARING
                skipOrStay(locationShared)
            }
            AmbientOnboardingPageEnum.LOCATION_SHARING -> {
                page = AmbientOnboardingPageEnum.PROTECTING_PRIVACY
                // The negation means the privacy page is skipped unless the analytics prefs asked
                // for it.
                skipOrStay(!shouldShowPrivacyScreen)
            }
            AmbientOnboardingPageEnum.PROTECTING_PRIVACY -> {
                page = AmbientOnboardingPageEnum.SETUP_COMPLETE
                // SETUP_COMPLETE is skipped when every earlier page was skipped.
                skipOrStay(!shouldShowSetupComplete)
            }
            AmbientOnboardingPageEnum.SETUP_COMPLETE -> {
                page = AmbientOnboardingPageEnum.STAY_LOGGED_IN
                // With a seamless login token the stay-logged-in page is skipped and the page ends
                // up null.
                skipOrStay(hasSeamlessToken)
            }
            AmbientOnboardingPageEnum.STAY_LOGGED_IN -> {
                // A null page makes getFragment return null, which ends the flow.
                page = null
            }
            else -> page = null
        }
    }

    // Moves on to the next page when the current page should be skipped, otherwise stays on it and
    // marks the setup complete page to be shown
    private fun skipOrStay(skip: Boolean) {
        // Recursion stays bounded because each call moves page one step forward, and
        // STAY_LOGGED_IN or a null page stop it.
        if (skip) {

            goToNextPage()
        } else {
            // Also set when stopping on SETUP_COMPLETE or STAY_LOGGED_IN, where it no longer
            // affects paging.
            shouldShowSetupComplete = true
        }
    }

    fun getFragment(arguments: Bundle? = null): AlarmFragment? {
        // Returns null when page is null; the factory adds the caller's arguments after storing
        // this model.
        return fragmentFactory.getFragment(page, this, arguments)
    }

    /**
     * The write order must match the Parcel constructor's read order exactly. fragmentFactory is
     * not written, so a restored model has a new default factory.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (pushNotificationsEnabled) 1 else 0)
        parcel.writeByte(if (locationShared) 1 else 0)
        parcel.writeByte(if (locationAccept) 1 else 0)
        parcel.writeByte(if (activityShared) 1 else 0)
        parcel.writeByte(if (activityAccept) 1 else 0)
        parcel.writeByte(if (shouldShowSetupComplete) 1 else 0)
        parcel.writeString(currentDeviceDescription)
        // A null page is written as 0, which fromCode maps back to null because page codes start
        // at 1.
        parcel.writeInt(page?.pageCode ?: 0)
        // A null engagement state is written as 0.
        parcel.writeInt(engagementState?.value ?: 0)
        parcel.writeByte(if (shouldShowPrivacyScreen) 1 else 0)
        parcel.writeByte(if (hasSeamlessToken) 1 else 0)
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field Android looks up when
     * unparcelling this class.
     */
    companion object CREATOR : Parcelable.Creator<AmbientOnboardingFlowModel> {
        override fun createFromParcel(parcel: Parcel): AmbientOnboardingFlowModel {
            return AmbientOnboardingFlowModel(parcel)
        }

        override fun newArray(size: Int): Array<AmbientOnboardingFlowModel?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        pushNotificationsEnabled = parcel.readByte() != 0.toByte()
        locationShared = parcel.readByte() != 0.toByte()
        locationAccept = parcel.readByte() != 0.toByte()
        activityShared = parcel.readByte() != 0.toByte()
        activityAccept = parcel.readByte() != 0.toByte()
        shouldShowSetupComplete = parcel.readByte() != 0.toByte()
        // readString can return null, so an empty description is used to keep the field non-null.
        currentDeviceDescription = parcel.readString() ?: ""
        page = AmbientOnboardingPageEnum.fromCode(parcel.readInt())
        engagementState = UserEngagementStateEnum.fromInt(parcel.readInt())
        shouldShowPrivacyScreen = parcel.readByte() != 0.toByte()
        hasSeamlessToken = parcel.readByte() != 0.toByte()
    }

    /**
     * alarmApplication may be null; then every sharing flag, the device description and the token
     * flag stay false or empty, and push notifications count as disabled.
     */
    class Builder(private val alarmApplication: AlarmApplication?) {
        private var injector: AmbientOnboardingInjector = AmbientOnboardingInjector()

        /**
         * The flow starts at WELCOME with MIGRATED engagement unless withPage or withEngagement
         * change them.
         */
        private var page = AmbientOnboardingPageEnum.WELCOME
        private var engagementState = UserEngagementStateEnum.MIGRATED

        fun withPage(page: AmbientOnboardingPageEnum): Builder {
            this.page = page
            return this
        }

        fun withEngagement(engagementState: UserEngagementStateEnum): Builder {
            this.engagementState = engagementState
            return this
        }

        fun build(): AmbientOnboardingFlowModel {
            val multiSystemAccessManager = injector.provideMultiSystemAccessManager()
            val ambientCareReceiverUtils = injector.provideUtils()

            val hasRequiredPermissions =
                multiSystemAccessManager.hasSufficientPermissions(injector.provideFCMPermissionsChecker())
            // Push notifications count as enabled only when the FCM permissions check passes and
            // the cached settings show a subscription that is not paused; a missing cached
            // response gives false.
            val notificationsEnabled = if (hasRequiredPermissions) {
                val pushNotificationsSettingsResponse =
                    alarmApplication?.getCachedResponse(GetPushNotificationSettingsResponse::class.java)

                pushNotificationsSettingsResponse != null
                        && pushNotificationsSettingsResponse.subscribedToPushNotifications
                        && !pushNotificationsSettingsResponse.pushNotificationsPaused
            } else {
                false
            }

            var hasSeamlessToken = false
            var primaryDeviceDescription = ""
            var gpsEnabled = false
            var activityEnabled = false
            var gpsAccept = false
            var activityAccept = false

            alarmApplication?.let { application ->
                val response =
                    application.getCachedResponse(GetCareReceiversListResponse::class.java)
                // Only the first care receiver in the cached list is used; an empty or missing
                // list leaves both accept flags false and the description empty.
                val selectedCareReceiver = response?.ambientCareReceiverItems?.firstOrNull()
                val permissions = selectedCareReceiver?.ambientCareReceiverPermissions

                gpsAccept = permissions?.gpsAccept ?: false
                val hasLocationPermission = ambientCareReceiverUtils.hasLocationPermission(application.context)
                val geoFenceIsEnabled = (application.sessionInfoAdapter as GeoServicesAdapter).geoFenceIsEnabled
                // All three must hold: for example, permission granted and geofence on but
                // gpsAccept false gives false, so the location page is shown.
                gpsEnabled = hasLocationPermission && geoFenceIsEnabled && gpsAccept
                activityAccept = permissions?.stepsAccept ?: false
                // Activity counts as shared only with activity-recognition permission plus the
                // steps accept flag.
                activityEnabled = ambientCareReceiverUtils.hasActivityRecognitionPermission(application.context)
                        && activityAccept
                primaryDeviceDescription = permissions?.ambientPrimaryDeviceDescription ?: ""
                // Any non-empty seamless login token later lets goToNextPage skip STAY_LOGGED_IN.
                hasSeamlessToken = application.sessionInfoAdapter.seamlessLoginToken.isNullOrEmpty().not()
            }

            val shouldShowPrivacyScreen = injector.provideFirebaseAnalyticsPrefs(
                alarmApplication?.context
            ).shouldShowPrivacyScreen()

            // The private constructor takes the factory, page, engagement and push flag; the apply
            // block fills the other public fields.
            return AmbientOnboardingFlowModel(
                injector.provideFragmentFactory(), page,
                engagementState, notificationsEnabled
            ).apply {
                this.shouldShowPrivacyScreen = shouldShowPrivacyScreen
                this.hasSeamlessToken = hasSeamlessToken
                this.currentDeviceDescription = primaryDeviceDescription
                this.locationShared = gpsEnabled
                this.locationAccept = gpsAccept
                this.activityAccept = activityAccept
                this.activityShared = activityEnabled
            }
        }
    }
}
