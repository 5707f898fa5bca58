/*
 * Shows the devices dashboard card as a grid of icon tiles whose column count fits the width
 * measured at first layout. The presenter drives content through the CardDevicesView methods,
 * which pass tile lists to a composite adapter. A tapped tile's fragment goes either to the video
 * back stack or to the activity. init must run before any tiles are submitted, because it creates
 * the adapter.
 */
package com.lorvirio.alarmmobile.android.feature.devicescard.ui.fragment

import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.GridLayoutManager
import com.lorvirio.alarmmobile.android.adapter.composite.CompositeAdapter
import com.lorvirio.alarmmobile.android.databinding.CardDevicesFragmentBinding
import com.lorvirio.alarmmobile.android.feature.devicescard.presenter.CardDevicesPresenter
import com.lorvirio.alarmmobile.android.feature.devicescard.presenter.CardDevicesPresenterImpl
import com.lorvirio.alarmmobile.android.feature.devicescard.ui.view.CardDevicesView
import com.lorvirio.alarmmobile.android.feature.devicescard.ui.view.CardTileAdapterDelegate
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpCardFragment
import com.lorvirio.alarmmobile.android.fragment.VideoFragmentMvp
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardCardSettingsResponse
import kotlin.math.floor
import unnamed.EvenGridSpacingItemDecoration

class CardDevicesFragment : AlarmMvpCardFragment<AlarmNoClient, CardDevicesView, CardDevicesPresenter>(),
        CardDevicesView {

    /**
     * Nullable so onDestroyView can drop it, and every use goes through safe calls.
     */
    private var viewBinding: CardDevicesFragmentBinding? = null
    /**
     * Set in initRecyclerView, so calling addTiles or removeAllTiles before init throws because
     * the property is lateinit.
     */
    private lateinit var compositeAdapter: CompositeAdapter

    override fun init(content: View) {

        viewBinding = CardDevicesFragmentBinding.bind(content)

        initRecyclerView()
    }

    fun initRecyclerView() {
        val cardTileDelegate = CardTileAdapterDelegate { fragment ->
            if (fragment is VideoFragmentMvp) {
                // Video fragments go on the back stack under nav_video, and if backStackController
                // is null the tap does nothing.
                backStackController?.attachFragmentToBackstack(fragment, R.id.nav_video)
            } else {
                alarmActivity.attachFragment(fragment, true, true)
            }
        }
        compositeAdapter = CompositeAdapter.Builder()
                .add(cardTileDelegate)
                .build()
        viewBinding?.tileRecyclerView?.let { recyclerView ->
            val vto = recyclerView.viewTreeObserver
            // The width is only known after layout, so the grid is built in a global layout
            // listener.
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed first so the grid is built once; otherwise each later layout pass
                    // would set a new layout manager and stack another spacing decoration.
                    recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // Fit as many tiles per row as the measured width allows, but never fewer than two
                    val tileWidth = recyclerView.resources.getDimension(R.dimen.card_tile_width)
                    val columnCount = floor(recyclerView.measuredWidth / tileWidth).toInt()
                    // For example, a 1080 px width with 400 px tiles gives floor(2.7) = 2 columns,
                    // and a 300 px width gives 0, which is raised to 2.
                    val atLeastTwoColumns = columnCount.coerceAtLeast(2)
                    recyclerView.layoutManager = GridLayoutManager(recyclerView.context, atLeastTwoColumns)

                    val spacing = recyclerView.resources.getDimension(R.dimen.card_tile_spacing).toInt()
                    recyclerView.addItemDecoration(EvenGridSpacingItemDecoration(atLeastTwoColumns, spacing))
                }
            })
            recyclerView.adapter = compositeAdapter
        }
        mMainHeaderLayer.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment keeps no reference to the destroyed views.
        viewBinding = null
    }

    /**
     * The presenter decides, using the cached dashboard card settings response.
     */
    override fun shouldRefreshCard(): Boolean =
            presenter.shouldRefreshCard(getCachedResponse(GetDashboardCardSettingsResponse::class.java))

    override fun shouldShowCardTitle() = false

    override fun usesCardOverlay() = false

    override fun shouldShowHeaderArrow() = false

    override fun showCard(visible: Boolean) {
        toggleCard(visible)
    }

    override fun doRefreshCard() {
        // The base refresh runs before the presenter is told about it.
        super.doRefreshCard()
        presenter.doRefreshCalled()
    }

    override fun addTiles(cardTiles: List<Any>) {
        compositeAdapter.submitList(cardTiles)
    }

    override fun removeAllTiles() {
        compositeAdapter.submitList(emptyList())
    }

    override fun createPresenter(): CardDevicesPresenter = CardDevicesPresenterImpl(alarmApplication)

    override fun getContentLayoutResource() = R.layout.card_devices_fragment

    override fun generateDashboardCard() = DevicesDashboardCard()
}
