/*
 * Shows the ambient error card only when the first cached ambient care receiver carries a
 * non-empty error message. It puts that message in the card and offers a button that opens the
 * login-information web view. The card is evaluated on every start and every dashboard refresh,
 * and it reads only the cached care-receivers response without fetching anything.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.ui.fragment

import android.view.View
import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.android.databinding.AmbientErrorCardBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetCareReceiversListResponse
import com.lorvirio.alarmmobile.android.feature.ambient.core.ui.dashboard.AmbientErrorDashboardCard
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmCardFragment
import com.lorvirio.alarmmobile.android.moni.R

class AmbientErrorCardFragment : AlarmCardFragment() {
    /**
     * Held only while the view exists; it is set in init and cleared in onDestroyView so the
     * destroyed view is not retained.
     */
    private var viewBinding: AmbientErrorCardBinding? = null

    override fun getContentLayoutResource(): Int {
        return R.layout.ambient_error_card
    }

    override fun generateDashboardCard(): AmbientErrorDashboardCard {
        return AmbientErrorDashboardCard()
    }

    override fun shouldRefreshCard(): Boolean {
        return true
    }

    override fun shouldShowHeaderArrow(): Boolean {
        return false;
    }

    override fun init(content: View) {
        val viewBinding = AmbientErrorCardBinding.bind(content)
        viewBinding.loginInformationButton.setOnClickListener {
            val viewFragment = EmberWebViewFragment.newInstance(
                    WebViewItemEnum.LOGIN_INFORMATION,
                    R.string.menu_login_information_web
            )
            startNewFragment(viewFragment, true)
        }
        this.viewBinding = viewBinding
    }

    override fun onStart() {
        super.onStart()
        updateCard()
    }

    override fun usesCardOverlay(): Boolean {
        return false
    }

    override fun doRefreshCard() {
        updateCard()
    }

    private fun updateCard() {
        // A missing cached response, an empty item list or a null item all yield a null device,
        // which hides the card.
        val device = getAlarmApplication().getCachedResponse(GetCareReceiversListResponse::class.java)?.ambientCareReceiverItems?.firstOrNull()
        val errorMessage = device?.errorMessage
        // Example: an errorMessage of "" or null gives false and the card is toggled off; any
        // other text shows it.
        val shouldDisplayError = !errorMessage.isNullOrEmpty()
        toggleCard(shouldDisplayError)
        if (shouldDisplayError) {
            // The safe call skips the text update when the binding has already been cleared.
            viewBinding?.errorMsg?.text = errorMessage
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }
}
