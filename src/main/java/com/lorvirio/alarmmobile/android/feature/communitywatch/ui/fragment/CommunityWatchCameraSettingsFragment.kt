/*
 * Shows the community watch camera list and passes each user action to a presenter, which calls
 * back the view methods here to set the e-mail line, open a per-camera selection screen, show
 * dialogs or finish the activity. The base recycler fragment supplies the list, refresh and
 * presenter plumbing, and this class fills in the adapter, layout, title and refresh hooks. The
 * boolean given to newInstance reaches the presenter through the arguments bundle. Dialog results
 * come back through onDialogFinished, keyed by the request IDs used when the dialogs were built.
 */
package com.lorvirio.alarmmobile.android.feature.communitywatch.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lorvirio.alarmmobile.android.feature.communitywatch.client.CommunityWatchCameraSettingsClient
import com.lorvirio.alarmmobile.android.feature.communitywatch.presentable.CommunityWatchCameraSettingsPresentable
import com.lorvirio.alarmmobile.android.feature.communitywatch.presenter.CommunityWatchCameraSettingsPresenter
import com.lorvirio.alarmmobile.android.feature.communitywatch.presenter.CommunityWatchCameraSettingsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.communitywatch.ui.adapter.CommunityWatchCameraSettingsAdapter
import com.lorvirio.alarmmobile.android.feature.communitywatch.ui.view.CommunityWatchCameraSettingsView
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.view.AlarmTextView

class CommunityWatchCameraSettingsFragment : CommunityWatchBaseRecyclerFragment<CommunityWatchCameraSettingsClient, CommunityWatchCameraSettingsView,
        CommunityWatchCameraSettingsPresenter, CommunityWatchCameraSettingsPresentable,
        CommunityWatchCameraSettingsAdapter>(), CommunityWatchCameraSettingsView {

    /**
     * Both views are bound in onCreateView, so setUserEmail and getRefreshableView throw on
     * lateinit access if they run before the layout is inflated.
     */
    private lateinit var emailTextView: AlarmTextView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    companion object {
        /**
         * Stores the flag under the key that createPresenter reads back;
         * CommunityWatchPromotionFragment passes true here.
         */
        fun newInstance(startedByPromotion: Boolean): CommunityWatchCameraSettingsFragment {
            val args = Bundle()
            val fragment = CommunityWatchCameraSettingsFragment()
            args.putBoolean("STARTED_BY_CW_ENGAGEMENT", startedByPromotion)
            fragment.arguments = args
            return fragment
        }
    }

    override fun createPresenter(): CommunityWatchCameraSettingsPresenter {
        // The false fallback only covers a missing arguments bundle, because getBoolean already
        // yields false for a missing key.
        val startedByEngagement = arguments?.getBoolean("STARTED_BY_CW_ENGAGEMENT") ?: false
        return CommunityWatchCameraSettingsPresenterImpl(alarmApplication, startedByEngagement)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.community_watch_camera_settings_fragment, container, false)

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)
        emailTextView = view.findViewById(R.id.user_email)

        return view
    }

    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater?) {
        super.initOptionsMenu(menu, inflater)

        // The Done item is built inside a block handed to the presenter, so the presenter decides
        // whether it is added; a tap on its action view goes to onDoneClicked.
        presenter.onOptionsMenuInit {
            addStringMenuItem(menu, getString(R.string.done)).actionView
                    .setOnClickListener { presenter.onDoneClicked() }
        }
    }

    override fun onDialogFinished(dialogRequesterId: Int, responseCode: Int, returnData: Intent?) {
        // These IDs match the ones given to AlarmDialogFragmentNew.Builder in
        // showCongratulationsMessage (1023) and showNoCameraSelectedMessage (1024); any other ID
        // goes to the base class.
        when (dialogRequesterId) {
            1023 -> presenter?.congratsDialogDismissed()
            // Only a RESULT_CANCELED response for 1024 reaches the presenter; any other response
            // for 1024 stops here and is not passed to super.
            1024 -> if (responseCode == Activity.RESULT_CANCELED) {
                presenter?.noCameraDialogMaybeLaterClick()
            }
            else -> super.onDialogFinished(dialogRequesterId, responseCode, returnData)
        }
    }

    /**
     * Returns the layout bound in onCreateView so the base class can drive pull-to-refresh, which
     * canRefresh enables unconditionally.
     */
    override fun getRefreshableView(): SwipeRefreshLayout? {
        return swipeRefreshLayout
    }

    override fun canRefresh(): Boolean {
        return true
    }

    override fun getRecyclerViewAdapter(): CommunityWatchCameraSettingsAdapter {
        // The adapter gets this fragment so that row taps come back through onItemClicked and go
        // on to the presenter.
        return CommunityWatchCameraSettingsAdapter(this)
    }

    override fun onItemClicked(item: CommunityWatchCameraSettingsPresentable) {
        presenter.onCameraItemClicked(item)
    }

    override fun getTitleResource(): Int {
        return R.string.community_watch_beta
    }

    override fun showBackArrow(): Boolean {
        return true
    }

    override fun setUserEmail(email: String) {
        emailTextView.text = email
    }

    override fun showCameraSelectOptInScreen(item: CommunityWatchCameraSettingsPresentable) {
        // Opens the selection screen for the tapped row's inner item, which that fragment keeps in
        // its arguments for its title and presenter.
        val fragment = CommunityWatchCameraSettingsSelectFragment.Factory.newInstance(item.item)
        startNewFragment(fragment, true)
    }

    override fun showCongratulationsMessage() {
        // Request ID 1023 routes the dismissal back to congratsDialogDismissed in
        // onDialogFinished.
        showFragmentDialog(AlarmDialogFragmentNew.Builder(this, 1023)
                .positiveButton(R.string.okay)
                .title(R.string.congratulations)
                .message(R.string.community_watch_engagement_congrats_msg)
                .build())
    }

    override fun showNoCameraSelectedMessage() {
        // Request ID 1024 pairs this two-button dialog with the RESULT_CANCELED check in
        // onDialogFinished.
        showFragmentDialog(AlarmDialogFragmentNew.Builder(this, 1024)
                .positiveButton(R.string.okay)
                .negativeButton(R.string.community_watch_maybe_later)
                .title(R.string.community_watch_engagement_no_camera_selected_title)
                .message(R.string.community_watch_engagement_no_camera_selected_msg)
                .build())
    }

    override fun finishActivity() {
        // When the fragment is detached, activity is null and the call does nothing.
        activity?.finish()
    }
}
