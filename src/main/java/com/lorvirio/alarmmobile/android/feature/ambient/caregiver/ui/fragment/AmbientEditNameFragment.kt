/*
 * Builds the screen for editing a care receiver's nickname. newInstance stores an id and the
 * current name as arguments, and createPresenter reads them back to build the presenter. The
 * presenter then drives the screen through updateNickname, showLoading and exitView. A save item
 * in the options menu reports clicks to the presenter, and a text watcher on the nickname field
 * sends every edit to the presenter and enables or disables that item. The binding exists only
 * between onCreateView and onDestroyView, so every use of it allows for null.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.databinding.AmbientEditNameLayoutBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientEditNameClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientEditNamePresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientEditNamePresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientEditNameView
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.setEnabledAndAlpha

class AmbientEditNameFragment : AlarmMvpFragment<AmbientEditNameClient, AmbientEditNameView, AmbientEditNamePresenter>(), AmbientEditNameView {
    private var saveMenuItem: MenuItem? = null
    private var viewBinding: AmbientEditNameLayoutBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        viewBinding = AmbientEditNameLayoutBinding.inflate(inflater, container, false)
        return viewBinding?.root
    }

    /**
     * The watcher is attached here rather than in onCreateView because it needs the save item it
     * toggles. If the binding is already null, no watcher is attached.
     */
    override fun initOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        val newMenuItem = addStringMenuItem(menu, getString(R.string.save))
        newMenuItem.actionView?.setOnClickListener {
            presenter?.saveButtonClicked()
        }
        saveMenuItem = newMenuItem
        viewBinding?.nicknameEditText?.let { textView ->
            @Suppress("LeakingThis")
            textView.addTextChangedListener(SaveButtonTextWatcher(newMenuItem, presenter))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    override fun exitView(nickName: String?) {
        // This check passes whenever nickName is non-null, blank text included, and the value
        // stored is the untrimmed nickName. A null nickname closes the screen without setting a
        // result.
        if(nickName?.trim() != null) {
            val bundle = Bundle().apply {
                putString(NICKNAME_KEY, nickName)
            }
            setFragmentResults(bundle)
        }
        hideKeyboard()
        finishFragment()
    }

    override fun showLoading(showLoading: Boolean) {
        if(showLoading) {
            showLoadingBar()
        } else {
            hideLoadingBar()
        }
    }

    override fun updateNickname(nickname: String) {
        viewBinding?.nicknameEditText?.setText(nickname)
    }

    override fun handleBackArrow(): Boolean {
        hideKeyboard()
        return super.handleBackArrow()
    }

    override fun getTitleResource(): Int {
        return R.string.ambient_edit_name
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun createPresenter(): AmbientEditNamePresenter {
        // The -1 and empty-string defaults apply only when arguments is null. If the bundle exists
        // but lacks the key, Bundle.getInt returns 0.
        val careReceiverId = arguments?.getInt(CARE_RECEIVER_ID_KEY) ?: -1
        val nickname = arguments?.getString(NICKNAME_KEY) ?: ""
        return AmbientEditNamePresenterImpl(
            application = alarmApplication,
            careReceiverId = careReceiverId,
            nickname = nickname
        )
    }

    override fun showBackArrow(): Boolean {
        return true
    }

    override fun showHistory(): Boolean {
        return false
    }

    /**
     * Nested rather than inner, so it holds only the item and presenter passed in. It reports the
     * raw text on each change, but enables saving on the trimmed text: "  " trims to "" and
     * disables the item, while " ab " trims to "ab" and enables it.
     */
    class SaveButtonTextWatcher(private val menuItem: MenuItem, private val presenter: AmbientEditNamePresenter?) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // This also fires when updateNickname calls setText, so text set by the presenter is
            // reported back to it.
            presenter?.nicknameTextChanged(s.toString())
        }

        override fun afterTextChanged(s: Editable?) {
            val newText: String = s.toString().trim()

            // Save button is enabled if a nickname of at least 1 character has been entered.
            menuItem.actionView?.setEnabledAndAlpha(newText.isNotEmpty())
        }
    }

    companion object {
        private const val CARE_RECEIVER_ID_KEY = "care_receiver_id_key"
        private const val NICKNAME_KEY = "nickname_key"

        /**
         * These keys must match the ones createPresenter reads. NICKNAME_KEY is also the key
         * exitView uses for the result bundle.
         */
        fun newInstance(careReceiverId: Int, careReceiverName: String): AmbientEditNameFragment {
            return AmbientEditNameFragment().apply {
                val args = Bundle()
                args.putInt(CARE_RECEIVER_ID_KEY, careReceiverId)
                args.putString(NICKNAME_KEY, careReceiverName)
                this.arguments = args
            }
        }
    }
}
