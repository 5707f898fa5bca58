/*
 * Opens one Community Watch screen chosen by an integer status that getLaunchIntent puts into the
 * launch intent and onCreate reads back. Status 0 or 1 shows the promotion fragment, status 3
 * shows camera settings, and any other value closes the activity at once. Branding is applied to
 * the window and toolbar first. Then updateForFragmentProperties hides the app bar while the
 * promotion is shown and sets the orientation for each fragment. appBarLayout is lateinit and
 * assigned only in initToolbar, so initToolbar must run before anything reads it.
 */
package com.lorvirio.alarmmobile.android.feature.communitywatch.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout

import com.lorvirio.alarmmobile.android.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.android.feature.communitywatch.ui.fragment.CommunityWatchCameraSettingsFragment
import com.lorvirio.alarmmobile.android.feature.communitywatch.ui.fragment.CommunityWatchPromotionFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.BrandingUtils
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest

class CommunityWatchEngagementActivity : BaseAlarmFragmentActivity() {

    private lateinit var appBarLayout: AppBarLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.community_watch_engagement_activity)

        initToolbar()

        // Runs only on first creation, because on recreation the fragment manager restores the
        // attached fragment itself and attaching again would add a second copy.
        if (savedInstanceState == null) {
            // Defaults to 2 when the extra is missing, which falls to the else branch, so a launch
            // without the extra finishes the activity.
            val cwEngagementStatus = intent.getIntExtra("cwEngagementStatus", 2)

            // Statuses 0 and 1 show the promotion, 3 the camera settings; any other status closes the activity
            val fragment =
                    when (cwEngagementStatus) {
                        0, 1 -> CommunityWatchPromotionFragment.newInstance(cwEngagementStatus)

                        3 -> CommunityWatchCameraSettingsFragment.newInstance(true)

                        else -> null
                    }

            if (fragment != null)
                attachFragment(this.fragmentContainerId, fragment, false, true, CommunityWatchPromotionFragment::class.java.simpleName)
            else
                this.finish()
        }
    }

    override fun <T : BaseTokenRequest<*>> handleNoConnection(request: T) {
    }

    override fun onBackStackChanged() {
    }

    override fun isUpdateRelevant(update: String?): Boolean {
        return false
    }

    override fun updateForFragmentProperties(resultFragment: AlarmFragment?) {
        // The promotion hides the app bar. Camera settings, or a null fragment, gives true for
        // "!is", so the bar shows.
        setVisibilityVisibleOrGone(this.appBarLayout, resultFragment !is CommunityWatchPromotionFragment)
        setRequestedOrientation(getOrientationForFragment(resultFragment))
    }

    private fun initToolbar() {
        this.appBarLayout = findViewById(R.id.app_bar_layout)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        val actionBar = supportActionBar

        BrandingUtils.brandWindow(this, window, actionBar, resources,
                alarmApplication.brandingManager.notificationBarColor,
                alarmApplication.brandingManager.toolbarColor,
                alarmApplication.brandingManager.toolbarColor)
    }

    override fun getFragmentContainerId(): Int {
        return R.id.fragment_container
    }

    override fun setFooterVisibility(visibility: Int) {

    }

    /**
     * Leaving out the super call means the back key does nothing on this screen.
     */
    override fun onBackPressed() {
    }

    companion object {

        @JvmStatic
        fun getLaunchIntent(context: Context, cwEngagementStatus: Int): Intent {
            val intent = Intent(context, CommunityWatchEngagementActivity::class.java)
            intent.putExtra("cwEngagementStatus", cwEngagementStatus)
            return intent
        }
    }
}
