/*
 * Shows the privacy and analytics consent step of the ambient onboarding flow. It reuses the
 * shared two-button layout, fills in the title and image, and moves the image under the title.
 * Both buttons only notify the presenter. The presenter later fills the body text and the continue
 * label through updateMessageAndButton, and moves on through goToNextPage. goToNextPage passes the
 * flow model from the fragment arguments, together with this fragment, to the navigation
 * controller.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.lorvirio.alarmmobile.android.database.FirebaseAnalyticsPreferencesAdapter
import com.lorvirio.alarmmobile.android.databinding.AmbientOnboardingTwoButtonsLayoutBinding
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject.AmbientOnboardingFlowModel
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.AmbientProtectingPrivacyPresenter
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.AmbientProtectingPrivacyPresenterImpl
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientOnboardingNavView
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientProtectingPrivacyView
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.util.ScreenUtils

class AmbientProtectingPrivacyFragment :
        AlarmMvpFragment<AlarmNoClient, AmbientProtectingPrivacyView, AmbientProtectingPrivacyPresenter>(),
        AmbientProtectingPrivacyView, AmbientOnboardingNavView {

    /**
     * Set in onCreateView and cleared in onDestroyView. Every later use goes through ?. so
     * presenter callbacks that arrive after the view is destroyed do nothing.
     */
    private var viewBinding: AmbientOnboardingTwoButtonsLayoutBinding? = null
    /**
     * Comes from the "AMBIENT_FLOW_MODEL" argument and stays null when there are no arguments or
     * that key is missing. It is passed to the navigation controller unchanged, null included.
     */
    private var flowModel: AmbientOnboardingFlowModel? = null

    private val navController = AmbientOnboardingNavController()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Read again every time the view is created, so a recreated view picks up the same
        // argument.
        flowModel = arguments?.getParcelable("AMBIENT_FLOW_MODEL")

        // attachToRoot is false because the fragment returns the root and the framework attaches
        // it to the container.
        viewBinding = AmbientOnboardingTwoButtonsLayoutBinding.inflate(inflater, container, false)
        viewBinding?.apply {
            title.setText(R.string.protecting_privacy)
            image.setImageResource(R.drawable.inapp_analytics)

            // Accept and deny only reach the presenter; this fragment does nothing else in
            // response.
            continueButton.setOnClickListener {
                presenter.onAcceptButtonClicked()
            }

            skipButton.setText(R.string.user_engagement_migration_no_thanks)
            skipButton.setOnClickListener {
                presenter.onDenyButtonClicked()
            }

            // Place the image directly below the title
            val constraintLayout: ConstraintLayout = image.parent as ConstraintLayout
            // clone copies the constraints defined in the layout first, so only the image's top
            // anchor changes when the set is applied back. The parent cast above throws if the
            // image is not a direct child of a ConstraintLayout.
            val constraintSet: ConstraintSet = ConstraintSet()
            constraintSet.clone(constraintLayout)
            constraintSet.connect(R.id.image, ConstraintSet.TOP, R.id.title, ConstraintSet.BOTTOM)
            constraintSet.applyTo(constraintLayout)

            // The margin is written straight into the existing params. This works because the view
            // was just inflated and has not been laid out yet.
            val layoutParams = image.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = ScreenUtils.dpToPixels(32f)
        }

        // This is only null if the binding is null, which cannot happen right after inflate.
        return viewBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped once the base class has handled the teardown.
        viewBinding = null
    }

    override fun createPresenter(): AmbientProtectingPrivacyPresenterImpl {
        // The analytics preferences adapter is built over the application context rather than the
        // fragment's context.
        return AmbientProtectingPrivacyPresenterImpl(alarmApplication, firebaseAnalyticsPreferencesAdapter = FirebaseAnalyticsPreferencesAdapter(alarmApplication.context))
    }

    override fun startFragment(fragment: AlarmFragment) {
        startNewFragment(fragment, true)
    }

    override fun onBoardingComplete() {
        // Ends the flow by finishing the host activity; this does nothing when the fragment is
        // detached.
        activity?.finish()
    }

    override fun updateMessageAndButton(screenMessage: String, buttonLabel: String) {
        // Nothing is updated when the view has already been destroyed.
        viewBinding?.apply {
            firstBodyMessage.text = screenMessage
            continueButton.text = buttonLabel
        }

    }

    override fun goToNextPage() {
        navController.navigateToNextPage(flowModel, this)
    }

    companion object
}
