/*
 * Hosts the tablet screen that sends an arming command. On first creation it reads the partition,
 * the arming state and the chosen arming options from the intent extras, and attaches a
 * SendArmingCommandFragment built from them. After a recreation, no new fragment is attached. Each
 * fragment-properties update only shows the system UI again, and the footer, update, no-connection
 * and back-stack hooks are overridden to do nothing.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.activity

import android.os.Bundle
import com.lorvirio.alarmmobile.android.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.android.databinding.ActivityFragmentContainerBinding
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment.SendArmingCommandFragment
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateEnum
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest

class SendArmingCommandActivity : BaseAlarmFragmentActivity() {

    private lateinit var viewBinding: ActivityFragmentContainerBinding

    override fun getFragmentContainerId(): Int {
        return R.id.fragment_container
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityFragmentContainerBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // On first creation, attach the arming command fragment built from the intent extras.
        if (savedInstanceState == null) {
            // With no intent extras, the fragment is null and that null is passed to
            // attachFragment.
            val fragment = intent?.extras?.let {
                // With no default given, a missing partition extra reads as 0.
                val selectedPartition = it.getInt("EXTRA_SELECTED_PARTITION")
                // A missing arming state falls back to the value of UNKNOWN before it is
                // converted.
                val armingState = ArmingStateEnum.fromInt(it.getInt("EXTRA_ARMING_STATE",
                        ArmingStateEnum.UNKNOWN.value))
                val selectedOptions = it.getIntArray("EXTRA_SELECTED_ARMING_OPTIONS")
                SendArmingCommandFragment.newInstance(selectedPartition,
                        armingState,
                        selectedOptions ?: intArrayOf())
            }
            attachFragment(fragment, false, true)
        }
    }

    override fun updateForFragmentProperties(fragment: AlarmFragment?) {
        // The system UI is shown again whenever the fragment properties change, whatever the
        // fragment is.
        showSystemUI()
    }

    override fun setFooterVisibility(visibility: Int) {
        // Do nothing for tablet.
    }

    override fun isUpdateRelevant(update: String?): Boolean {
        // No update is relevant here.
        return false
    }

    override fun <T : BaseTokenRequest<*>> handleNoConnection(request: T) {
        // Do nothing for tablet.
    }

    override fun onBackStackChanged() {
        // Do nothing for tablet.
    }

    companion object
}
