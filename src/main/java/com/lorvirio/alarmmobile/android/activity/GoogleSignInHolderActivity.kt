/*
 * Hosts a Google sign-in prompt and relays its outcome. The sign-in button starts sign-in through
 * the application's GoogleSignInManager, using the intent's client ID or else the production
 * default. The not-now button cancels, and a result with request code 234 is passed back unchanged
 * as this activity's result before it finishes.
 */
package com.lorvirio.alarmmobile.android.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManager
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.view.AlarmButton
import com.google.android.gms.common.SignInButton

class GoogleSignInHolderActivity : BaseActivity() {

    private var clientId: String = GoogleSignInManager.PROD_CLIENT_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        clientId = intent.getStringExtra("CLIENT_ID") ?: clientId
        setContentView(R.layout.google_sign_in_activity)

        val signInButton = findViewById<SignInButton>(R.id.sign_in_button)
        signInButton.setOnClickListener {
            getAlarmApplication().googleSignInManager.startGoogleSignIn(this, clientId)
        }

        findViewById<AlarmButton>(R.id.not_now).setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        // The button's first child, when it is a TextView, gets a lowercase label in place of its
        // default text.
        signInButton.getChildAt(0).let { view ->
            if (view is TextView) {
                view.text = getString(R.string.sign_in_with_google_lowercase)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode) {
            234 -> {
                setResult(resultCode, data)
                finish()
            }
        }
    }

    companion object
}
