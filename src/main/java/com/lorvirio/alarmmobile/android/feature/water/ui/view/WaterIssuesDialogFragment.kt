/*
 * Shows a list of water issues in a Material dialog with a recycler view. newInstance stores the
 * issues as a parcelable list under the "ISSUES" key, and onCreate reads that same key back into
 * the presenter. getCustomView inflates the layout and fills the base class's view and recycler
 * fields before it calls configureCustomView. The fragment is also the adapter's click listener,
 * but its item-click handler does nothing.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import com.afollestad.materialdialogs.MaterialDialog
import com.lorvirio.alarmmobile.android.databinding.WaterIssuesDialogFragmentBinding
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.OnRecyclerViewClickListener
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.BaseRecyclableItemsDialogFragment
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.BaseRecyclableItemsDialogView
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.water.adapter.WaterIssuesRecyclableItemsAdapter
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterIssuePresentable
import com.lorvirio.alarmmobile.android.feature.water.presenter.WaterIssuesPresenter
import com.lorvirio.alarmmobile.android.feature.water.presenter.WaterIssuesPresenterImpl
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient

class WaterIssuesDialogFragment :
    BaseRecyclableItemsDialogFragment<AlarmNoClient, BaseRecyclableItemsDialogView<WaterIssuesPresenter, WaterIssuePresentable>, WaterIssuesPresenter, WaterIssuesRecyclableItemsAdapter, WaterIssuePresentable>(),
    OnRecyclerViewClickListener<WaterIssuePresentable> {
    private var binding: WaterIssuesDialogFragmentBinding? = null
    /**
     * Builds the presenter from the application and a new MultiSystemAccessManager, so each
     * presenter gets its own manager instance.
     */
    override fun createPresenter(): WaterIssuesPresenter {
        val alarmApplication = alarmApplication
        val multiSystemAccessManager = MultiSystemAccessManager()
        return WaterIssuesPresenterImpl(alarmApplication, multiSystemAccessManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the one written in newInstance. If the arguments or the list are
        // missing, the presenter gets an empty list instead of null.
        presenter.setIssues(arguments?.getParcelableArrayList("ISSUES") ?: listOf())
    }

    override fun getCustomView(savedInstanceState: Bundle?): View {
        val binding = WaterIssuesDialogFragmentBinding.inflate(LayoutInflater.from(activity))
        mFragmentView = binding.root.rootView
        mRecyclerView = binding.recyclerView
        // The binding is kept in a field only so onDestroyView can release it.
        this.binding = binding
        configureCustomView(savedInstanceState)
        return this.binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the reference so the inflated views are not kept after the view is destroyed.
        binding = null
    }

    override fun getRecyclerViewAdapter(): WaterIssuesRecyclableItemsAdapter {
        return WaterIssuesRecyclableItemsAdapter(this)
    }

    override fun initButtons(savedInstanceState: Bundle?, builder: MaterialDialog.Builder?) {
        // The Close label is set before the base setup runs.
        builder?.negativeText(R.string.close)
        super.initButtons(savedInstanceState, builder)
    }

    override fun getTitleStringResId(): Int {
        return 0
    }

    override fun shouldAddItemDecoration(): Boolean {
        return false
    }

    override fun onItemClicked(presentable: WaterIssuePresentable) {}

    companion object {
        fun newInstance(
            targetFragment: String,
            targetFragmentCode: Int,
            viewMetricLocation: String,
            issues: List<WaterIssuePresentable>,
        ): WaterIssuesDialogFragment {
            val fragment = WaterIssuesDialogFragment()
            val args = buildBasicDialogArguments(targetFragment, targetFragmentCode, viewMetricLocation)
                .also {
                    it.putInt("limit_max_height", 70)
                    // The list is copied into an ArrayList because putParcelableArrayList accepts
                    // only that type.
                    it.putParcelableArrayList("ISSUES", ArrayList(issues))
                }
            fragment.arguments = args

            return fragment
        }
    }
}
