/*
 * Shows the caregiver dashboard card, whose state the presenter chooses. It shows either a message
 * in place of the pager (get started or no devices) or a pager with one page per care-receiver
 * item. A setup button runs in invite mode or add mode, and a progress bar disables it while an
 * invite is being sent. Card refreshes and dialog results are forwarded to the presenter after the
 * base class has handled them. Taps on pages, buttons and dialogs all lead back to presenter calls
 * or to new fragments.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import com.lorvirio.alarmmobile.android.databinding.CardAmbientLayoutBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientEligibleCareReceiverLoginsClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.AmbientCareReceiverViewClickListener
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.CardAmbientCareGiverPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.CardAmbientCareGiverPresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.dialogs.AmbientAddCareRecipientBottomSheet
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.AmbientCareGiverViewHelper
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCardPresentable
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverCardPage
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.CardAmbientCareGiverView
import com.lorvirio.alarmmobile.android.feature.common.view.BaseCardPagerAdapter
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpCardFragment
import com.lorvirio.alarmmobile.android.moni.R

class CardAmbientCareGiverFragment : AlarmMvpCardFragment<AmbientEligibleCareReceiverLoginsClient, CardAmbientCareGiverView,
        CardAmbientCareGiverPresenter>(), CardAmbientCareGiverView {

    private var viewBinding: CardAmbientLayoutBinding? = null
    /**
     * The cache lives as long as the fragment, so it survives both onDestroyView and each new
     * adapter built by updateCardItems. Every page receives it, so drawables are shared across
     * pages.
     */
    val drawableCache = mutableMapOf<Int, Drawable?>()

    override fun getContentLayoutResource() = R.layout.card_ambient_layout

    override fun init(content: View?) {
        // Throws if content is null. It also hands the pager and icon layout to inherited fields
        // that the base card code uses.
        viewBinding = CardAmbientLayoutBinding.bind(content!!).apply {
            mViewPagerPage = viewPager
            mPageIconLayout = viewPagerIconsLayout
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    override fun usesCardOverlay(): Boolean {
        return false
    }

    override fun createPresenter(): CardAmbientCareGiverPresenterImpl {
        return CardAmbientCareGiverPresenterImpl(alarmApplication)
    }

    override fun doRefreshCard() {
        // The base refresh runs first, then the presenter is told.
        super.doRefreshCard()
        presenter.doRefreshCalled()
    }

    override fun showGetStartedText() {
        viewBinding?.let {
            it.ambientCardText.apply {
                text = getString(R.string.ambient_get_started)
                visibility = View.VISIBLE
            }
            // The pager and its icons are hidden so that only the message shows, which is the
            // reverse of updateCardItems.
            it.viewPager.visibility = View.GONE
            it.viewPagerIconsLayout.visibility = View.GONE
        }
    }

    override fun showNoDevicesDetectedText() {
        viewBinding?.let {
            it.ambientCardText.apply {
                text = getString(R.string.ambient_no_devices_detected)
                visibility = View.VISIBLE
            }
            it.viewPager.visibility = View.GONE
            it.viewPagerIconsLayout.visibility = View.GONE
        }
    }

    override fun showInviteCareRecipientButton() {
        viewBinding?.setupRecipientButton?.apply {
            text = getString(R.string.ambient_invite_care_recipient)
            visibility = View.VISIBLE
            // Each call replaces the previous listener, so switching between invite and add mode
            // only rebinds the button.
            setOnClickListener { presenter.onInviteCareRecipientButtonClicked() }
        }
    }

    override fun showAddCareRecipientButton() {
        viewBinding?.setupRecipientButton?.apply {
            text = getString(R.string.ambient_add_care_recipient)
            visibility = View.VISIBLE
            setOnClickListener { presenter.onAddCareRecipientButtonClicked() }
        }
        // The extra space is shown only in add mode, and hideSetupCareRecipientButton hides it
        // again.
        viewBinding?.setupRecipientButtonExtraSpace?.visibility = View.VISIBLE
    }

    override fun enableInviteCareRecipientButton(){
        viewBinding?.setupRecipientButton?.isEnabled = true
        viewBinding?.inviteCareRecipientProgressBar?.visibility = View.GONE
    }

    override fun showInviteCareRecipientProgressBar(){
        // The button stays disabled while the progress bar is visible, until
        // enableInviteCareRecipientButton reverses both.
        viewBinding?.setupRecipientButton?.isEnabled = false
        viewBinding?.inviteCareRecipientProgressBar?.visibility = View.VISIBLE
    }

    override fun hideSetupCareRecipientButton() {
        viewBinding?.setupRecipientButton?.apply {
            visibility = View.GONE
            // The listener is removed as well, so a hidden button keeps no reference to the
            // presenter.
            setOnClickListener(null)
        }
        viewBinding?.setupRecipientButtonExtraSpace?.visibility = View.GONE
    }

    override fun showResendInviteDialog(
        careReceiverId: Int,
        careRecieverNickname: String
    ) {
        // Note the argument order: nickname first, then id.
        val dialog = ResendInviteDialogFragment.newInstance(careRecieverNickname, careReceiverId)
        showFragmentDialog(dialog)
    }

    override fun showDataSharingTurnedOffDialog(careReceiverNickname: String) {
        val dialog = AmbientCareGiverViewHelper.getDataSharingTurnedOffDialog(viewContext,this, careReceiverNickname)
        showFragmentDialog(dialog)
    }

    override fun showAddCareRecipientDialog() {
        // Passes this fragment to the sheet together with the request code 101.
        val addCareRecipientBottomSheet = AmbientAddCareRecipientBottomSheet.newInstance(this, 101)
        showFragmentDialog(addCareRecipientBottomSheet)
    }

    override fun goToLoginInfoFragment() {
        startNewFragment(AmbientCareGiverAddLoginInfoFragment(), true)
    }

    override fun goToIMEIConfirmationScreen(imeiNumber: String?) {
        // Throws NullPointerException if imeiNumber is null.
        startNewFragment(AmbientDeviceImeiConfirmationFragment.newInstance(imeiNumber!!), true)
    }

    override fun goToCareReceiverDetailsInfoFragment(careReceiverId: Int) {
        startNewFragment(AmbientCareGiverDetailInfoFragment.newInstance(careReceiverId), true)
    }

    override fun goToSelectLoginFragment() {
        startNewFragment(AmbientSelectLoginFragment(), true)
    }

    override fun hideCard() {
        // The card is hidden through the base toggle and is not removed.
        toggleCard(false)
    }

    override fun onDialogFinished(dialogRequestCode: Int, dialogId: Int, returnIntent: Intent?) {
        super.onDialogFinished(dialogRequestCode, dialogId, returnIntent)
        // The base handling runs first, then the presenter receives the request code and dialog
        // id.
        presenter.onDialogFinished(dialogRequestCode, dialogId)
    }

    override fun updateCardItems(receiverItems: List<AmbientCardPresentable>) {
        viewBinding?.let {
            it.viewPager.visibility = View.VISIBLE
            it.viewPagerIconsLayout.visibility = View.VISIBLE
            it.ambientCardText.visibility = View.GONE
        }

        // The adapter is built only while the fragment has a context. Without one, the visibility
        // changes above still apply, but the pager is not reinitialised.
        val adapter = context?.let { AmbientCardPagerAdapter(it, receiverItems) }
        adapter?.let { initViewPager(it) }
    }

    override fun shouldRefreshCard(): Boolean {
        // Always true, so the card asks to be refreshed every time.
        return true
    }

    override fun generateDashboardCard() = AmbientCareGiverDashboardCard()

    inner class AmbientCardPagerAdapter(context: Context , items: List<AmbientCardPresentable>) : BaseCardPagerAdapter<AmbientCareGiverCardPage, AmbientCardPresentable>(context, items) {
        override fun getPageForItem(context: Context, item: AmbientCardPresentable): AmbientCareGiverCardPage {
            // Passes the shared drawable cache, plus whether the adapter's count is zero at the
            // moment this page is built.
            val page = AmbientCareGiverCardPage(context, item, drawableCache, count == 0)
            // Throws ClassCastException unless the presenter implements
            // AmbientCareReceiverViewClickListener. Each page sends its care-receiver taps
            // straight to the presenter.
            page.setCareReceiverViewClickListener(presenter as AmbientCareReceiverViewClickListener)
            return page
        }
    }
}
