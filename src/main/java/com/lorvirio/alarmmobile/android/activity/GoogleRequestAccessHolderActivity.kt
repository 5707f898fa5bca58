/*
 * Shows a screen that either asks for Google Home access or, when the intent marks the user as a
 * member or invited, offers a button into the Google Home app. The texts and the visibility of
 * that button are picked in onCreate from intent extras. The structure, enterprise and email
 * extras are kept for the deep link the button opens.
 */
package com.lorvirio.alarmmobile.android.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.lorvirio.alarmmobile.android.databinding.GoogleRequestAccessActivityBinding
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.core.util.BaseLogger

class GoogleRequestAccessHolderActivity : BaseActivity() {

    private var isMember: Boolean = false
    private var isInvited: Boolean = false

    private lateinit var structureId: String
    private lateinit var enterpriseId: String
    private lateinit var email: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val googleRequestAccessActivityBinding =
            GoogleRequestAccessActivityBinding.inflate(LayoutInflater.from(this))
        setContentView(googleRequestAccessActivityBinding.root)

        isMember = intent.getBooleanExtra("BUNDLE_KEY_IS_MEMBER", false)
        isInvited = intent.getBooleanExtra("BUNDLE_KEY_IS_INVITED", false)

        // Missing string extras become empty strings; launchGoogleHomeAppLink treats empty IDs as
        // absent, while the email may stay empty.
        structureId = intent.getStringExtra("BUNDLE_KEY_STRUCTURE_ID") ?: ""
        enterpriseId = intent.getStringExtra("BUNDLE_KEY_ENTERPRISE_ID") ?: ""
        email = intent.getStringExtra("BUNDLE_KEY_EMAIL") ?: ""

        var title = (getString(R.string.google_request_access_home_app_title))
        var body = (getString(R.string.google_request_access_subtext))
        var finish = (getString(R.string.google_button_finish))
        // Both labels start as the finish text; the go-to label only shows once the branch below
        // sets it and makes the button visible.
        var gotoText = (getString(R.string.google_button_finish))
        var gotoVisibility = (View.GONE)

        if (isMember || isInvited) {
            title = (getString(R.string.google_accept_invite_home_app_title))
            body = (getString(R.string.google_accept_invite_subtext))
            gotoText = (getString(R.string.google_goto_home_app_text))
            finish = (getString(R.string.google_button_finish))
            gotoVisibility =  (View.VISIBLE)
        }

        googleRequestAccessActivityBinding.title.text = title
        googleRequestAccessActivityBinding.body.text = body

        googleRequestAccessActivityBinding.gotoHomeButton.apply {
            text = gotoText
            visibility = gotoVisibility
            setOnClickListener {
                launchGoogleHomeAppLink()
            }
        }

        googleRequestAccessActivityBinding.finish.apply {
            text = finish
            setOnClickListener {
                finish()
            }
        }
    }

    private fun launchGoogleHomeAppLink() {
        // The link opens only when both IDs are present; otherwise an error is logged and nothing
        // happens.
        if (structureId.isNotEmpty() && enterpriseId.isNotEmpty()) {
            val intent = Intent().apply {
                action = Intent.ACTION_VIEW
                // The inner deep link is already percent-encoded, so its query parts stay inside
                // the deeplink parameter; the IDs and email are inserted without further encoding.
                data = Uri.parse("https://madeby.google.com/home-app/?deeplink=partner%2Finvite%2Freview%3Fobfuscated_structure_id%3D$structureId%26enterprise_id%3D$enterpriseId%26recipient%3D$email")
                // NEW_TASK is needed because the intent is started from the application context,
                // not the activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            applicationContext.startActivity(intent)
        } else {
            BaseLogger.e("launchGoogleHomeAppLink structureId or enterpriseId is empty")
        }
    }

    companion object
}
