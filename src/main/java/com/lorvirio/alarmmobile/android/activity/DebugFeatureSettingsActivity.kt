/*
 * Shows a list of debug feature flags through a DebugFeatureItemAdapter and applies their side
 * effects when the user leaves. The adapter is created in onCreate from the saved state and writes
 * its own state back in onSaveInstanceState. On back press, if any item requires it, the session
 * is cleared and the app restarts at login; the application is then handed to the adapter. Dialog
 * results with request code 993 carry a custom endpoint address, which must pass validation before
 * it replaces DebugFeatureFlags.selectedEndpoint.
 */
package com.lorvirio.alarmmobile.android.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.databinding.DebugFeatureSettingsActivityBinding
import com.lorvirio.alarmmobile.android.debug.DebugFeatureFlags
import com.lorvirio.alarmmobile.android.debug.DebugFeatureItemAdapter
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity
import com.lorvirio.alarmmobile.android.util.DialogFactory

class DebugFeatureSettingsActivity : BaseActivity() {

    private lateinit var featureItemAdapter: DebugFeatureItemAdapter

    /**
     * Inflated once, on first access; locking is skipped because it is read only in onCreate.
     */
    private val debugFeatureSettingsActivityBinding by lazy(LazyThreadSafetyMode.NONE) {
        DebugFeatureSettingsActivityBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(debugFeatureSettingsActivityBinding.root)

        featureItemAdapter = DebugFeatureItemAdapter(savedInstanceState)
        debugFeatureSettingsActivityBinding.debugFeatureSettingsRecycler.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = featureItemAdapter
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        featureItemAdapter.onSaveInstanceState(outState)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The session reset and login launch happen first, and the adapter is told about the back
        // press in either case.
        if (featureItemAdapter.anyRequiresClearSession()) {
            getAlarmApplication().clearSession()
            launchLoginActivity(this)
        }
        featureItemAdapter.onBackPressed(getAlarmApplication() as AlarmMobile)
    }

    private fun launchLoginActivity(context: Context) {
        val logoutIntent = Intent(context, LoginActivity::class.java)
        // CLEAR_TASK combined with NEW_TASK empties the existing task, so the login screen becomes
        // its only activity.
        logoutIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(logoutIntent)
        finish()
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            993 -> {
                val inputText = data?.getStringExtra("text_input")
                if (inputText.isNullOrEmpty()) {
                    showCustomEnvironmentErrorDialog()
                } else if (!DebugFeatureFlags.isValidAddress(inputText)) {
                    showCustomEnvironmentErrorDialog()
                } else if (!inputText.startsWith("http://") && !inputText.startsWith("https://")) {
                    showCustomEnvironmentErrorDialog()
                } else {
                    DebugFeatureFlags.selectedEndpoint = inputText
                    featureItemAdapter.notifyDataSetChanged()
                }
            }
            else -> {
                super.onDialogFinished(requestCode, resultCode, data)
            }
        }
    }

    private fun showCustomEnvironmentErrorDialog() {
        showFragmentDialog(DialogFactory.buildSimpleErrorDialog(this,
                994,
                "Invalid address"))
        featureItemAdapter.notifyDataSetChanged()
    }
}
