/*
 * Turns the data from a video push notification into the matching video screen, using a fragment
 * with an empty layout. newInstance stores the correlated id, device type, device id and event
 * type as arguments, and createPresenter reads them back to build
 * DynamicVideoNotificationPresenterImpl. The view methods it implements then either open a saved
 * clip fragment, start a live video activity for a doorbell or another camera, or finish the
 * fragment, showing a toast first on error.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.activity.DoorbellStreamActivity
import com.lorvirio.alarmmobile.android.activity.LandscapeFullscreenActivity
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.notifications.presenter.DynamicVideoNotificationPresenterImpl
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.client.DynamicVideoNotificationClient
import com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment.SavedClipExoPlaybackFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.BundleUtils

/**
 * Invisible fragment that launches video for push notification data. Will never be shown to the screen
 * and will finish itself if there is an error or when the appropriate video player is launched.
 */
class DynamicVideoNotificationFragment :
    AlarmMvpFragment<DynamicVideoNotificationClient, DynamicVideoNotificationView, Any>(),
    DynamicVideoNotificationView {

    companion object {

        /**
         * The keys written here must match the ones read in createPresenter. Because the presenter
         * is built from fragment arguments and not from constructor parameters, the values are
         * still there after the fragment is recreated.
         */
        @JvmStatic
        fun newInstance(
            correlatedId: Long,
            deviceTypeId: Int,
            deviceId: Int,
            eventTypeId: Int
        ): DynamicVideoNotificationFragment {
            val fragment = DynamicVideoNotificationFragment()
            val arguments = Bundle()
            arguments.putLong("EXTRA_CORRELATED_ID", correlatedId)
            arguments.putInt("EXTRA_DEVICE_TYPE_ID", deviceTypeId)
            arguments.putInt("EXTRA_DEVICE_ID", deviceId)
            arguments.putInt("EXTRA_EVENT_TYPE_ID", eventTypeId)
            fragment.arguments = arguments
            fragment.removePresenterFromCacheIfPresent()
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.empty_launch_fragment, container, false)
    }

    override fun createPresenter(): DynamicVideoNotificationPresenterImpl {
        // The -1 fallback applies only when the arguments Bundle itself is null. A Bundle that
        // lacks a key makes getLong and getInt return 0, so a missing id reaches the presenter as
        // 0, not -1.
        val correlatedId = arguments?.getLong("EXTRA_CORRELATED_ID") ?: -1
        val deviceTypeId = arguments?.getInt("EXTRA_DEVICE_TYPE_ID") ?: -1
        val deviceId = arguments?.getInt("EXTRA_DEVICE_ID") ?: -1
        val eventTypeId = arguments?.getInt("EXTRA_EVENT_TYPE_ID") ?: -1
        return DynamicVideoNotificationPresenterImpl(
            getAlarmApplication(),
            MultiSystemAccessManager(),
            correlatedId,
            deviceTypeId,
            deviceId,
            eventTypeId
        )
    }

    /**
     * Shows the message resource as a toast and then finishes, so an error never leaves the empty
     * fragment open.
     */
    override fun exitWithErrorMessage(message: Int) {
        showToastFromBackground(message)
        finishFragment()
    }

    override fun exit() {
        finishFragment()
    }

    /**
     * The player fragment takes a list of event ids, so the single id is wrapped in a one-item
     * ArrayList. The event source string is the same one the live video launches use.
     */
    override fun launchSavedClip(eventId: String) {
        startNewFragment(
            SavedClipExoPlaybackFragment.newInstance(
                ArrayList(listOf(eventId)),
                true,
                "Actionable Notification"
            ),
            true
        )
    }

    override fun launchLiveNonDoorbellVideo(deviceId: Int) {
        // The bundle holds the device id, a LIMIT_TO_ONE_CAMERA flag set to true and the
        // notification event source. It goes to the fullscreen intent builder together with
        // LiveLazyFragmentInitializer.
        val bundle = BundleUtils.newBundle("EXTRA_DEVICE_ID", deviceId).apply {
            putBoolean("LIMIT_TO_ONE_CAMERA", true)
            putString(
                "EVENT_SOURCE",
                "Actionable Notification"
            )
        }
        startActivity(
            LandscapeFullscreenActivity.getLandscapeFullscreenActivityIntent(
                context,
                LandscapeFullscreenActivity.LiveLazyFragmentInitializer(),
                bundle,
                true,
                false
            )
        )
    }

    /**
     * Doorbells use their own stream activity, which takes the device id and event source
     * directly, with no Bundle.
     */
    override fun launchLiveDoorbellVideo(deviceId: Int) {
        startActivity(
            DoorbellStreamActivity.getDoorbellStreamIntent(
                context,
                deviceId,
                "Actionable Notification"
            )
        )
    }
}
