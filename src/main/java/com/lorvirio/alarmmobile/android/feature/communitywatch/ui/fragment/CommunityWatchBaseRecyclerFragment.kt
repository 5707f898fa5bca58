package com.lorvirio.alarmmobile.android.feature.communitywatch.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.feature.communitywatch.presentable.CommunityWatchBasePresentable
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.BaseRecyclableItemsAdapter
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.OnRecyclerViewClickListener
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

/**
 * A community watch screen listing rows in a RecyclerView placed in the screen's pull-to-refresh
 * layout (or at the end of its root layout); a tapped row comes back through onItemClicked.
 */
abstract class CommunityWatchBaseRecyclerFragment<C : AlarmClient, V : AlarmView<P>, P : AlarmPresenter<V, C>,
        I : CommunityWatchBasePresentable, A : BaseRecyclableItemsAdapter<I, *, *>> :
    AlarmMvpFragment<C, V, P>(), OnRecyclerViewClickListener<I> {

    private var listAdapter: A? = null

    /**
     * A new adapter for the list, reporting clicks to this fragment.
     */
    abstract fun getRecyclerViewAdapter(): A

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = RecyclerView(view.context)
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        listAdapter = getRecyclerViewAdapter()
        recyclerView.adapter = listAdapter
        // inside the screen's pull-to-refresh layout where it has one, so pulling the list refreshes it
        (refreshableView ?: view as? ViewGroup)?.addView(recyclerView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * The rows are loaded each time the screen shows (and on pull to refresh): its host activity
     * refreshes no fragment itself.
     */
    override fun onStart() {
        super.onStart()
        doRefresh()
    }

    override fun doRefresh() {
        presenter.doRefreshCalled()
    }

    open fun setListItems(items: List<I>) {
        listAdapter?.setItems(items)
    }

    open fun dismissProgressIndicator() {
        hideProgressIndicator()
        clearRefreshing()
    }
}
