/*
 * Shows one care receiver's detail screen, with a user-info card and a grid of tiles. It is driven
 * by a presenter that is built from the receiver id stored in the fragment's arguments. The
 * presenter calls back through the view interface to set the action bar text and the card, to
 * supply or diff-update the tile list, and to patch the location tile once geofence data arrives.
 * The first tile update creates and attaches the adapter, and each later update diffs against the
 * adapter's current list. The navigation methods push history or settings fragments onto the back
 * stack, and the cog menu item forwards clicks to the presenter.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lorvirio.alarmmobile.android.databinding.AmbientCareGiverDetailInfoFragmentBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.GetAmbientCareReceiverEventsSummaryClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.AmbientTileCallback
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AmbientCardItem
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AmbientLocationMapPosition
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverDetailInfoPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverDetailInfoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.AmbientTilesAdapter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.callback.AmbientTilesDiffCallback
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.AmbientCareGiverViewHelper
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientTileModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareReceiverDetailInfoView
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem

class AmbientCareGiverDetailInfoFragment :
    AlarmMvpFragment<GetAmbientCareReceiverEventsSummaryClient, AmbientCareReceiverDetailInfoView, AmbientCareGiverDetailInfoPresenter>(),
    AmbientCareReceiverDetailInfoView {

    companion object {
        /**
         * The id is stored under the same key that createPresenter reads, so the two key strings
         * must stay identical.
         */
        fun newInstance(careReceiverId: Int): AmbientCareGiverDetailInfoFragment {
            val fragment = AmbientCareGiverDetailInfoFragment()
            val bundle = Bundle()
            bundle.putInt("care_receiver_id_key", careReceiverId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Both the binding and the adapter are nulled in onDestroyView, so view callbacks that arrive
     * while no view exists pass through the safe calls without effect.
     */
    private var viewBinding: AmbientCareGiverDetailInfoFragmentBinding? = null
    private var tilesAdapter: AmbientTilesAdapter? = null
    /**
     * This map is passed into every user-card update so the helper can reuse drawables keyed by
     * Int. It belongs to the fragment rather than the view, so it survives onDestroyView.
     */
    var drawableCache: MutableMap<Int, Drawable?> = mutableMapOf()
        private set

    override fun getTitleResource(): Int = R.string.ambient_care_recipients

    override fun getMenuTitleResource(): Int = R.string.ambient

    override fun showBackArrow(): Boolean = true

    override fun hasTitle(): Boolean = true

    override fun showHistory(): Boolean = false

    override fun canRefresh(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        viewBinding = AmbientCareGiverDetailInfoFragmentBinding.inflate(inflater, container, false)

        // Only the layout manager and spacing are set here; the adapter is attached later, by the
        // first updateTiles call.
        viewBinding?.tilesRecyclerView?.let { recyclerView ->
            val numColumns = resources.getInteger(R.integer.ambient_tile_columns)
            // The column count is read from a resource, so it can differ by device configuration.
            recyclerView.layoutManager = AmbientTileGridLayoutManager(context, numColumns)
            val itemSpacing = resources.getDimension(R.dimen.ambient_tile_margin).toInt()
            // Every side of every tile is padded by itemSpacing, so two neighbouring tiles end up
            // 2 × itemSpacing apart; for example, an 8px margin gives 16px between tiles and 8px
            // at the grid edge.
            recyclerView.addItemDecoration(AmbientTileItemDecoration(itemSpacing))
        }

        return viewBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing tilesAdapter makes the next updateTiles after a new onCreateView build and
        // attach a fresh adapter, instead of diffing into one that is no longer attached to any
        // RecyclerView.
        viewBinding = null
        tilesAdapter = null
    }

    override fun getRefreshableView(): SwipeRefreshLayout? {
        // Refreshing is only available when the layout root is a SwipeRefreshLayout; for any other
        // root this returns null.
        return view as? SwipeRefreshLayout
    }

    override fun initOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        initializeMenuGlyphButton(
            menu,
            R.id.settings_menu_item,
            R.string.ambient_profile_settings,
            R.string.ambient_profile_settings,
            R.drawable.icn_cog,
            1
        ) {
            presenter.profileSettingClicked()
        }
    }

    override fun createPresenter(): AmbientCareGiverDetailInfoPresenter {
        // The -1 fallback applies only when arguments is null; a bundle that lacks the key makes
        // getInt return 0.
        val careReceiverId = arguments?.getInt("care_receiver_id_key") ?: -1
        return AmbientCareGiverDetailInfoPresenterImpl(alarmApplication, careReceiverId)
    }

    override fun updateCareReceiverInfo(ambientCardItem: AmbientCardItem) {
        val actionBarText = ambientCardItem.nickName

        alarmActivity.setActionBarText(actionBarText)

        viewBinding?.let { binding ->
            AmbientCareGiverViewHelper.updateSingleUserCard(binding.userInfoContainer, ambientCardItem, drawableCache)
        }
    }

    override fun showLoading() {
        showLoadingBar()
    }

    override fun goToActivityHistoryFragment(careReceiverId: Int, careReceiverNickname: String) {
        startNewFragment(AmbientCareGiverActivityHistoryFragment.newInstance(careReceiverId, careReceiverNickname), true)
    }

    override fun goToBatteryHistoryFragment() {
        startNewFragment(AmbientCareGiverBatteryHistoryFragment(), true)
    }

    override fun goToFeelingHistoryFragment(careReceiverId: Int) {
        startNewFragment(AmbientCareGiverFeelingHistoryFragment.newInstance(careReceiverId), true)
    }

    override fun goToLocationHistoryFragment() {
        startNewFragment(AmbientCareGiverLocationHistoryFragment(), true)
    }

    override fun goToProfileSettings(careReceiverId: Int) {
        startNewFragment(AmbientProfileSettingsFragment.newInstance(careReceiverId), true)
    }

    override fun exitScreen() {
        finishFragment()
    }

    override fun updateTiles(tiles: List<AmbientTileModel>) {
        val adapter = tilesAdapter

        if (adapter != null) {
            // The old list must be read before adapter.tiles is replaced, because the diff
            // compares the two lists.
            val oldTileList = adapter.tiles
            // Calculate diff on list of all tiles
            val diffCallback = AmbientTilesDiffCallback(oldTileList, tiles)
            val diffResult = DiffUtil.calculateDiff(diffCallback)

            // Update adapter and dispatch changes
            adapter.tiles = tiles // Update adapter's data source
            diffResult.dispatchUpdatesTo(adapter) // Notify adapter about changes
        } else {
            // First time setting up adapter/list
            val webClick = presenter as AmbientTileCallback
            val newAdapter = AmbientTilesAdapter(tiles, webClick) // Create adapter once
            tilesAdapter = newAdapter // Store reference
            viewBinding?.tilesRecyclerView?.adapter = newAdapter // Set adapter on list
        }

        // Both the first load and a refresh end here, so the loading bar and the swipe spinner are
        // cleared after either path.
        hideLoadingBar()
        clearRefreshing()
    }

    override fun updateLocationTile(fences: List<GeoFenceItem>, position: AmbientLocationMapPosition?) {
        // This does nothing until the first updateTiles call has created the adapter. When
        // position is null, the tile keeps its previous map centre.
        tilesAdapter?.updateLocationTile { locationTileModel ->
            locationTileModel.geoFences = fences
            locationTileModel.dynamicMapReady = true
            if (position != null) {
                locationTileModel.mapCenterPos = position
            }
        }
    }

    /**
     * Applies the same inset on all four sides of every item, regardless of the item's position in
     * the grid.
     */
    class AmbientTileItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.set(spacing, spacing, spacing, spacing)
        }
    }

    /**
     * Used by onCreateView with the resource-driven column count as its span count.
     */
    class AmbientTileGridLayoutManager(context: android.content.Context?, spanCount: Int) :
        GridLayoutManager(context, spanCount) {
        /**
         * The tile grid itself never scrolls vertically.
         */
        override fun canScrollVertically(): Boolean = false
    }
}
