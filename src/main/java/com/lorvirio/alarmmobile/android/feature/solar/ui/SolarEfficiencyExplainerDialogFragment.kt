/*
 * Shows a dialog that lists solar efficiency contributors passed in through the fragment
 * arguments, with a title, body and list heading chosen by the presenter. newInstance packs the
 * contributors and the rating's int value into the arguments bundle, and createPresenter reads
 * them back under the same keys. getCustomView inflates the binding and hands its root and
 * recycler view to the base class. It then attaches the presenter and calls updateUi, which lets
 * the presenter call back into setTextViews. The binding lives from getCustomView until
 * onDestroyView, and binding-based calls outside that span do nothing.
 */
package com.lorvirio.alarmmobile.android.feature.solar.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import com.afollestad.materialdialogs.MaterialDialog
import com.lorvirio.alarmmobile.android.databinding.SolarEfficiencyExplainerDialogFragmentBinding
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.OnRecyclerViewClickListener
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.BaseRecyclableItemsDialogFragment
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.solar.businessobject.SolarEfficiencyRatingEnum
import com.lorvirio.alarmmobile.android.feature.solar.presentable.SolarEfficiencyExplainerPresentable
import com.lorvirio.alarmmobile.android.feature.solar.presenter.SolarEfficiencyExplainerPresenter
import com.lorvirio.alarmmobile.android.feature.solar.presenter.SolarEfficiencyExplainerPresenterImpl
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.ViewProperties

class SolarEfficiencyExplainerDialogFragment : BaseRecyclableItemsDialogFragment<AlarmNoClient, SolarEfficiencyExplainerDialogView, SolarEfficiencyExplainerPresenter, SolarEfficiencyExplainerAdapter, SolarEfficiencyExplainerPresentable>(), OnRecyclerViewClickListener<SolarEfficiencyExplainerPresentable>, SolarEfficiencyExplainerDialogView {
    /**
     * Null before getCustomView and after onDestroyView; every use goes through ?. so late
     * callbacks are skipped instead of crashing.
     */
    private var binding: SolarEfficiencyExplainerDialogFragmentBinding? = null

    companion object {
        /**
         * Creates a SolarEfficiencyExplainerDialogFragment listing the given efficiency contributors.
         */
        fun newInstance(
                targetFragment: String,
                requestCode: Int,
                viewMetricLocation: String,
                contributors: List<SolarEfficiencyExplainerPresentable?>,
                efficiencyLevel: SolarEfficiencyRatingEnum):
                SolarEfficiencyExplainerDialogFragment {
            val fragment = SolarEfficiencyExplainerDialogFragment()
            // The extra keys below share this bundle, and "CONTRIBUTORS" and "EFFICIENCY_LEVEL"
            // must match the keys read in createPresenter.
            val extras: Bundle = buildBasicDialogArguments(targetFragment,
                    requestCode,
                    viewMetricLocation)
            extras.putInt("limit_max_height",
                    70)
            // Copied into an ArrayList because putParcelableArrayList takes that type; the element
            // type still allows null entries.
            extras.putParcelableArrayList("CONTRIBUTORS", ArrayList(contributors))
            // Only the enum's int value is stored, and it reaches the presenter as that int.
            extras.putInt("EFFICIENCY_LEVEL", efficiencyLevel.value)
            fragment.arguments = extras
            return fragment
        }
    }

    override fun getCustomView(savedInstanceState: Bundle?): View? {
        binding = SolarEfficiencyExplainerDialogFragmentBinding.inflate(LayoutInflater.from(activity))
        // Both base-class fields are set before configureCustomView runs, so that call sees the
        // inflated views.
        mFragmentView = binding?.root?.rootView
        mRecyclerView = binding?.recyclerView
        configureCustomView(savedInstanceState)
        // ViewProperties is built only when a context exists, otherwise null is passed; attachView
        // must come before updateUi so the presenter has a view to update.
        presenter.attachView(this, this.context?.run { ViewProperties(this) })
        presenter.updateUi()
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the base teardown still runs with the binding in place.
        binding = null
    }

    override fun getTitleStringResId(): Int {
        // we are manually updating the title text so this is unused.
        return 0
    }

    override fun initButtons(savedInstanceState: Bundle?, builder: MaterialDialog.Builder?) {
        // The close label is set on the builder before the base class builds its buttons.
        builder?.negativeText(R.string.close)
        super.initButtons(savedInstanceState, builder)
    }

    override fun onItemClicked(presentable: SolarEfficiencyExplainerPresentable) {
        // do nothing - no current items have clicks.
    }

    override fun getRecyclerViewAdapter(): SolarEfficiencyExplainerAdapter {
        return SolarEfficiencyExplainerAdapter(this)
    }

    override fun setTextViews(titleRes: Int, titleColorRes: Int, bodyRes: Int, recyclerTitleRes: Int) {
        binding?.apply {
            solarDialogTitle.text = getText(titleRes)
            // Colour is resolved with a null theme, so the colour resource is read without theme
            // attributes.
            solarDialogTitle.setTextColor(resources.getColor(titleColorRes, null))
            solarDialogBody.text = getText(bodyRes)
            solarRecyclerViewTitle.text = getText(recyclerTitleRes)
        }
    }

    /**
     * A missing contributor list falls back to an empty one; the level is null only when there are
     * no arguments, and an absent key with arguments present reads as 0.
     */
    override fun createPresenter(): SolarEfficiencyExplainerPresenter =
            SolarEfficiencyExplainerPresenterImpl(
                    alarmApplication,
                    MultiSystemAccessManager(),
                    arguments?.getParcelableArrayList("CONTRIBUTORS")
                            ?: ArrayList(),
                    arguments?.getInt("EFFICIENCY_LEVEL")
            )
}
