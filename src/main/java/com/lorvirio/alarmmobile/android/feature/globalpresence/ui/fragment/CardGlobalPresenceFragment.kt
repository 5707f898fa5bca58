/*
 * Shows the global presence dashboard card and carries out the presenter's navigation choices. A
 * tap goes to the presenter, which asks this fragment to open either the explainer dialog or the
 * status settings web view. When the dialog closes, its request and result codes come back through
 * onDialogFinished. They are passed to the presenter, which decides whether to continue to the web
 * view.
 */
package com.lorvirio.alarmmobile.android.feature.globalpresence.ui.fragment

import android.content.Intent
import android.view.View

import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.android.databinding.CardGlobalPresenceLayoutBinding
import com.lorvirio.alarmmobile.android.feature.globalpresence.businessobject.GlobalPresenceExplainerDialogSourceEnum
import com.lorvirio.alarmmobile.android.feature.globalpresence.presenter.CardGlobalPresencePresenter
import com.lorvirio.alarmmobile.android.feature.globalpresence.presenter.CardGlobalPresencePresenterImpl
import com.lorvirio.alarmmobile.android.feature.globalpresence.ui.view.CardGlobalPresenceView
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpCardFragment
import com.lorvirio.alarmmobile.android.fragment.DashboardCard
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.util.setTint

class CardGlobalPresenceFragment :
    AlarmMvpCardFragment<AlarmNoClient, CardGlobalPresenceView, CardGlobalPresencePresenter>(),
    CardGlobalPresenceView {
    /**
     * Set in init and cleared in onDestroyView. Every use goes through a null check, so calls made
     * after the view is destroyed are skipped.
     */
    private var viewBinding: CardGlobalPresenceLayoutBinding? = null

    override fun generateDashboardCard(): DashboardCard = GlobalPresenceDashboardCard()

    override fun init(content: View) {
        viewBinding = CardGlobalPresenceLayoutBinding.bind(content)
        // The card always shows the home mode icon, tint and text; nothing in this fragment
        // switches it to another state.
        setCardToHome()

        viewBinding?.root?.setOnClickListener {
            presenter.globalPresenceCardClicked()
        }
        setButtonDim(viewBinding?.root)
    }

    fun setCardToHome() {
        viewBinding?.apply {
            globalPresenceCardModeIcon?.setImageResource(R.drawable.icn_mode_home)
            globalPresenceCardModeIcon?.setTint(R.color.action_icon_green)
            globalPresenceCardModeText?.setText(getText(R.string.thermostat_home))
        }
    }

    override fun startGlobalPresenceExplainerDialog() {
        val newFragmentDialog: GlobalPresenceExplainerDialogFragment =
            GlobalPresenceExplainerDialogFragment()
        // Relies on the arguments bundle the dialog creates in its init block. With a null bundle
        // these safe calls would silently drop the source and the tag.
        newFragmentDialog.arguments?.putInt(
            "dialog_source",
            GlobalPresenceExplainerDialogSourceEnum.GlobalPresenceCard.source,
        )
        newFragmentDialog.arguments?.putString(
            "tag",
            CardGlobalPresenceFragment::class.java.canonicalName,
        )
        showFragmentDialog(newFragmentDialog)
    }

    /**
     * Opens the status settings web view as a new fragment, both for repeat taps and after the
     * explainer closes.
     */
    override fun startGlobalPresenceWebviewFragment() {
        startNewFragment(
            EmberWebViewFragment.newInstance(
                WebViewItemEnum.PRESENCE_STATE_SETTINGS,
                R.string.status_settings,
                true,
            ),
            true,
        )
    }

    override fun getContentLayoutResource(): Int = R.layout.card_global_presence_layout

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    /**
     * Calls super first, then hands the codes to the presenter, which acts only on request code 9.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onDialogFinished(requestCode, resultCode, intent)
        presenter.dialogFinished(requestCode, resultCode)
    }

    override fun usesCardOverlay(): Boolean = false

    override fun createPresenter(): CardGlobalPresencePresenter =
        CardGlobalPresencePresenterImpl(alarmApplication)

    override fun shouldShowCardHeader() = false

    override fun shouldRefreshCard() = true
}
