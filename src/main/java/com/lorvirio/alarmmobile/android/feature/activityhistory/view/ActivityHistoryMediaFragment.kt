/*
 * Shows the media page inside the activity history pager, inflating its own binding and creating
 * ActivityHistoryMediaPresenterImpl as its presenter. Because it implements ActivityHistoryTab,
 * the parent's refreshTabs reaches it, but its doRefresh does nothing.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.databinding.ActivityHistoryMediaFragmentBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.ActivityHistoryMediaPresenter
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.ActivityHistoryMediaPresenterImpl
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmView

class ActivityHistoryMediaFragment : AlarmMvpFragment<AlarmNoClient, AlarmView<ActivityHistoryMediaPresenter>, ActivityHistoryMediaPresenter>(), ActivityHistoryTab {

    private var viewBinding: ActivityHistoryMediaFragmentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Uses attachToRoot false because the fragment manager adds the returned root to the
        // container.
        viewBinding = ActivityHistoryMediaFragmentBinding.inflate(inflater, container, false)
        return viewBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so it no longer holds views once the view is destroyed.
        viewBinding = null
    }

    override fun doRefresh(refresh: Boolean) {
    }

    /**
     * Has no title of its own and does not react to property updates.
     */
    override fun hasTitle() = false

    override fun shouldUpdateForProperties() = false

    override fun createPresenter(): ActivityHistoryMediaPresenter {
        return ActivityHistoryMediaPresenterImpl(alarmApplication)
    }
}
