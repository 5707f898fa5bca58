/*
 * Binds the System Reminders card's views, forwards clicks and refreshes to a presenter, and
 * applies whatever text, layout, image and dialogs the presenter requests through the view
 * interface. The presenter shapes the card by calling setText, setCardLayout and loadImage, and it
 * opens dialogs through the show…Dialog methods. Dialog results return through onDialogFinished,
 * which maps each request code and result code to a state transition request sent back to the
 * presenter. init must run before any text or layout call, because the lateinit views and
 * toggleableViews are only assigned there.
 */
package com.lorvirio.alarmmobile.android.feature.systemreminders.ui.fragment

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.android.feature.systemreminders.businessobject.SystemReminderStateEnum
import com.lorvirio.alarmmobile.android.feature.systemreminders.client.CardSystemRemindersClient
import com.lorvirio.alarmmobile.android.feature.systemreminders.presenter.CardSystemRemindersPresenter
import com.lorvirio.alarmmobile.android.feature.systemreminders.presenter.CardSystemRemindersPresenterImpl
import com.lorvirio.alarmmobile.android.feature.systemreminders.ui.view.CardSystemRemindersView
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response.SystemReminderItem
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpCardFragment
import com.lorvirio.alarmmobile.android.fragment.DashboardCard
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.android.util.ImageUrl

/**
 * UI logic for the System Reminders card.
 */
class CardSystemRemindersFragment : AlarmMvpCardFragment<CardSystemRemindersClient, CardSystemRemindersView, CardSystemRemindersPresenter>(), CardSystemRemindersView
{
    companion object
    {
        // Request codes tell onDialogFinished which dialog produced a result. Both dismiss-test
        // dialogs share code 2, so their results are handled identically.
        private const val CONFIRMATION_DIALOG_REQUEST_CODE = 1
        private const val DISMISS_TEST_DIALOG_REQUEST_CODE = 2
    }

    // These views are assigned in init, and reading one before init throws
    // UninitializedPropertyAccessException.
    lateinit private var headerText: TextView
    lateinit private var bodyText: TextView
    lateinit private var dismissButton: ImageView
    lateinit private var contactButton: Button
    lateinit private var transitionButton: Button
    lateinit private var image: ImageView

    /**
     * The collection of all views that can be toggled when the layout changes.
     */
    lateinit private var toggleableViews: MutableList<View>

    override fun getContentLayoutResource(): Int
    {
        return R.layout.card_system_reminders
    }

    override fun init(content: View)
    {
        // If an id is missing from card_system_reminders, or its view has a different type, the
        // cast throws.
        headerText = content.findViewById(R.id.system_reminders_header_text) as TextView
        bodyText = content.findViewById(R.id.system_reminders_body_text) as TextView
        dismissButton = content.findViewById(R.id.card_system_reminders_dismiss) as ImageView
        contactButton = content.findViewById(R.id.system_reminders_contact_button) as Button
        transitionButton = content.findViewById(R.id.system_reminders_transition_button) as Button
        image = content.findViewById(R.id.system_reminders_image) as ImageView

        // The header and body texts are left out of this list, so resetViews never hides them.
        // Their visibility comes only from setTextViewText.
        toggleableViews = ArrayList()
        toggleableViews.add(dismissButton)
        toggleableViews.add(contactButton)
        toggleableViews.add(transitionButton)
        toggleableViews.add(image)

        dismissButton.setOnClickListener { presenter.dismissButtonClicked() }
        contactButton.setOnClickListener { presenter.contactSupportButtonClicked() }
        transitionButton.setOnClickListener { presenter.transitionButtonClicked() }
    }

    // Returning true means every dashboard refresh reaches doRefreshCard.
    override fun shouldRefreshCard(): Boolean
    {
        return true
    }

    override fun doRefreshCard()
    {
        super.doRefreshCard()
        // The base refresh runs first, and only then is the presenter told, so it can reload the
        // reminder.
        presenter.doRefreshCalled()
    }

    override fun shouldShowCardHeader(): Boolean
    {
        return false
    }

    override fun usesCardOverlay(): Boolean
    {
        return false
    }

    override fun generateDashboardCard(): DashboardCard
    {
        return SystemRemindersDashboardCard()
    }

    override fun createPresenter(): CardSystemRemindersPresenter
    {
        return CardSystemRemindersPresenterImpl(getAlarmApplication())
    }

    // Each field goes through setTextViewText, so null or empty text hides its view. The
    // transition button is a Button and also gets its visibility set here. Whichever of setText
    // and setCardLayout runs last decides whether that button is shown.
    override fun setText(systemReminderItem: SystemReminderItem)
    {
        setTextViewText(headerText, systemReminderItem.headerText)
        setTextViewText(bodyText, systemReminderItem.bodyText)
        setTextViewText(transitionButton, systemReminderItem.buttonText)
    }

    // A null view is ignored. For example, s = "" sets the view to GONE with empty text, while s =
    // "Test" sets it to VISIBLE and shows "Test".
    private fun setTextViewText(view: TextView?, s: String?)
    {
        if (view == null)
        {
            return
        }

        if (s == null || s.isEmpty())
        {
            view.visibility = View.GONE
            view.text = ""
        }
        else
        {
            view.visibility = View.VISIBLE
            view.text = s
        }
    }

    // resetViews runs first so that nothing from an earlier layout survives. The flags then
    // re-show views one by one. For example, isTransitionVisible = true with isTransitionEnabled =
    // false gives a visible button at half alpha that ignores taps.
    override fun setCardLayout(isDismissVisible: Boolean, isTransitionVisible: Boolean, isTransitionEnabled: Boolean, isContactVisible: Boolean, isImageHidden: Boolean)
    {
        resetViews()
        dismissButton.visibility = if (isDismissVisible) View.VISIBLE else View.GONE
        contactButton.visibility = if (isContactVisible) View.VISIBLE else View.GONE
        transitionButton.visibility = if (isTransitionVisible) View.VISIBLE else View.GONE

        // Alpha and enabled state change together, so a disabled button also looks dimmed.
        transitionButton.alpha = if (isTransitionEnabled) 1.0f else 0.5f
        transitionButton.isEnabled = isTransitionEnabled

        // If we need to show the image, then leave layout populated. If not, the text should be aligned in the center.
        if (isImageHidden)
        {
            // Centering is applied only when the image is hidden. Otherwise the texts keep the
            // INHERIT alignment set by resetViews.
            image.visibility = View.GONE
            setAlignment(View.TEXT_ALIGNMENT_CENTER)
        }
        else
        {
            image.visibility = View.VISIBLE
        }
    }

    override fun launchContactSupport()
    {
        // The back stack is cleared before the help web view fragment is started.
        alarmActivity.clearBackStack()
        startNewFragment(EmberWebViewFragment.newInstance(WebViewItemEnum.EMBER_HELP, R.string.menu_support), true)
    }

    private fun resetViews()
    {
        // This undoes any centering from an earlier call, so showing the image again restores the
        // inherited alignment.
        setAlignment(View.TEXT_ALIGNMENT_INHERIT)

        for (view in toggleableViews)
        {
            view.visibility = View.GONE
        }
    }

    private fun setAlignment(alignment: Int)
    {
        headerText.textAlignment = alignment
        bodyText.textAlignment = alignment
    }

    override fun toggleCard(visible: Boolean)
    {
        super.toggleCard(visible)
    }

    // If the presenter is null, nothing loads. Otherwise the completion status is reported to the
    // presenter, and the image cross-fades into the image view.
    override fun loadImage(url: ImageUrl)
    {
        presenter?.let {
            url.downloadDrawableWith(this).onComplete({ status -> it.onImageLoadComplete(status) }).crossFade().into(image)
        }
    }

    override fun showConfirmationDialog(systemReminderItem: SystemReminderItem)
    {
        // Passing this fragment as the target sends the dialog result back through
        // onDialogFinished with code 1.
        showFragmentDialog(DialogFactory.buildSystemReminderConfirmationDialog(this, CONFIRMATION_DIALOG_REQUEST_CODE, systemReminderItem))
    }

    override fun showDismissTestDialog(systemReminderItem: SystemReminderItem)
    {
        showFragmentDialog(DialogFactory.buildSystemReminderDismissTestDialog(this, DISMISS_TEST_DIALOG_REQUEST_CODE, systemReminderItem))
    }

    override fun showDismissTestResultsDialog(systemReminderItem: SystemReminderItem)
    {
        // This reuses the dismiss-test request code, so its results are also mapped to DISMISS or
        // POSTPONE.
        showFragmentDialog(DialogFactory.buildSystemReminderDismissTestResultsDialog(this, DISMISS_TEST_DIALOG_REQUEST_CODE, systemReminderItem))
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, intent: Intent)
    {
        // Results that arrive while no presenter exists are dropped.
        val presenter = presenter ?: return

        // Unknown request codes and any result code other than 1 or 0 send nothing.
        when (requestCode)
        {
            CONFIRMATION_DIALOG_REQUEST_CODE ->
            {
                // For example, a confirmation result of 1 requests START_ACTION, and 0 requests
                // POSTPONE.
                when (resultCode)
                {
                    1 ->
                    {
                        presenter.sendTransitionSystemReminderStateRequest(SystemReminderStateEnum.START_ACTION)
                    }

                    0 ->
                    {
                        presenter.sendTransitionSystemReminderStateRequest(SystemReminderStateEnum.POSTPONE)
                    }
                    else ->
                    {
                    }
                }
            }

            DISMISS_TEST_DIALOG_REQUEST_CODE ->
            {
                // A dismiss-test result of 1 requests DISMISS, and 0 requests POSTPONE.
                when (resultCode)
                {
                    1 ->
                    {
                        presenter.sendTransitionSystemReminderStateRequest(SystemReminderStateEnum.DISMISS)
                    }

                    0 ->
                    {
                        presenter.sendTransitionSystemReminderStateRequest(SystemReminderStateEnum.POSTPONE)
                    }
                    else ->
                    {
                    }
                }
            }
        }
    }
}
