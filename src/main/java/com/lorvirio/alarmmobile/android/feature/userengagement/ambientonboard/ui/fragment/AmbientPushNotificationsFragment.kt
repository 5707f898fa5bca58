/*
 * Shows the push notification opt-in step of the ambient onboarding flow, using the same
 * two-button layout with fixed text. Turn on records the choice in the flow model before telling
 * the presenter, while skip only tells the presenter. The presenter reports its work through
 * showLoading and advances with goToNextPage, which passes the flow model to the navigation
 * controller. Every back press is answered with true, and each resume clears the toolbar.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.databinding.AmbientOnboardingTwoButtonsLayoutBinding
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject.AmbientOnboardingFlowModel
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client.AmbientPushNotificationsClient
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.AmbientPushNotificationsPresenter
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.AmbientPushNotificationsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientOnboardingNavView
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientPushNotificationsView
import com.lorvirio.alarmmobile.android.feature.userengagement.common.view.ToolbarView
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone

class AmbientPushNotificationsFragment
    : AlarmMvpFragment<AmbientPushNotificationsClient, AmbientPushNotificationsView, AmbientPushNotificationsPresenter>(),
        AmbientPushNotificationsView, AmbientOnboardingNavView {

    private var viewBinding: AmbientOnboardingTwoButtonsLayoutBinding? = null
    // Shared with the navigation controller when goToNextPage runs, so flags set here travel on to
    // later steps.
    private var flowModel: AmbientOnboardingFlowModel? = null

    private val navController = AmbientOnboardingNavController()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        flowModel = arguments?.getParcelable("AMBIENT_FLOW_MODEL")

        viewBinding = AmbientOnboardingTwoButtonsLayoutBinding.inflate(inflater, container, false)
        viewBinding?.apply {
            title.setText(R.string.app_setting_migration_stay_connected)
            image.setImageResource(R.drawable.ambient_push_notifications)
            firstBodyMessage.setText(R.string.ambient_push_notifications_information)

            skipButton.setOnClickListener {
                presenter.skipButtonClicked()
            }

            skipButton.setText(R.string.ambient_skip)
            continueButton.setOnClickListener {
                // The flag is set before the presenter call, so it is already true by the time the
                // presenter moves on to the next page. When flowModel is null, the flag is lost
                // but the presenter is still called. Skip never sets the flag back to false.
                flowModel?.pushNotificationsEnabled = true
                presenter.turnOnPushClicked()
            }

            continueButton.setText(R.string.ambient_turn_on)

        }

        return viewBinding?.root
    }

    override fun onResume() {
        super.onResume()
        (activity as? ToolbarView)?.setToolbarInfo("", false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    override fun createPresenter(): AmbientPushNotificationsPresenterImpl {
        return AmbientPushNotificationsPresenterImpl(alarmApplication)
    }

    // Returns true for every back press, whatever state the screen is in.
    override fun handleBackButton(): Boolean {
        return true
    }

    override fun startFragment(fragment: AlarmFragment) {
        startNewFragment(fragment, true)
    }

    override fun onBoardingComplete() {
        activity?.finish()
    }

    override fun goToNextPage() {
        navController.navigateToNextPage(flowModel, this)
    }

    override fun showLoading(isLoading: Boolean) {
        viewBinding?.apply {
            // The binding types progressBar as nullable, so the loading state is only shown when
            // that view exists.
            progressBar?.setVisibilityVisibleOrGone(isLoading)
        }
    }

}
