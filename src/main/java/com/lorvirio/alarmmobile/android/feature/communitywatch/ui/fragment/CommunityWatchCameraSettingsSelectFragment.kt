/*
 * Shows the opt-in choices for one camera item and forwards row taps and the Done action to a
 * presenter built from that item. The item arrives as a parcelable under "optInItem", written by
 * Factory.newInstance. The same argument supplies the toolbar title, so both title and presenter
 * depend on the fragment being created through newInstance. The presenter ends the screen through
 * closeFragment, which calls finishFragment instead of finishing the activity as the parent camera
 * list screen does.
 */
package com.lorvirio.alarmmobile.android.feature.communitywatch.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import com.lorvirio.alarmmobile.android.feature.communitywatch.client.CommunityWatchCameraSettingsSelectClient
import com.lorvirio.alarmmobile.android.feature.communitywatch.presentable.CommunityWatchCameraSettingsSelectPresentable
import com.lorvirio.alarmmobile.android.feature.communitywatch.presenter.CommunityWatchCameraSettingsSelectPresenter
import com.lorvirio.alarmmobile.android.feature.communitywatch.presenter.CommunityWatchCameraSettingsSelectPresenterImpl
import com.lorvirio.alarmmobile.android.feature.communitywatch.ui.adapter.CommunityWatchCameraSettingsSelectAdapter
import com.lorvirio.alarmmobile.android.feature.communitywatch.ui.model.CameraSettingsContentItem
import com.lorvirio.alarmmobile.android.feature.communitywatch.ui.view.CommunityWatchCameraSettingsSelectView
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.moni.R

class CommunityWatchCameraSettingsSelectFragment : CommunityWatchBaseRecyclerFragment<CommunityWatchCameraSettingsSelectClient, CommunityWatchCameraSettingsSelectView,
        CommunityWatchCameraSettingsSelectPresenter, CommunityWatchCameraSettingsSelectPresentable,
        CommunityWatchCameraSettingsSelectAdapter>(), CommunityWatchCameraSettingsSelectView {

    companion object Factory {
        /**
         * Writes the item under "optInItem", the key that both getTitleString and createPresenter
         * read.
         */
        fun newInstance(item: CameraSettingsContentItem): CommunityWatchCameraSettingsSelectFragment {
            val fragment = CommunityWatchCameraSettingsSelectFragment()
            val args = Bundle()

            args.putParcelable("optInItem", item)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater?) {
        super.initOptionsMenu(menu, inflater)

        // Unlike the parent screen, this screen always adds its Done item, and a tap on the item's
        // action view goes straight to onSaveClicked.
        addStringMenuItem(menu, 1, R.string.done)
                .actionView
                .setOnClickListener { presenter.onSaveClicked() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.community_watch_camera_settings_select_fragment, container, false)
    }

    override fun getTitleString(): String {
        // The title is an empty string when there are no arguments or no stored item.
        return arguments?.getParcelable<CameraSettingsContentItem>(
                "optInItem")?.description ?: ""
    }

    override fun showBackArrow(): Boolean {
        return true
    }

    override fun getRecyclerViewAdapter(): CommunityWatchCameraSettingsSelectAdapter {
        return CommunityWatchCameraSettingsSelectAdapter(this)
    }

    /**
     * The presentable may be null and is passed on unchanged, so the presenter receives the null.
     */
    override fun onItemClicked(presentable: CommunityWatchCameraSettingsSelectPresentable?) {
        presenter.onOptInItemClicked(presentable)
    }

    override fun createPresenter(): CommunityWatchCameraSettingsSelectPresenter {
        // When no item is stored, the presenter gets a default-constructed
        // CameraSettingsContentItem instead of failing.
        val contentItem = arguments?.getParcelable<CameraSettingsContentItem>("optInItem")
                ?: CameraSettingsContentItem()

        // Each presenter gets its own new MultiSystemAccessManager.
        return CommunityWatchCameraSettingsSelectPresenterImpl(alarmApplication, MultiSystemAccessManager(), contentItem)
    }

    override fun closeFragment() {
        finishFragment()
    }
}
