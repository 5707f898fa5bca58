package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

/**
 * Describes one dashboard card: where its fragment is placed, how it is created and what it opens.
 */
interface DashboardCard {

    /**
     * The user facing name of this service.
     */
    val cardTitleResource: Int

    /**
     * The view ID corresponding to this service's dashboard fragment.
     */
    val containerId: Int

    /**
     * The view ID corresponding to the parent section of this item.
     */
    val containerParentId: Int

    /**
     * Create and return the fragment for this card.
     */
    fun provideFragment(): AlarmCardFragment

    /**
     * The tag to use when adding this fragment.
     */
    val tag: String?

    /**
     * The fragment to launch when requested.
     */
    val fragmentToLaunch: AlarmFragment?
        get() = null

    val permissionsChecker: PermissionsChecker

    /**
     * This determines whether the card should be displayed.
     *
     * @param alarmApplication The application object to be used for checking things.
     */
    fun shouldShowCard(alarmApplication: AlarmApplication): Boolean {
        // Shown by default; implementations override this to hide the card based on app state.
        return true
    }

    companion object {

        /**
         * Container ids of the fixed dashboard cards.
         */
        @JvmStatic
        fun getFixedCardContainerIds(): IntArray {
            // Some entries are literal ids rather than R.id references; they are compared with
            // container ids exactly as written.
            return intArrayOf(
                R.id.containerEmberIcon, 2113929223, R.id.containerIcdGenie,
                R.id.containerLightingPoint, R.id.containerMonivcr, R.id.containerVideoCamera,
                2113929234
            )
        }
    }
}
