/*
 * Lets the user enter a WiFi network's SSID, security type and passphrase, then hands the result
 * back to the caller as a fragment result. Each user input is forwarded to a
 * WiFiConnectPresenterImpl: SSID and passphrase text changes, spinner selection, keyboard actions,
 * and cancel and connect clicks. The presenter calls back through WiFiConnectView to show or hide
 * fields, move the keyboard focus, toggle the Connect button and close the screen. All view access
 * goes through the nullable viewBinding, which exists only between onCreateView and onDestroyView.
 * Outside that window, presenter callbacks do nothing.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.TextView
import com.lorvirio.alarmmobile.android.adapter.BrandedSpinnerAdapter
import com.lorvirio.alarmmobile.android.databinding.FragmentWifiConnectBinding
import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiConnectStrings
import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiNetworkProperties
import com.lorvirio.alarmmobile.android.feature.paneltablet.presenter.WiFiConnectPresenter
import com.lorvirio.alarmmobile.android.feature.paneltablet.presenter.WiFiConnectPresenterImpl
import com.lorvirio.alarmmobile.android.feature.paneltablet.presenter.WiFiNetworkSecurityType
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.util.setEnabledAndAlpha
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone

class WiFiConnectFragment :
    AlarmMvpFragment<AlarmNoClient, WiFiConnectView, WiFiConnectPresenter>(), WiFiConnectView {

    /**
     * View binding to interact with the XML views.
     */
    private var viewBinding: FragmentWifiConnectBinding? = null

    /**
     * Listens to any client security selection changes.
     */
    private val securitySelectedListener: AdapterView.OnItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {
            // Sends the selected item's display text, not its position, so the presenter matches
            // the security type by its string form.
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long,
            ) {
                presenter.onSecurityItemSelected(viewBinding?.securitySpinner?.selectedItem.toString())
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Do nothing.
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        viewBinding = FragmentWifiConnectBinding.inflate(inflater, container, false)
        return viewBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All listeners are wired after inflation, and Connect starts disabled. Only the
        // presenter's enableConnectButton can turn it on.
        viewBinding?.apply {
            // Click listener for cancel action.
            btnCancel.setOnClickListener {
                presenter.onClickActionCancel()
            }

            // Listens to any SSID text changes.
            ssidText.addTextChangedListener(ssidTextWatcher)

            // Listens to any SSID text editor actions for "Enter", "Done" or "Next" key actions.
            ssidText.setOnEditorActionListener(onEditorActionListener)

            // Initializes the security spinner adapter.
            securitySpinner.adapter = BrandedSpinnerAdapter(
                alarmApplication,
                securitySpinner,
                WiFiNetworkSecurityType.toMutableList(),
            )

            // Selects the first security entry by default.
            securitySpinner.setSelection(0)

            // Listens for any security selection changes.
            securitySpinner.onItemSelectedListener = securitySelectedListener

            // Listens to any passphrase text changes.
            passwordText.addTextChangedListener(passwordTextWatcher)

            // Listens to any passphrase text editor actions for "Enter", "Done" or "Next" key actions.
            passwordText.setOnEditorActionListener(onEditorActionListener)

            // Disables the "Connect" button initially.
            btnConnect.setEnabledAndAlpha(false)

            // Click listener for connect action.
            btnConnect.setOnClickListener {
                presenter.onClickActionConnect()
            }
        }
    }

    /**
     * Reads the properties that newInstance stored under the same key. If the arguments are
     * missing, it falls back to a default WiFiNetworkProperties, so the presenter always gets a
     * non-null object.
     */
    override fun createPresenter(): WiFiConnectPresenterImpl {
        val wiFiNetworkProperties =
            arguments?.getParcelable<WiFiNetworkProperties>("EXTRA_WIFI_NETWORK_PROPERTIES") ?: WiFiNetworkProperties()
        // The presenter receives the add-network label as plain text and does not resolve Android
        // resources itself.
        val wifiConnectStrings =
            WiFiConnectStrings(getString(R.string.wifi_config_label_add_network))
        return WiFiConnectPresenterImpl(alarmApplication, wiFiNetworkProperties, wifiConnectStrings)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the destroyed views. Every other use goes through
        // viewBinding?, so presenter callbacks that arrive after this point do nothing.
        viewBinding = null
    }

    /**
     * Returns the edited properties under the same key used for the arguments. The code 1923
     * differs from closeView's 0, which lets the receiver tell a save from a cancel.
     */
    override fun savePropertiesAndCloseView(wiFiNetworkProperties: WiFiNetworkProperties) {
        val resultsBundle = Bundle()
        resultsBundle.putInt("RESULT_KEY_WIFI_CONNECT", 1923)
        resultsBundle.putParcelable("EXTRA_WIFI_NETWORK_PROPERTIES", wiFiNetworkProperties)
        // The result is set before finishFragment so that it exists by the time the caller
        // resumes.
        setFragmentResults(resultsBundle)
        finishFragment()
    }

    /**
     * Closing without saving reports code 0 and puts no properties in the bundle.
     */
    override fun closeView() {
        val resultsBundle = Bundle()
        resultsBundle.putInt("RESULT_KEY_WIFI_CONNECT", 0)
        setFragmentResults(resultsBundle)
        finishFragment()
    }

    /**
     * The keyboard is hidden before closing, and returning true reports the back press as handled
     * here.
     */
    override fun handleBackArrow(): Boolean {
        hideKeyboard()
        closeView()
        return true
    }

    /**
     * The title text is empty because the visible title comes from updateToolbarTitle on the host
     * activity.
     */
    override fun getTitleString(): String = ""

    override fun hasTitle(): Boolean = true

    override fun showBackArrow(): Boolean = true

    override fun updateToolbarTitle(title: String) {
        val wiFiConfigurationBaseView = activity
        // The title update is ignored when the activity is null or does not implement
        // WiFiConnectionBaseView.
        if (wiFiConfigurationBaseView is WiFiConfigurationBaseView) {
            wiFiConfigurationBaseView.updateToolbarTitle(title)
        }
    }

    override fun enableConnectButton() {
        val connectButton = viewBinding?.btnConnect
        connectButton?.setEnabledAndAlpha(true)
    }

    override fun disableConnectButton() {
        val connectButton = viewBinding?.btnConnect
        connectButton?.setEnabledAndAlpha(false)
    }

    /**
     * Posting to the root view defers the call until pending layout and focus changes have run on
     * the UI thread. The root's window token identifies the window whose keyboard is closed.
     */
    override fun hideKeyboard() {
        viewBinding?.root?.apply {
            post {
                val inputMethodManager =
                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
            }
        }
    }

    /**
     * The field becomes visible first, and focus plus showSoftInput are posted. The input method
     * normally shows a keyboard only for a focused view that is attached and laid out.
     */
    override fun showSsidViewAndKeyboard() {
        viewBinding?.apply {
            ssidLabel.setVisibilityVisibleOrGone(true)
            ssidInputLayout.setVisibilityVisibleOrGone(true)
            ssidText.apply {
                post {
                    requestFocus()
                    val inputMethodManager =
                        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.showSoftInput(ssidText, InputMethodManager.SHOW_IMPLICIT)
                }
            }
        }
    }

    /**
     * This only reveals the security fields, without focusing anything, because the spinner needs
     * no keyboard.
     */
    override fun showSecurityView() {
        viewBinding?.apply {
            securityLabel.setVisibilityVisibleOrGone(true)
            securitySpinnerFrame.setVisibilityVisibleOrGone(true)
        }
    }

    /**
     * Uses the same post-then-focus order as showSsidViewAndKeyboard, applied to the passphrase
     * field.
     */
    override fun showPassphraseViewAndKeyboard() {
        viewBinding?.apply {
            passwordLabel.setVisibilityVisibleOrGone(true)
            passwordInputLayout.setVisibilityVisibleOrGone(true)
            passwordText.apply {
                post {
                    requestFocus()
                    val inputMethodManager =
                        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
                }
            }
        }
    }

    /**
     * This uses GONE, not INVISIBLE, so the hidden fields take no space in the layout.
     */
    override fun hidePassphraseView() {
        viewBinding?.apply {
            passwordLabel.setVisibilityVisibleOrGone(false)
            passwordInputLayout.setVisibilityVisibleOrGone(false)
        }
    }

    /**
     * Listens to any SSID text changes.
     */
    private val ssidTextWatcher: TextWatcher
        get() = object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
                // Do nothing.
            }

            // Each keystroke sends the full current text, not the change, so the presenter can
            // re-check the Connect state.
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                presenter.onSSIDTextChanged(text.toString())
            }

            override fun afterTextChanged(editable: Editable?) {
                // Do nothing.
            }
        }

    /**
     * Listens to any passphrase text changes.
     */
    private val passwordTextWatcher: TextWatcher
        get() = object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
                // Do nothing.
            }

            // Each keystroke sends the full passphrase to the presenter, just as the SSID watcher
            // does for the SSID.
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                presenter.onPassphraseTextChanged(text.toString())
            }

            override fun afterTextChanged(editable: Editable?) {
                // Do nothing.
            }
        }

    /**
     * Listens to any SSID or passphrase text editor actions for "Enter", "Done" or "Next" key actions.
     */
    private val onEditorActionListener: TextView.OnEditorActionListener
        get() = object : TextView.OnEditorActionListener {
            // One listener instance serves both the SSID and passphrase fields.
            override fun onEditorAction(
                textView: TextView?,
                actionId: Int,
                event: KeyEvent?,
            ): Boolean {
                // If the "enter" key or the "done" action has been triggered, notify the presenter.
                if (event?.keyCode == KeyEvent.KEYCODE_ENTER ||
                    actionId == EditorInfo.IME_ACTION_DONE
                ) {
                    presenter.onClickKeyboardEnterOrDone()
                    // Enter or Done is consumed, which stops the platform's default handling.
                    return true
                } else if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    // Next is reported to the presenter but not consumed. The false return lets
                    // the platform still run its default Next handling.
                    presenter.onClickKeyboardNext()
                }

                // The event is not consumed here.
                return false
            }
        }

    companion object {
        /**
         * This stores the properties under the key that createPresenter reads. The bundle then
         * survives fragment recreation along with the arguments.
         */
        fun newInstance(wiFiNetworkProperties: WiFiNetworkProperties): WiFiConnectFragment {
            val fragment = WiFiConnectFragment()
            val args = Bundle()
            args.putParcelable("EXTRA_WIFI_NETWORK_PROPERTIES", wiFiNetworkProperties)
            fragment.arguments = args
            return fragment
        }
    }
}
