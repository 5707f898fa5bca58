/*
 * Shows two child fragments in a ViewPager2 with tabs: behavior (key 0) and activity (key 1).
 * getFragmentsToInitialize builds the key/title pairs. The adapter reads them by position to
 * choose each fragment class, and the TabLayoutMediator reads them to label each tab. The binding
 * exists only between onCreateView and onDestroyView.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.util.Pair
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.lorvirio.alarmmobile.android.databinding.WellnessFragmentBaseBinding
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.google.android.material.tabs.TabLayoutMediator

class WellnessFragment : AlarmFragment() {
    private var viewBinding: WellnessFragmentBaseBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        viewBinding = WellnessFragmentBaseBinding.inflate(inflater, container, false)
        return viewBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragmentAdapter = NestedFragmentAdapter(this, getFragmentsToInitialize())
        viewBinding?.viewPager?.let {
            // Swiping is turned off, so pages change only when a tab is selected through the
            // mediator.
            it.isUserInputEnabled = false
            it.adapter = fragmentAdapter
            // Keeps every other page alive offscreen: with 2 items the limit is 2 - 1 = 1.
            // coerceAtLeast keeps the value at 1 or more, which ViewPager2 requires for any
            // non-default limit.
            it.offscreenPageLimit = fragmentAdapter.itemCount.minus(1).coerceAtLeast(1)
            viewBinding?.slidingTabLayout?.let { sliding ->
                TabLayoutMediator(sliding, it) { tab, position ->
                    tab.text = getFragmentsToInitialize()[position].second
                }.attach()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding keeps the fragment from holding the destroyed view hierarchy after
        // the view is gone.
        viewBinding = null
    }

    override fun hasActionBarShadow() = false

    override fun hasTitle() = true

    override fun getTitleResource() = R.string.menu_wellness

    private class NestedFragmentAdapter(
        fragment: Fragment,
        private val mFragmentsToInitialize: List<Pair<Int, String>>
    ) : FragmentStateAdapter(fragment) {

        override fun createFragment(position: Int): Fragment {
            // Key 0 gives the behavior fragment, and every other key, including 1, gives the
            // activity fragment.
            val fragment: Fragment = when (mFragmentsToInitialize[position].first) {
                0 -> WellnessBehaviorFragmentMvp()
                else -> WellnessActivityFragmentMvp()
            }
            return fragment
        }

        override fun getItemCount() = mFragmentsToInitialize.size
    }

    /**
     * Each call builds a new list from string resources, so the fragment must be attached to a
     * context when this runs.
     */
    private fun getFragmentsToInitialize(): List<Pair<Int, String>> {
        val behavior = Pair(0, getString(R.string.wellness_behavior_title))
        val activity = Pair(1, getString(R.string.wellness_activity_title))
        return listOf(behavior, activity)
    }

    override fun canRefresh() = true
}
