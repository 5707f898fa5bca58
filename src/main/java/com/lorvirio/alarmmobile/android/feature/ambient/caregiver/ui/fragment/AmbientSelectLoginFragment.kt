/*
 * Lists the care-receiver logins a caregiver can pick from and lets the presenter drive every
 * screen change. onCreateView builds the RecyclerView and hands row clicks straight to the
 * presenter. The presenter then calls back: showLoading first, then either showEligibleLoginsView
 * or showCreateNewLoginView, then updateSelectedLogin and enableNextButton as the selection
 * changes. The action button sends every tap back to the presenter, which may call
 * navigateToAddRecipientFragment.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvirio.alarmmobile.android.databinding.AmbientSelectLoginFragmentBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientEligibleCareReceiverLoginsClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.AmbientSelectLoginListener
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientSelectLoginPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientSelectLoginPresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.AmbientExistingLoginsRecyclerAdapter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.callback.AmbientExistingLoginsDiffCallback
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientSelectLoginView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientEligibleCareReceiverLoginItem
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R

/**
 * Fragment for selecting an existing login.
 * Navigates to [AmbientCareGiverAddLoginInfoFragment] when the user confirms a selection.
 */
class AmbientSelectLoginFragment : AlarmMvpFragment<AmbientEligibleCareReceiverLoginsClient, AmbientSelectLoginView, AmbientSelectLoginPresenter>(), AmbientSelectLoginView {

    /**
     * Set in onCreateView and cleared in onDestroyView, so view updates that arrive after the view
     * is destroyed do nothing.
     */
    private var viewBinding: AmbientSelectLoginFragmentBinding? = null
    /**
     * Assigned only inside the recycler view block of onCreateView. showEligibleLoginsView and
     * updateSelectedLogin throw UninitializedPropertyAccessException if they run before that
     * assignment, or if the binding has no recycler view.
     */
    private lateinit var existingLoginsRecyclerViewAdapter: AmbientExistingLoginsRecyclerAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = AmbientSelectLoginFragmentBinding.inflate(LayoutInflater.from(context), container, false)
        viewBinding?.let {
            it.existingLoginsRecyclerView?.let { recyclerView ->
                val context = recyclerView.context
                recyclerView.layoutManager = LinearLayoutManager(context)
                // The cast throws ClassCastException unless the presenter also implements
                // AmbientSelectLoginListener.
                existingLoginsRecyclerViewAdapter = AmbientExistingLoginsRecyclerAdapter(presenter as AmbientSelectLoginListener)
                recyclerView.adapter = existingLoginsRecyclerViewAdapter
                recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            }
        }
        return viewBinding?.root
    }

    override fun onStart() {
        super.onStart()
        showToolBarCancelButtonWithTitle(true)
        // The listener is attached again on every start, and cancel simply closes this fragment.
        toolBarCancelButton.setOnClickListener { finishFragment() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    override fun createPresenter(): AmbientSelectLoginPresenter {
        return AmbientSelectLoginPresenterImpl(alarmApplication)
    }

    override fun showLoading() {
        showLoadingBar()
    }

    override fun showEligibleLoginsView(eligibleCareReceiverLoginItems: List<AmbientEligibleCareReceiverLoginItem>, selectedLoginName: String?) {
        hideLoadingBar()
        viewBinding?.noEligibleLoginsErrorMessage?.visibility = View.GONE
        // Set before the diff is dispatched, so rows rebound by the update already see the new
        // selection.
        existingLoginsRecyclerViewAdapter.selectedLoginName = selectedLoginName
        // The diff needs the adapter's old items, so it must run before they are replaced. The new
        // list must then be in place before dispatch, because the adapter reads it when notified.
        // If only one entry differs, only that position is notified rather than the whole list
        // being rebound.
        val diffResult = DiffUtil.calculateDiff(AmbientExistingLoginsDiffCallback(existingLoginsRecyclerViewAdapter.items, eligibleCareReceiverLoginItems))
        existingLoginsRecyclerViewAdapter.items = eligibleCareReceiverLoginItems
        diffResult.dispatchUpdatesTo(existingLoginsRecyclerViewAdapter)
    }

    override fun showCreateNewLoginView() {
        hideLoadingBar()
        viewBinding?.let {
            // The list is left as it is, and the button is re-enabled with the create-new label.
            it.noEligibleLoginsErrorMessage.visibility = View.VISIBLE
            it.actionButton.apply {
                alpha = 1.0f
                isClickable = true
                text = getString(R.string.ambient_create_new_login)
                // Both button modes call the same presenter method, so the presenter decides what
                // a tap means.
                setOnClickListener { presenter.onActionButtonClicked() }
            }
        }
    }

    override fun updateSelectedLogin(selectedLoginName: String?) {
        existingLoginsRecyclerViewAdapter.updateSelectedLogin(selectedLoginName)
    }

    override fun enableNextButton() {
        viewBinding?.let {
            it.actionButton?.apply {
                alpha = 1.0f
                isClickable = true
                text = getString(R.string.ambient_next)
                setOnClickListener { presenter.onActionButtonClicked() }
            }
        }
    }

    override fun navigateToAddRecipientFragment(selectedLoginName: String?, selectedLoginAddress: String?) {
        startNewFragment(AmbientCareGiverAddLoginInfoFragment.newInstance(selectedLoginName, selectedLoginAddress), true)
    }

    override fun getTitleResource(): Int = R.string.ambient_select_login
    override fun hasTitle(): Boolean = true
    override fun showHistory(): Boolean = false
}
