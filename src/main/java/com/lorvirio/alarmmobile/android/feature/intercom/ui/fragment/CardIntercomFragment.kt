/*
 * Runs the intercom card on the dashboard. It switches among three panels (not connected,
 * connecting, connected) when CardIntercomPresenter tells it to, pages connected readers through a
 * ReaderPagerAdapter, and shows an overlay of command buttons for one reader. User actions go to
 * the presenter: the connect button, card clicks, overlay buttons, web view results and refreshes.
 * The presenter then calls back into the CardIntercomView methods here. init must run before any
 * show*Layout call, because those methods read the panel fields that init fills in; while the
 * fields are still null, their visibility changes are silently skipped.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.ui.fragment

import android.view.View

import com.lorvirio.alarmmobile.android.businessobject.WebViewAppCodeEnum
import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.android.feature.intercom.client.IntercomClient
import com.lorvirio.alarmmobile.android.feature.intercom.presenter.CardIntercomPresenter
import com.lorvirio.alarmmobile.android.feature.intercom.presenter.CardIntercomPresenterImpl
import com.lorvirio.alarmmobile.android.feature.intercom.ui.common.ReaderPagerAdapter
import com.lorvirio.alarmmobile.android.feature.intercom.ui.common.ReaderPagerPage
import com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable.IntercomReaderPresentable
import com.lorvirio.alarmmobile.android.feature.intercom.ui.view.CardIntercomView
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpCardFragment
import com.lorvirio.alarmmobile.android.fragment.WebViewBasicFragment
import com.lorvirio.alarmmobile.android.listener.CardClickListener
import com.lorvirio.alarmmobile.android.moni.R

import unnamed.CardReaderOverlayAdapter

class CardIntercomFragment: AlarmMvpCardFragment<IntercomClient, CardIntercomView, CardIntercomPresenter>(), CardIntercomView, CardClickListener<Int>, CardReaderOverlayAdapter.ReaderOverlayClickListener {

    /**
     * The three panels are mutually exclusive: each show*Layout method makes one VISIBLE and the
     * other two INVISIBLE, so the hidden ones still take up layout space.
     */
    private var notConnectedLayout: View? = null
    private var connectingLayout: View? = null
    private var connectedLayout: View? = null

    override fun getContentLayoutResource(): Int {
        return R.layout.card_intercom_layout
    }

    override fun init(view: View?) {
        // If view is null, every lookup here yields null and the fields stay null.
        notConnectedLayout = view?.findViewById(R.id.not_connected_layout)
        connectingLayout = view?.findViewById(R.id.connecting_layout)
        connectedLayout = view?.findViewById(R.id.connected_layout)

        // These inherited pager fields must be set here because showConnectedLayout and
        // cardClicked read mViewPagerPage without a null check.
        mViewPagerPage = view?.findViewById(R.id.device_item_pager)
        mPageIconLayout = view?.findViewById(R.id.device_item_indicator_layout)


        view?.findViewById<View>(R.id.connect_account_button)?.setOnClickListener {
            this.presenter.onConnectClicked()
        }
    }

    override fun generateDashboardCard(): IntercomDashboardCard {
        return IntercomDashboardCard()
    }
    override fun shouldRefreshCard(): Boolean {
        return true
    }
    override fun doRefreshCard() {
        super.doRefreshCard()
        // The base refresh runs first, and then the presenter is told; the safe call skips the
        // presenter if it does not exist yet.
        presenter?.doRefreshCalled()
    }


    /**
     * Only the app code reaches the presenter; tag is used only by the base implementation.
     */
    override fun onWebViewResult(appCode: WebViewAppCodeEnum, tag: String?) {
        super.onWebViewResult(appCode, tag)
        presenter.onWebViewResult(appCode)
    }

    override fun createPresenter(): CardIntercomPresenterImpl {
        return CardIntercomPresenterImpl(alarmApplication)
    }

    override fun showConnectingLayout() {
        connectingLayout?.visibility = View.VISIBLE
        notConnectedLayout?.visibility = View.INVISIBLE
        connectedLayout?.visibility = View.INVISIBLE
    }

    override fun showNotConnectedLayout() {
        connectingLayout?.visibility = View.INVISIBLE
        notConnectedLayout?.visibility = View.VISIBLE
        connectedLayout?.visibility = View.INVISIBLE
    }

    override fun navigateToBMXLogin() {
       // Opens the provisioning web view titled intercom_title. It passes the dashboard card's
       // tag, which for IntercomDashboardCard is the canonical name of CardIntercomFragment.
       val bmxFragment: WebViewBasicFragment = WebViewBasicFragment.newInstance(WebViewItemEnum.BUTTERFLY_MX_PROVISIONING , R.string.intercom_title, true, mDashboardCard.tag)
        startNewFragment(bmxFragment, true)
    }

    override fun showConnectedLayout(devices: List<IntercomReaderPresentable>) {
        connectingLayout?.visibility = View.INVISIBLE
        notConnectedLayout?.visibility = View.INVISIBLE
        connectedLayout?.visibility = View.VISIBLE


        // Despite its name, this holds the pager's current adapter, which is null before the first
        // initViewPager.
        val viewPager = mViewPagerPage.adapter


        // Reuse the existing adapter when the number of pages is unchanged
        if (viewPager != null && viewPager.count == devices.size) {
            (mViewPagerPage.adapter as ReaderPagerAdapter<IntercomReaderPresentable>).refreshPages(devices)
        } else {
            // A new adapter is built when there is none yet or the device count changed. For
            // example, with 2 pages showing and 3 devices arriving, the pager is replaced and this
            // fragment becomes the adapter's click listener.
            initViewPager(ReaderPagerAdapter<IntercomReaderPresentable>(context, devices, this))
        }

    }

    override fun showCardOverlay(
        position: Int,
        deviceName: CharSequence,
        deviceType: Int,
        buttons: MutableList<CardReaderOverlayAdapter.ReaderCardButton>
    ) {
        // The overlay adapter draws into the inherited mCardOverlay. Its listener is set and its
        // content filled by update before the overlay is shown, so the first frame is already
        // populated.
        val adapter = CardReaderOverlayAdapter(mCardOverlay, context, deviceName, deviceType, position, buttons)
        adapter.setClickListener(this)
        adapter.update()
        showOverlay()
    }

    /**
     * Tapping the overlay title only dismisses the overlay; the presenter is not told.
     */
    override fun onOverlayTitleClick() {
       hideOverlay()
    }

    override fun onReaderOverlayButtonClick(
        buttonType: Int,
        deviceName: CharSequence,
        deviceId: Int,
        readerType: Int
    ) {
        // The button's type and the reader's identity go to the presenter unchanged, and the
        // presenter picks the command.
        presenter.onOverlayButtonClick(buttonType, deviceName, deviceId, readerType)
    }

    override fun showSendingCommand() {
        // The overlay is hidden first, so the progress indicator is not covered while the command
        // is sent.
        hideOverlay()
        showProgressIndicator(false)
    }

    override fun speakBuzzOpenCommand(deviceName: CharSequence) {
        val buzzOpenToSend = getString(R.string.reader_buzz_open_command_sent)
        // The resource string is used as a format pattern, with deviceName as its single argument.
        val textToAnnounce = String.format( buzzOpenToSend, deviceName)
        speak( textToAnnounce )
    }

    override fun usesCardOverlay(): Boolean {
        return true
    }


    override fun cardClicked(id: Int) {
        // The click applies to the reader on the page now showing. That page's deviceId and name
        // go to the presenter together with the clicked id.
        val page = (mViewPagerPage.adapter as ReaderPagerAdapter<*>).pages[mViewPagerPage.currentItem] as ReaderPagerPage
            presenter.onCardClicked(page.deviceId, page.name, id)
        }
}
