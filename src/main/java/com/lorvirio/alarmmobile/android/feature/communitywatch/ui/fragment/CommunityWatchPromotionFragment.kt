/*
 * Shows the community watch promotion with three buttons, each wired in onViewCreated to a
 * presenter call. It then carries out what the presenter decides: open camera settings, finish the
 * activity, or show or hide the do-not-remind button. The engagement status given to newInstance
 * is stored in the arguments and read back in createPresenter. Choosing to select cameras opens
 * CommunityWatchCameraSettingsFragment with its started-by-promotion flag set to true.
 */
package com.lorvirio.alarmmobile.android.feature.communitywatch.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lorvirio.alarmmobile.android.feature.communitywatch.client.CommunityWatchEngagementClient
import com.lorvirio.alarmmobile.android.feature.communitywatch.presenter.CommunityWatchPromotionPresenter
import com.lorvirio.alarmmobile.android.feature.communitywatch.presenter.CommunityWatchPromotionPresenterImpl
import com.lorvirio.alarmmobile.android.feature.communitywatch.ui.view.CommunityWatchPromotionView
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.android.view.AlarmButton

class CommunityWatchPromotionFragment : AlarmMvpFragment<CommunityWatchEngagementClient, CommunityWatchPromotionView, CommunityWatchPromotionPresenter>(),
        CommunityWatchPromotionView {

    companion object {
        fun newInstance(cwEngagementStatus: Int): CommunityWatchPromotionFragment {
            val args = Bundle()
            val fragment = CommunityWatchPromotionFragment()

            // Uses the key that createPresenter reads.
            args.putInt("cwEngagementStatus", cwEngagementStatus)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.community_watch_promotion_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<AlarmButton>(R.id.select_cameras_button).setOnClickListener {
            presenter.onSelectCamerasClicked()
        }

        view.findViewById<AlarmButton>(R.id.maybe_later_text_button).setOnClickListener {
            presenter.onMaybeLaterClicked()
        }

        // This button is kept in a field because the presenter later toggles its visibility
        // through setDoNoRemindMeVisible; the other two buttons are not kept.
        doNotRemindMeButton = view.findViewById<AlarmButton>(R.id.do_not_remind_me_text_button).apply {
            setOnClickListener {
                presenter.onDoNotRemindMeClicked()
            }
        }
    }

    override fun createPresenter(): CommunityWatchPromotionPresenter {
        // getInt returns 0 for a missing key, so the fallback of 2 applies only when the arguments
        // bundle itself is null.
        val cwEngagementStatus = arguments?.getInt("cwEngagementStatus")
                ?: 2
        return CommunityWatchPromotionPresenterImpl(alarmApplication, engagementStatus = cwEngagementStatus)
    }

    /** Phones are locked to portrait; tablets are not. */
    override fun locksToPortrait(): Boolean {
        return !alarmApplication.isTablet
    }

    override fun navigateToCameraSettings() {
        // Passing true starts the camera settings presenter with startedByEngagement set to true.
        startNewFragment(CommunityWatchCameraSettingsFragment.newInstance(true), true)
    }

    override fun finishActivity() {
        activity?.finish()
    }

    override fun setDoNoRemindMeVisible(isVisible: Boolean) {
        // Valid only after onViewCreated has assigned the button, otherwise the lateinit access
        // throws.
        doNotRemindMeButton.setVisibilityVisibleOrGone(isVisible)
    }

    /**
     * Assigned only in onViewCreated; Kotlin allows declaring it after the methods that use it.
     */
    private lateinit var doNotRemindMeButton: AlarmButton
}
