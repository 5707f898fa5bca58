/*
 * Shows the caregiver's care recipients in a list and carries out the presenter's decisions on
 * screen. User input goes to the presenter: list-row clicks reach it through the adapter, and the
 * add button and dialog results are forwarded from here. The presenter then calls back through the
 * AmbientCareRecipientsView methods below. Those methods refresh the list, switch between the list
 * and the empty state, drive the add button's busy state, open dialogs and push the next fragment.
 * The binding exists only between onCreateView and onDestroyView. View callbacks reach it through
 * safe calls, so they do nothing once the view is gone.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lorvirio.alarmmobile.android.databinding.CareRecipientsFragmentBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareRecipientsClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.AmbientCareReceiverViewClickListener
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AmbientCardItem
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareRecipientsPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareRecipientsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.AmbientCareRecipientsRecyclerAdapter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.dialogs.AmbientAddCareRecipientBottomSheet
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.AmbientCareGiverViewHelper
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareRecipientsView
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R

class AmbientCareRecipientsFragment : AlarmMvpFragment<AmbientCareRecipientsClient, AmbientCareRecipientsView,
    AmbientCareRecipientsPresenter>(), AmbientCareRecipientsView {

    /**
     * Nullable because it is created in onCreateView and cleared in onDestroyView.
     */
    private var viewBinding: CareRecipientsFragmentBinding? = null
    /**
     * Assigned only in onCreateView, so updateCareRecipientsList must not run before the view is
     * created.
     */
    private lateinit var careRecipientsRecyclerViewAdapter: AmbientCareRecipientsRecyclerAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The layout is inflated without attaching it to the container, because the fragment
        // machinery adds the returned root itself.
        viewBinding = CareRecipientsFragmentBinding.bind(LayoutInflater.from(context).inflate(R.layout.care_recipients_fragment, container, false))
        viewBinding?.let { vb ->
            vb.careRecipientsRecyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                // The cast requires the presenter from createPresenter to also implement the
                // click-listener interface; otherwise it throws ClassCastException when the view
                // is built.
                careRecipientsRecyclerViewAdapter = AmbientCareRecipientsRecyclerAdapter(presenter as AmbientCareReceiverViewClickListener)
                adapter = careRecipientsRecyclerViewAdapter
            }
            vb.addCareRecipientButton.setOnClickListener {
                presenter?.onAddCareRecipientButtonClicked()
            }
        }
        return viewBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy; later presenter callbacks
        // then hit null and change nothing.
        viewBinding = null
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onDialogFinished(requestCode, resultCode, data)
        // Only the request and result codes reach the presenter; the Intent data is not passed on.
        // The add-recipient sheet reports under request code 101.
        presenter.onDialogFinished(requestCode, resultCode)
    }

    /**
     * Together with getRefreshableView, this enables pull-to-refresh on this screen.
     */
    override fun canRefresh(): Boolean {
        return true
    }

    override fun getRefreshableView(): SwipeRefreshLayout? {
        // Null after onDestroyView, when there is no layout to refresh.
        return viewBinding?.swipeRefreshLayout
    }

    override fun createPresenter(): AmbientCareRecipientsPresenter {
        return AmbientCareRecipientsPresenterImpl(alarmApplication)
    }

    override fun getTitleResource() = R.string.ambient_care_recipients

    override fun getMenuTitleResource() = R.string.ambient

    override fun hasTitle() = true

    override fun showBackArrow() = true

    override fun showHistory() = false

    /**
     * The whole list is replaced and redrawn, the loading bar and refresh spinner are stopped, and
     * the list view is shown again. An empty list still shows the list rather than the empty-state
     * text, which appears only through showNoDevicesDetected.
     */
    override fun updateCareRecipientsList(ambientCardItems: List<AmbientCardItem>) {
        hideLoadingBar()
        careRecipientsRecyclerViewAdapter.items = ambientCardItems
        careRecipientsRecyclerViewAdapter.notifyDataSetChanged()
        clearRefreshing()
        viewBinding?.noDevicesDetected?.visibility = View.GONE
        viewBinding?.careRecipientsRecyclerView?.visibility = View.VISIBLE
    }

    override fun showLoading() {
        showLoadingBar()
    }

    override fun goToCareReceiverDetailsInfoFragment(mobileGuid: Int) {
        val fragment = AmbientCareGiverDetailInfoFragment.newInstance(mobileGuid)
        startNewFragment(fragment, true)
    }

    override fun goToIMEIConfirmationScreen(imeiNumber: String) {
        val fragment = AmbientDeviceImeiConfirmationFragment.newInstance(imeiNumber)
        startNewFragment(fragment, true)
    }

    override fun showResendInviteDialog(mobileGuid: Int, careReceiverNickname: String) {
        val dialog = ResendInviteDialogFragment.newInstance(careReceiverNickname, mobileGuid)
        showFragmentDialog(dialog)
    }

    override fun showDataSharingTurnedOffDialog(careReceiverNickname: String) {
        val dialog =
            AmbientCareGiverViewHelper.getDataSharingTurnedOffDialog(
                viewContext,
                this,
                careReceiverNickname
            )
        showFragmentDialog(dialog)
    }

    override fun showAddCareRecipientButton() {
        viewBinding?.addCareRecipientButton?.visibility = View.VISIBLE
    }

    override fun showAddCareRecipientDialog() {
        // 101 is the request code reported back through onDialogFinished
        val dialogFragment = AmbientAddCareRecipientBottomSheet.newInstance(this, 101)
        showFragmentDialog(dialogFragment)
    }

    override fun goToLoginInfoFragment() {
        startNewFragment(AmbientCareGiverAddLoginInfoFragment(), true)
    }

    /**
     * Paired with enableAddCareRecipientButton: the button stays disabled while the spinner shows,
     * so a second add cannot be started until the presenter re-enables it.
     */
    override fun showAddCareRecipientProgressBar() {
        viewBinding?.apply {
            this.addCareRecipientButton.isEnabled = false
            this.addCareRecipientProgressBar.visibility = View.VISIBLE
        }
    }

    override fun enableAddCareRecipientButton() {
        viewBinding?.apply {
            this.addCareRecipientButton.isEnabled = true
            this.addCareRecipientProgressBar.visibility = View.GONE
        }
    }

    /**
     * The inverse of updateCareRecipientsList's visibility swap; it also stops a pull-to-refresh
     * that is still running.
     */
    override fun showNoDevicesDetected() {
        viewBinding?.noDevicesDetected?.visibility = View.VISIBLE
        viewBinding?.careRecipientsRecyclerView?.visibility = View.GONE
        clearRefreshing()
    }

    override fun goToSelectLoginFragment() {
        startNewFragment(AmbientSelectLoginFragment(), true)
    }
}
