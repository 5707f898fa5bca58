/*
 * Hosts the credentials screen in a single fragment container. On first creation it reads the
 * opening source and request token from the launch intent and adds a CredentialsFragment. On
 * recreation it skips this step, because the fragment manager restores the existing fragment. The
 * base-class hooks for footer, connectivity, updates and back-stack changes are overridden with
 * empty bodies or false.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui

import android.os.Bundle
import com.lorvirio.alarmmobile.android.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.fragment.CredentialsFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest

class MobileCredentialsActivity : BaseAlarmFragmentActivity() {
    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mobile_credentials_screen)

        if (null == savedInstanceState) {
            // A missing extra defaults the opening source to LAUNCHER.
            val openedFrom =
                intent.getSerializableExtra("CREDENTIALS_OPENED_FROM_KEY") as
                        CredentialsFragment.OpenedFrom? ?: CredentialsFragment.OpenedFrom.LAUNCHER

            supportFragmentManager.beginTransaction().add(
                R.id.credentials_fragment,
                CredentialsFragment.newInstance(
                    intent.getStringExtra("CREDENTIALS_REQUEST_TOKEN_KEY"),
                    CredentialsFragment.OpenedFrom.fromString(openedFrom.name)
                )
            ).commit()
        }
    }

    // intentionally blank
    override fun setFooterVisibility(visibility: Int) {
    }

    override fun getFragmentContainerId(): Int = R.id.credentials_fragment

    // intentionally blank
    override fun <T : BaseTokenRequest<*>> handleNoConnection(request: T) {}

    // intentionally blank
    override fun isUpdateRelevant(key: String?): Boolean {
        return false
    }

    // intentionally blank
    override fun onBackStackChanged() {
    }

    // intentionally blank
    override fun updateForFragmentProperties(fragment: AlarmFragment) {
    }
}
