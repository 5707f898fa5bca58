/*
 * Shows the fences a care receiver can choose from as their primary location, and reports a choice
 * to the presenter. The caller builds the fragment with newInstance, whose arguments supply the id
 * for the presenter and the nickname for the instruction text. The presenter then drives the
 * screen through the view methods. updateFences builds the adapter, disableFencesRecyclerView
 * locks the list while a selection is being saved, and updatePrimaryFence diffs the new list into
 * the existing adapter. updateFences must run before updatePrimaryFence, because the lateinit
 * adapter is only assigned there.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.lorvirio.alarmmobile.android.databinding.AmbientPrimaryLocationLayoutBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareGiverFencesClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.AmbientLocationSelectedListener
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.OnFenceItemTouchListener
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientPrimaryLocationPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientPrimaryLocationPresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.AmbientLocationRecyclerAdapter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.callback.AmbientFenceInfoDiffCallback
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientPrimaryLocationView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientFenceInfo
import com.lorvirio.alarmmobile.android.feature.places.ui.PlacesFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R

/**
 * Displays the user a list of all the fences they can have as their primary location.
 */
class AmbientPrimaryLocationFragment : AlarmMvpFragment<AmbientCareGiverFencesClient, AmbientPrimaryLocationView, AmbientPrimaryLocationPresenter>(), AmbientPrimaryLocationView {

    companion object {
        /**
         * The two argument keys must match the ones that createPresenter and onCreateView read
         * back.
         */
        fun newInstance(careReceiverId: Int, nickname: String): AmbientPrimaryLocationFragment {
            return AmbientPrimaryLocationFragment().apply {
                arguments = Bundle().apply {
                    putInt("care_receiver_id_key", careReceiverId)
                    putString("nickname_key", nickname)
                }
            }
        }
    }

    /**
     * Only non-null between onCreateView and onDestroyView, so later presenter callbacks become
     * no-ops through the safe calls.
     */
    private var viewBinding: AmbientPrimaryLocationLayoutBinding? = null
    /**
     * Reading this before updateFences has run throws UninitializedPropertyAccessException, as
     * updatePrimaryFence does.
     */
    private lateinit var locationAdapter: AmbientLocationRecyclerAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        viewBinding = AmbientPrimaryLocationLayoutBinding.inflate(inflater, container, false)
        // If the nickname argument is missing, the instruction string is formatted with an empty
        // name.
        viewBinding?.apply {
            // Localize text
            selectInstructionText.text = getString(R.string.ambient_select_primary_location_instruction, arguments?.getString("nickname_key") ?: "")

            // Setup recycler view
            with(fencesRecyclerView) {
                layoutManager = LinearLayoutManager(this.context)
                addOnItemTouchListener(OnFenceItemTouchListener())
            }

            // The fragment does not navigate here; the presenter decides and calls back
            // goToPlaces.
            goToPlacesLink.setOnClickListener { presenter.goToPlacesLinkClicked() }
        }
        return viewBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive.
        viewBinding = null
    }

    /**
     * The -1 only applies when there is no arguments Bundle; a Bundle without the key gives 0 from
     * getInt.
     */
    override fun createPresenter(): AmbientPrimaryLocationPresenterImpl = AmbientPrimaryLocationPresenterImpl(
            application = alarmApplication,
            careReceiverId = arguments?.getInt("care_receiver_id_key") ?: -1
    )

    override fun showLoading() {
        showLoadingBar()
    }

    /**
     * Swaps in a brand-new adapter with no diff, and hides both the page loading bar and the
     * selection progress bar. The presenter must implement AmbientLocationSelectedListener, since
     * it is cast to it.
     */
    override fun updateFences(fences: List<AmbientFenceInfo>, selectionDisabled: Boolean) {
        hideLoadingBar()
        viewBinding?.fencesRecyclerView?.let { fencesRecyclerView ->
            locationAdapter = AmbientLocationRecyclerAdapter(fences, presenter as AmbientLocationSelectedListener, selectionDisabled)
            fencesRecyclerView.run {
                adapter = locationAdapter
                isEnabled = !selectionDisabled
            }
        }

        viewBinding?.selectionChangeProgressBar?.visibility = View.GONE
    }

    override fun updatePrimaryFence(fences: List<AmbientFenceInfo>) {
        // The diff has to be computed before fences is reassigned; otherwise it would compare the
        // new list with itself and dispatch no row changes.
        val diffResult = DiffUtil.calculateDiff(AmbientFenceInfoDiffCallback(
                locationAdapter.fences,
                fences))

        locationAdapter.fences = fences
        // Only the rows that changed, such as the old and new primary fence, are notified, not the
        // whole list.
        diffResult.dispatchUpdatesTo(locationAdapter)

        // The adapter has been updated, we can see/interact with the recycler view again.
        viewBinding?.fencesRecyclerView?.isEnabled = true
        viewBinding?.selectionChangeProgressBar?.visibility = View.GONE
    }

    override fun goToPlaces() {
        startNewFragment(PlacesFragment(), true)
    }

    /**
     * Called by the presenter while a selection change is in flight. updatePrimaryFence or
     * updateFences undoes it.
     */
    override fun disableFencesRecyclerView() {
        // Show progress and disable the recycler view, so the user can't press anything.
        viewBinding?.fencesRecyclerView?.isEnabled = false
        viewBinding?.selectionChangeProgressBar?.visibility = View.VISIBLE
    }

    /**
     * These overrides configure the host's title bar: a titled screen with a back arrow and no
     * history entry.
     */
    override fun getTitleResource(): Int = R.string.ambient_primary_location

    override fun hasTitle(): Boolean = true

    override fun showBackArrow(): Boolean = true

    override fun showHistory(): Boolean = false
}
