/*
 * Shows the full-screen intercom reader screen on top of OpenCloseDeviceFragmentV3. It supplies
 * the layout, title, no-device message, polling ids, an IntercomReaderButtonsAdapter and an
 * IntercomPresenter, and the base class drives device selection and commands. The connect button
 * opens the provisioning web view and logs an analytics event. When the screen starts again, any
 * stored web view result goes to the presenter once and is then cleared. Command buttons are
 * rebuilt from the selection in basicSingleMultiView plus the reader ids still being polled for
 * buzz-open.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.ui.fragment

import android.os.Bundle
import android.view.View

import com.lorvirio.alarmmobile.android.businessobject.WebViewAppCodeEnum
import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.android.feature.intercom.client.IntercomClient
import com.lorvirio.alarmmobile.android.feature.intercom.presenter.IntercomPresenter
import com.lorvirio.alarmmobile.android.feature.intercom.presenter.OpenCloseDevicePresenter
import com.lorvirio.alarmmobile.android.feature.intercom.ui.common.IntercomReaderButtonsAdapter
import com.lorvirio.alarmmobile.android.feature.intercom.ui.common.ReaderButtonsAdapter
import com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable.IntercomReaderPresentable
import com.lorvirio.alarmmobile.android.feature.intercom.utils.IntercomAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.NoOpenCloseDeviceShortcutDetails
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.fragment.WebViewBasicFragment
import com.lorvirio.alarmmobile.android.moni.R

class IntercomFragment : OpenCloseDeviceFragmentV3<IntercomReaderPresentable, ReaderButtonsAdapter, NoOpenCloseDeviceShortcutDetails, IntercomClient>() {

    /**
     * Each fragment instance gets one logger, created with the fixed label "Feature".
     */
    private val analyticsLogger: IntercomAnalyticsLogger = IntercomAnalyticsLogger("Feature")

    override fun getLayoutResource(): Int {
        return R.layout.intercom_fragment
    }

    override fun getTitleResource(): Int {
        return R.string.intercom_title
    }

    override fun onStart() {
        super.onStart()
        val results = fragmentResults
        if (results != null) {
            // A missing app code reads as -1, which is still passed to WebViewAppCodeEnum.fromInt.
            val appCode = results.getInt("EXTRA_WEBVIEW_APPCODE", -1)
            (presenter as OpenCloseDevicePresenter<IntercomReaderPresentable, NoOpenCloseDeviceShortcutDetails, IntercomClient>).onWebViewResult(WebViewAppCodeEnum.fromInt(appCode))
            // The results are cleared after delivery; otherwise every later onStart would hand the
            // same result to the presenter again.
            clearFragmentResults()
        }
    }

    override fun getDialogRequestCode(): Int {
        return 4
    }

    override fun getPollingIds(): Set<Int> {
        // These are the reader ids the application's polling manager is currently polling for
        // buzz-open, shared beyond this fragment.
        return alarmApplication.uberPollingManager.pollingButterflyMXBuzzOpenReaderIds
    }

    override fun getNoDeviceString(): Int {
        return R.string.intercom_not_connected_message
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.connect_account_button)?.setOnClickListener {
            // This passes the fragment's own listenerTag, whereas the card version passes the
            // dashboard card's tag.
            startNewFragment(WebViewBasicFragment.newInstance(WebViewItemEnum.BUTTERFLY_MX_PROVISIONING, R.string.intercom_title, true, listenerTag), true)
            analyticsLogger.logLinkBMXAccount()
        }
    }

    override fun createPresenter(): IntercomPresenter {
        // Shortcut details come from the arguments under "SHORTCUT_DETAILS" and are null when
        // there are no arguments or no such entry.
        return IntercomPresenter(alarmApplication, MultiSystemAccessManager(), arguments?.getParcelable("SHORTCUT_DETAILS"))
    }

    override fun createButtonsAdapter(): IntercomReaderButtonsAdapter {
        // This fragment is the adapter's listener, and the adapter draws into the base class's
        // commandButtonsView.
        return IntercomReaderButtonsAdapter(context, commandButtonsView, this, 2)
    }

    override fun updateCommandButtons(pollingForBuzzOpenIds: MutableList<Int>) {
        // Nothing is updated if no adapter exists yet. Otherwise the selected ids, their state,
        // the all-open-or-closed flag, the hide-disabled setting and the polled ids together
        // decide which buttons show.
        getButtonsAdapter()?.updateCommandButtons(basicSingleMultiView.selectedDevicesIds, basicSingleMultiView.selectedDeviceState, basicSingleMultiView.isSelectedDeviceStateAllOpenOrClosed, shouldHideDisabledButtons(), pollingForBuzzOpenIds)

    }

    companion object
}
