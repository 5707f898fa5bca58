/*
 * Hosts a LiveCameraFragment as a child fragment inside a dashboard card and forwards activity
 * results, permission results, header clicks and refresh calls to it. The child is restored from
 * the saved bundle in onCreate, looked up or built and attached in onViewCreated, saved in
 * onSaveInstanceState only while added, and dropped in onDestroyView. Each time the child
 * reference changes, the VideoDashboardCard made by generateDashboardCard is given the same
 * reference, so the card and this fragment point at one child.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.Utils

internal class CardVideoFragment : AlarmCardFragment() {
    private var liveCameraFragment: LiveCameraFragment? = null
    /**
     * Created in generateDashboardCard; until then it is null and the setLiveCameraFragment calls
     * on it do nothing.
     */
    private var videoDashboardCard: VideoDashboardCard? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        liveCameraFragment?.onNestedActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        bundle?.let {
            liveCameraFragment =
                childFragmentManager.getFragment(it, FRAG_LIVE_VIDEO_LAYOUT_TAG) as? LiveCameraFragment
            // Keeps an already built card in step; otherwise generateDashboardCard passes the
            // restored child when it builds the card.
            videoDashboardCard?.setLiveCameraFragment(liveCameraFragment)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createLiveCameraFragment()
    }

    private fun createLiveCameraFragment() {
        // A new fragment is built only when none was restored or is still held by the child manager.
        if (liveCameraFragment == null) {
            liveCameraFragment =
                childFragmentManager.findFragmentByTag(FRAG_LIVE_VIDEO_LAYOUT_TAG) as? LiveCameraFragment
                    ?: LiveCameraFragment.newInstance(
                        "Dashboard", false, false, false
                    )
        }

        liveCameraFragment?.let {
            if (!it.isAdded) {
                // commitNow adds the child synchronously, so isAdded is already true when the card
                // receives the fragment and when refreshes reach it.
                childFragmentManager.beginTransaction().add(R.id.live_camera_fragment, it, FRAG_LIVE_VIDEO_LAYOUT_TAG)
                    .commitNow()
            }
        }

        videoDashboardCard?.setLiveCameraFragment(liveCameraFragment)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference makes the next onViewCreated find the child by tag or build a new
        // one for the new view.
        liveCameraFragment = null
        videoDashboardCard?.setLiveCameraFragment(null)
    }

    override fun init(content: View) {}

    override fun getContentLayoutResource(): Int {
        return R.layout.card_video_fragment
    }

    override fun generateDashboardCard(): DashboardCard {
        videoDashboardCard = VideoDashboardCard(liveCameraFragment)
        return videoDashboardCard!!
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val nestedCardFragment = liveCameraFragment
        // putFragment needs a fragment attached to this child manager, so an unattached child is
        // not saved and onCreate then restores nothing.
        if (nestedCardFragment?.isAdded == true) {
            childFragmentManager.putFragment(outState, FRAG_LIVE_VIDEO_LAYOUT_TAG, nestedCardFragment)
        }
    }

    override fun shouldHideCardShadow(): Boolean {
        return false
    }

    override fun shouldShowCardTitle(): Boolean {
        return true
    }

    /**
     * Returns the child's own decision, or true while no child exists.
     */
    override fun shouldRefreshCard(): Boolean {
        // Swallow this... the nested fragment will take care of it.
        return liveCameraFragment?.shouldRefreshLiveVideo() ?: true
    }

    override fun doRefreshCard() {
        // The card is hidden when shouldShowCard rejects it, and the child is then not asked to
        // refresh.
        if (!shouldShowCard(mDashboardCard as ReorderableCard)) {
            toggleCard(false)
            return
        }
        liveCameraFragment?.doRefreshLiveVideoCalled()
        // Only an explicit false hides the card; with no child the comparison against null is
        // false and the card stays as it is.
        if (liveCameraFragment?.hasCameraItems() == false) {
            toggleCard(false)
        }
    }

    override fun onNestedRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        liveCameraFragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun isNestedFragmentAvailable(): Boolean {
        return liveCameraFragment?.isAdded ?: false
    }

    override fun onCardHeaderOuterButtonClicked() {
        if (isNestedFragmentAvailable()) {
            liveCameraFragment?.onCardHeaderOuterButtonClicked()
        }
    }

    override fun usesCardOverlay(): Boolean {
        return false
    }

    override fun isComposedWithChildFragments(): Boolean {
        return true
    }

    override fun startNewFragment(fragment: AlarmFragment, addToBackStack: Boolean) {
        // With bottom navigation active, a launched fragment goes onto the video tab's back stack
        // instead of the normal fragment stack.
        if (Utils.isBottomNavActive()) {
            backStackController?.attachFragmentToBackstack(fragment, R.id.nav_video)
        } else {
            super.startNewFragment(fragment, addToBackStack)
        }
    }

    private companion object {
        private const val FRAG_LIVE_VIDEO_LAYOUT_TAG = "live_video_fragment"
    }
}
