/*
 * Opens a dialog explaining a solar efficiency rating when a view is clicked. onClick builds the
 * dialog with a list of likely causes picked by getContributors from the rating fixed at
 * construction. Each cause pairs a text, an icon and a color; texts come from the optional
 * context, so a null context yields null texts.
 */
package com.lorvirio.alarmmobile.android.feature.solar.listener

import android.content.Context
import android.view.View

import com.lorvirio.alarmmobile.android.feature.solar.businessobject.SolarEfficiencyRatingEnum
import com.lorvirio.alarmmobile.android.feature.solar.presentable.SolarEfficiencyExplainerPresentable
import com.lorvirio.alarmmobile.android.feature.solar.ui.SolarEfficiencyExplainerDialogFragment
import com.lorvirio.alarmmobile.android.fragment.DialogShower
import com.lorvirio.alarmmobile.android.moni.R

import java.util.ArrayList

class SolarEfficiencyOnClickListener(
    private val dialogShower: DialogShower,
    private val context: Context?,
    private val efficiencyLevel: SolarEfficiencyRatingEnum) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The dialog alias is the runtime class name of the shower; a class with no canonical
        // name, such as an anonymous one, gives an empty alias instead.
        val alias = dialogShower.javaClass.canonicalName
        // The values 8 and "Solar" are passed to newInstance unchanged.
        dialogShower.showFragmentDialog(SolarEfficiencyExplainerDialogFragment.newInstance(
            alias ?: "",
            8,
            "Solar",
            getContributors(efficiencyLevel),
            efficiencyLevel)
        )
    }

    /**
     * The when has no else branch, so adding a rating constant will not compile until it gets a
     * branch here; UNKNOWN shows an empty list.
     */
    private fun getContributors(efficiencyLevel: SolarEfficiencyRatingEnum) : ArrayList<SolarEfficiencyExplainerPresentable?> {
        return when(efficiencyLevel) {
            SolarEfficiencyRatingEnum.LOW_PRODUCTION -> lowProduction()
            SolarEfficiencyRatingEnum.AVERAGE_PRODUCTION -> averageProduction()
            SolarEfficiencyRatingEnum.HIGH_PRODUCTION -> highProduction()
            SolarEfficiencyRatingEnum.UNKNOWN -> arrayListOf()
        }
    }

    /**
     * Low production lists three causes, in this order: weather, obstruction, then connection
     * failure.
     */
    private fun lowProduction() : ArrayList<SolarEfficiencyExplainerPresentable?> {
        return arrayListOf(
            SolarEfficiencyExplainerPresentable(
                context?.getString(R.string.poor_weather_conditions),
                R.drawable.weather_mostly_cloudy_alias,
                R.color.action_icon_blue),
            SolarEfficiencyExplainerPresentable(
                context?.getString(R.string.possible_panel_obstruction),
                R.drawable.icn_car_efficiency,
                R.color.action_icon_green),
            SolarEfficiencyExplainerPresentable(
                context?.getString(R.string.connection_failure),
                R.drawable.icn_wifi_off,
                R.color.action_icon_red)
        )
    }

    /**
     * Average production lists a single maintenance cause.
     */
    private fun averageProduction() : ArrayList<SolarEfficiencyExplainerPresentable?> {
        return arrayListOf(
            SolarEfficiencyExplainerPresentable(
                context?.getString(R.string.regularly_maintain),
                R.drawable.icn_schedule_custom,
                R.color.gray_100)
        )
    }

    /**
     * High production lists a single good-weather cause.
     */
    private fun highProduction() : ArrayList<SolarEfficiencyExplainerPresentable?> {
        return arrayListOf(
            SolarEfficiencyExplainerPresentable(
                context?.getString(R.string.good_weather_conditions),
                R.drawable.weather_sun_alias,
                R.color.action_icon_yellow)
        )
    }
}
