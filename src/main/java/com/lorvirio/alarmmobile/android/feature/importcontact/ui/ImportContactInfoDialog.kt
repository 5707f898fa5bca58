/*
 * A dialog that lists the entries of one phone contact so the user can pick which to import. Once
 * views are set up, it passes the contact URI from its arguments to the presenter. The presenter
 * then drives the screen through the view callbacks: progress bar, content group, buttons and
 * subtitle. Row toggles from ImportContactAdapter go back to the presenter, which hands the chosen
 * data over through setCollectedContactInfo. Pressing the positive button stores that model in the
 * "extra_args" argument bundle.
 */
package com.lorvirio.alarmmobile.android.feature.importcontact.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.Group

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.OnRecyclerViewClickListener
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.BaseRecyclableItemsDialogFragment
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ClickableRecyclableListItemPresentable
import com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic.ContactInfoItem
import com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic.ImportContactInfoModel
import com.lorvirio.alarmmobile.android.feature.importcontact.presenter.ImportContactPresenter
import com.lorvirio.alarmmobile.android.feature.importcontact.presenter.ImportContactPresenterImpl
import com.lorvirio.alarmmobile.android.feature.importcontact.ui.adapter.ImportContactAdapter
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.view.AlarmTextView
import com.lorvirio.alarmmobile.android.view.BrandedProgressBar
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment

import java.util.concurrent.Executors

class ImportContactInfoDialog : BaseRecyclableItemsDialogFragment<AlarmNoClient, ImportContactView, ImportContactPresenter, ImportContactAdapter, ContactInfoItem>(), ImportContactView, OnRecyclerViewClickListener<ClickableRecyclableListItemPresentable<ContactInfoItem>> {


    /**
     * Kept so the presenter's view callbacks can find views; until setUpViews stores it, every
     * such callback does nothing.
     */
    private var dialogView: Dialog? = null

    /**
     * newInstance writes through arguments?.apply, so this bundle must exist by then or none of
     * its entries would be stored.
     */
    init {
        arguments = Bundle().apply {
            putInt(BaseAlarmDialogFragment.NEGATIVE_BUTTON_RESOURCE_ID, R.string.generic_dialog_cancel_button_negative)
        }
    }

    /**
     * Starts as an empty model, so the positive button always has a value to store even if the
     * presenter never supplies one.
     */
    private var collectedContactDetails : ImportContactInfoModel = ImportContactInfoModel()

    companion object {
        @JvmStatic
        fun newInstance(contactUri: String, requestCode: Int, listenerTag: String): ImportContactInfoDialog {
            val contactListDialog = ImportContactInfoDialog()

            contactListDialog.arguments?.apply {
                putString("IMPORTED_CONTACT_URI", contactUri)
                // The new fragment is not yet attached, so activity is null here; onAttach
                // replaces this entry with the resolved title.
                putString("title_string", {contactListDialog.activity?.getString(R.string.import_contact_title)}.invoke())
                putInt(BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID, R.string.continue_text)
                putBoolean("cancelable", true)
                putString("tag", listenerTag)
                putInt("request_code", requestCode)
                putBoolean("custom_view", true)
            }

            return contactListDialog
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Resolves the title now that a Context exists, overwriting the value put in newInstance.
        arguments?.putString("title_string", context.getString(R.string.import_contact_title))
    }

    override fun getContentLayoutResource(): Int = R.layout.import_contact_info_dialog

    override fun getRecyclerViewLayoutId(): Int = R.id.importContactRecyclerView

    override fun getTitleStringResId(): Int = 0

    override fun shouldAddItemDecoration(): Boolean = false

    override fun createPresenter(): ImportContactPresenter {
        // Each dialog builds its own single-thread executor, so tasks the presenter submits to it
        // run one at a time.
        return ImportContactPresenterImpl(getAlarmApplication(), MultiSystemAccessManager(), Executors.newSingleThreadExecutor())
    }

    /**
     * The dialog is the click listener, so checkbox changes in any row reach onItemClicked.
     */
    override fun getRecyclerViewAdapter(): ImportContactAdapter = ImportContactAdapter(this)

    override fun setUpViews(dialogView: Dialog?) {
        super.setUpViews(dialogView)
        this.dialogView = dialogView
        // Loading starts only when a URI argument is present; without one the list stays empty.
        arguments?.getString("IMPORTED_CONTACT_URI")?.let {
            presenter.onContactSelected(it)
        }
    }

    override fun onItemClicked(clickableItemPresentable: ClickableRecyclableListItemPresentable<ContactInfoItem>) {
        presenter.onContactInfoClicked(clickableItemPresentable)
    }

    override fun updateSubtitleText(hasPhone: Boolean, userFullName: String) {
        // Both subtitle strings are formatted with the contact's full name; only the wording
        // differs when there is no phone.
        val dialogMessageId = if (!hasPhone) R.string.import_contact_subtitle_no_phone else R.string.import_contact_subtitle
        dialogView?.findViewById<AlarmTextView>(R.id.dialogSubtitle)?.text = getString(dialogMessageId, userFullName)
    }

    override fun positiveButtonClicked() {
        // Reuses any existing extra_args bundle so its other entries are kept, then writes it back
        // with the collected model added.
        val args = (arguments?.getBundle("extra_args")) ?: Bundle()
        args.putParcelable("IMPORTED_CONTACT_DATA_TO_WEBVIEW", collectedContactDetails)
        arguments?.putBundle("extra_args", args)
    }

    override fun negativeButtonClicked() {
        super.negativeButtonClicked()
        dismissDialog()
    }

    override fun hideProgressBar() {
        dialogView?.findViewById<BrandedProgressBar>(R.id.dialogProgressBar)?.visibility = View.GONE
    }

    override fun showDialogView() {
        dialogView?.findViewById<Group>(R.id.dialogViewGroup)?.visibility = View.VISIBLE
    }

    override fun showDialogButtons() {
        dialogView?.findViewById<View>(R.id.buttonDefaultPositive)?.visibility = View.VISIBLE
        dialogView?.findViewById<View>(R.id.buttonDefaultNegative)?.visibility = View.VISIBLE
    }

    override fun hideDialogButtons() {
        dialogView?.findViewById<View>(R.id.buttonDefaultPositive)?.visibility = View.GONE
        dialogView?.findViewById<View>(R.id.buttonDefaultNegative)?.visibility = View.GONE
    }

    /**
     * Replaces the previous model, so the positive button stores whichever model was set last.
     */
    override fun setCollectedContactInfo(collectedContactInfo: ImportContactInfoModel) {
        collectedContactDetails = collectedContactInfo
    }
}
