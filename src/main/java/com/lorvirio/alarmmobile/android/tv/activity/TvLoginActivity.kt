/*
 * Runs the Android TV sign-in screen, showing a verification code and a QR code, then launching
 * LiveTvVideoActivity once the presenter reports success. onCreate binds views, builds the dialogs
 * and sizes the QR code, and only then notifies TvLoginPresenter, which from there calls back into
 * the public methods here. onResume hands the presenter the seamless login token kept in the
 * application's session info adapter, which setSeamlessLoginToken and clearSeamlessLoginToken
 * update. Most callbacks post their work with runOnUiThread, so the presenter may invoke them from
 * other threads.
 */
package com.lorvirio.alarmmobile.android.tv.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.text.HtmlCompat

import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.tv.presenter.TvLoginPresenter
import com.lorvirio.alarmmobile.android.util.height
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.barcode.utils.BarcodeUtils
import com.lorvirio.alarmmobile.core.util.BaseLogger

import kotlin.system.exitProcess

/**
 * Activity that handles logging in on Android TV. It shows a verification code and a QR code to scan,
 * and after a successful login it starts [LiveTvVideoActivity].
 */
class TvLoginActivity : BaseTvActivity() {

    /**
     * Created in onCreate; every public callback below goes through views set there, so none may
     * run before onCreate.
     */
    private lateinit var presenter: TvLoginPresenter

    // UI components
    private lateinit var verificationCodeTextView: TextView
    private lateinit var qrCodeProgressBar: ProgressBar
    private lateinit var qrCodeImageView: ImageView
    private lateinit var stepOneTextView: TextView
    private lateinit var loginScreenCovering: View
    private lateinit var retryGetCodeDialog: Dialog
    private lateinit var codeExpiredDialog: Dialog

    /**
     * Side length of the square QR bitmap in pixels; it is -1 until onCreate sets it to a third of
     * the height, so a height of 1080 becomes 360.
     */
    private var qrCodeSizePx = -1

    /**
     * Progress dialog that displays while the login is in progress.
     */
    private lateinit var loginDialog: Dialog

    /**
     * Called when the activity is first created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.tv_activity_login)

        // Get references to ui elements.
        stepOneTextView = this.findViewById(R.id.activate_tv_step_1_text)
        verificationCodeTextView = this.findViewById(R.id.activate_tv_verification_code)
        qrCodeProgressBar = this.findViewById(R.id.qr_code_progress_bar)
        loginScreenCovering = this.findViewById(R.id.login_covering)
        qrCodeImageView = this.findViewById(R.id.tv_login_qr_code)

        // Get presenter
        val alarmApplication: AlarmApplication = getAlarmApplication()
        presenter = TvLoginPresenter(this, alarmApplication)

        loginDialog = Dialog(this)
        loginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        loginDialog.setCancelable(false)
        loginDialog.setContentView(R.layout.tv_progress_dialog)

        // The retry lambdas refer to their own dialog, which works because they run only on a
        // button press, after assignment; exit ends the whole process, not just this activity.
        retryGetCodeDialog = DialogFactory.buildTvLoginScreenDialog(window.decorView,
            getString(R.string.alert_dialog_request_failed),
            getString(R.string.launch_retry_seamless_login_button_positive),
            { presenter.getUpdatedVerificationCode(); retryGetCodeDialog.dismiss()} ,
            getString(R.string.exit),
            { exitProcess(0) })

        codeExpiredDialog = DialogFactory.buildTvLoginScreenDialog(window.decorView,
            getString(R.string.tv_login_code_expired),
            getString(R.string.launch_retry_seamless_login_button_positive),
            { presenter.getUpdatedVerificationCode(); codeExpiredDialog.dismiss() },
            getString(R.string.exit),
            { exitProcess(0) })

        stepOneTextView.text = HtmlCompat.fromHtml(getString(R.string.tv_login_activate_step_one_text),
            HtmlCompat.FROM_HTML_MODE_LEGACY)

        // Get height in pixels and divide by 3 to make QR code roughly 1/3 of the screen height.
        qrCodeSizePx = (height / 3)
        // Called last because the presenter may at once call back into the views and dialogs set
        // up above.
        presenter.onCreateCalled()
    }

    /**
     * Passes the stored seamless login token to the presenter unless the activity is finishing.
     */
    override fun onResume() {
        super.onResume()
        // Skipped while finishing so that no login work starts for an activity that is going away.
        if (!isFinishing) {
            presenter.onResumeCalled(getAlarmApplication().sessionInfoAdapter.getSeamlessLoginToken())
        }

    }

    override fun onStop(){
        // Dismissed on stop so the progress dialog is not left showing over a hidden activity.
        if (loginDialog.isShowing) {
            loginDialog.dismiss()
        }
        super.onStop()
    }

    companion object {
        /**
         * LOGIN_REQUEST tags the launch of LiveTvVideoActivity; RESULT_USER_LOGOUT is the result
         * code compared against when that activity returns.
         */
        private const val LOGIN_REQUEST = 1
        private const val RESULT_USER_LOGOUT = 100
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == LOGIN_REQUEST) {
            // If we logged out, go to our initial screen
            if (resultCode == RESULT_USER_LOGOUT) {
                // Any other result from the video activity removes the covering so the login
                // screen is usable again.
                finish()
            } else {
                loginScreenCovering.visibility = View.GONE
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Sets the [qrCodeImageView] and [verificationCodeTextView] to the provided [url] and [code] respectively.
     *
     * The update is posted to the UI thread.
     */
    fun updateVerificationCode(code: String?, url: String?) = runOnUiThread {
        // If either value is null nothing changes, so the spinner stays up until a complete pair
        // arrives.
        if (code != null && url != null) {
            verificationCodeTextView.text = code
            val absoluteUrl = "https://www.security-portal.example" + url
            val QRdim = qrCodeSizePx
            // Uses qrCodeSizePx for both sides, giving the square size fixed in onCreate.
            val qrCodeBitmap = BarcodeUtils.getQRCodeBitmapFromUrl(absoluteUrl, QRdim, QRdim, 1)
            qrCodeImageView.setImageBitmap(qrCodeBitmap)
            showOrHideCodeUpdatingProgressBar(false)
        }
    }

    fun showLoginProgressBar() {
        // The covering stays up after hideLoginProgressBar; only a failure or a non-logout return
        // from the video activity hides it.
        loginScreenCovering.visibility = View.VISIBLE
        loginDialog.show()
    }

    fun hideLoginProgressBar() = runOnUiThread {
        loginDialog.dismiss()
    }

    fun showOrHideCodeUpdatingProgressBar(show: Boolean) = runOnUiThread {
        // Exactly one of the two is visible: true shows the spinner, false shows the QR image.
        qrCodeImageView.setVisibilityVisibleOrGone(!show)
        qrCodeProgressBar.setVisibilityVisibleOrGone(show)
    }

    fun startLiveTvVideoActivity() = runOnUiThread {
        val intent = Intent(this, LiveTvVideoActivity::class.java)
        startActivityForResult(intent, LOGIN_REQUEST)
    }

    /**
     * Show the user a toast indicating that login failed.
     */
    fun showLoginFailureToast(loginResult: Int, showToast: Boolean) {
        BaseLogger.e("Login failed; loginResult=$loginResult")
        runOnUiThread {
            loginScreenCovering.visibility = View.GONE
            // Result 1 shows the bad-credentials message only when showToast is true; 4 and 101
            // always show their own messages; other values get the generic error.
            when (loginResult) {
                1 -> if (showToast) {
                    showToastFromBackground(R.string.login_dialog_bad_credentials)
                }
                4 -> showToastFromBackground(R.string.login_dialog_locked_out)
                101 ->
                    showToastFromBackground(R.string.login_toast_missing_agreements)
                else -> showToastFromBackground(R.string.login_dialog_error)
            }
        }
    }

    fun showRetryGetCodeDialog() = runOnUiThread {
        retryGetCodeDialog.show()
    }

    fun showCodeExpiredDialog() = runOnUiThread {
        codeExpiredDialog.show()
    }

    fun setSeamlessLoginToken(seamlessLoginToken: String) {
        // Written to the same adapter that onResume reads the token from.
        getAlarmApplication().sessionInfoAdapter.setSeamlessLoginToken(seamlessLoginToken)
    }

    fun clearSeamlessLoginToken() {
        getAlarmApplication().sessionInfoAdapter.clearSeamlessLoginToken()
    }
}
