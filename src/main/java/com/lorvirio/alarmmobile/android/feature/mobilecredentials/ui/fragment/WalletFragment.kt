package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.moni.R

/**
 * Base fragment of the wallet section. The title is only shown once the user is logged in.
 */

open class WalletFragment : AlarmFragment() {
    /**
     * Recomputed on every onCreateView from the arguments, so it holds its last value until the
     * view is created again.
     */
    var userLoggedIn: Boolean = false
        private set

    companion object {
        /**
         * This key indicates that user is already logged in with their inputted credentials.
         */
        private const val USER_LOGGED_IN_KEY = "USER_LOGGED_IN_KEY"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // With no arguments or no key, this falls back to false and the title stays hidden.
        userLoggedIn = arguments?.getBoolean(USER_LOGGED_IN_KEY) ?: false

        return view
    }

    /**
     * Title visibility follows login state.
     */
    override fun hasTitle(): Boolean = userLoggedIn

    override fun getMenuTitleResource(): Int = R.string.menu_wallet

    override fun getTitleResource(): Int = R.string.wallet_title
}
