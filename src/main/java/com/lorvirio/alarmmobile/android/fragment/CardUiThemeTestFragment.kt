/*
 * Builds a test card whose two buttons switch the app's default night mode between light and dark,
 * so themed screens can be checked in both. The card never refreshes: canRefresh and
 * shouldRefreshCard both return false and doRefreshCard is empty, so the buttons are wired once in
 * init and the card's views are not rebuilt afterwards.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.view.View
import android.widget.Button

import androidx.appcompat.app.AppCompatDelegate

import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse

class CardUiThemeTestFragment : AlarmCardFragment() {

    private var mRoot: View? = null
    private var mLastResponse: GetDashboardResponse? = null

    override fun canRefresh(): Boolean {
        return false
    }

    override fun doRefreshCard() {
        // do nothing
    }

    override fun init(content: View) {
        mLastResponse = null
        mRoot = content
        // setDefaultNightMode applies to the whole app, not just to this card's view.
        content.findViewById<Button>(R.id.light_mode_button).apply {
            setOnClickListener {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
        }
        content.findViewById<Button>(R.id.dark_mode_button).apply {
            setOnClickListener {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
        }
    }

    override fun getContentLayoutResource(): Int {
        return R.layout.card_ui_theme_test
    }

    override fun shouldRefreshCard(): Boolean {
        return false
    }

    override fun usesCardOverlay(): Boolean {
        return false
    }

    override fun generateDashboardCard(): DashboardCard {
        return UiThemeTestDashboardCard()
    }
}
