/*
 * Base screen that lists open/close devices, lets the user select some and sends commands for them
 * through the presenter. onCreateView inflates the layout, and onViewCreated binds the views and
 * sets the list constraints. After that, updateView and showNoData switch between the device list
 * and an empty-state layout. Commands reach the presenter by three paths: a confirmation dialog
 * result, a launcher shortcut and a command button tap, each reading the selected ids from
 * basicSingleMultiView. Subclasses supply the buttons adapter, the empty-state string and the
 * dialog request code.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.ui.fragment

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.lorvirio.alarmmobile.android.adapter.ButtonsAdapter
import com.lorvirio.alarmmobile.android.adapter.CheckBoxItemRecyclerViewAdapter
import com.lorvirio.alarmmobile.android.businessobject.CommandButton
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.OpenCloseDevicePresentable
import com.lorvirio.alarmmobile.android.feature.intercom.client.OpenCloseDeviceClient
import com.lorvirio.alarmmobile.android.feature.intercom.presenter.OpenCloseDevicePresenter
import com.lorvirio.alarmmobile.android.feature.intercom.ui.view.OpenCloseDeviceView
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.OpenCloseDeviceShortcutDetails
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.listener.CommandControlActionListener
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.view.AlarmSwipeRefreshLayout
import com.lorvirio.alarmmobile.android.view.BasicSingleMultiView
import com.lorvirio.alarmmobile.android.view.CommandButtonsView
import com.lorvirio.alarmmobile.core.util.BaseLogger

import java.util.ArrayList

abstract class OpenCloseDeviceFragmentV3<P : OpenCloseDevicePresentable<*, *>,
        B : ButtonsAdapter,
        D : OpenCloseDeviceShortcutDetails,
        CL : OpenCloseDeviceClient> : AlarmMvpFragment<CL, OpenCloseDeviceView<P, D, CL>, OpenCloseDevicePresenter<P, D, CL>>(), OpenCloseDeviceView<P, D, CL>, CheckBoxItemRecyclerViewAdapter.BasicSingleMultiViewClickListener, CommandControlActionListener<CommandButton> {

    companion object {}

    protected open fun getLayoutResource() = R.layout.open_close_device_fragment_v3
    /**
     * Filled lazily by getButtonsAdapter and reset to null in onViewCreated, so each newly created
     * view gets an adapter built afresh.
     */
    @JvmField protected var buttonsAdapter: B? = null
    private lateinit var noDevicesLayout: ConstraintLayout
    private lateinit var noDevicesText: TextView
    private lateinit var swipeRefreshLayout: AlarmSwipeRefreshLayout
    protected lateinit var basicSingleMultiView : BasicSingleMultiView<P>
    protected lateinit var commandButtonsView: CommandButtonsView
    private lateinit var constraintLayout: ConstraintLayout

    protected abstract fun createButtonsAdapter(): B
    protected abstract fun getNoDeviceString(): Int
    protected abstract fun getDialogRequestCode(): Int

    override fun showHistory() = false

    override fun usesLoadingBar() = true

    override fun canRefresh() = true

    override fun showBackArrow(): Boolean = true

    /**
     * Returns the cached adapter, building it with createButtonsAdapter on the first call or after
     * onViewCreated has cleared it.
     */
    protected fun getButtonsAdapter(): B? {
        if (buttonsAdapter == null) {
            buttonsAdapter = createButtonsAdapter()
        }
        return buttonsAdapter
    }

    override fun hasTitle(): Boolean = true

    protected fun shouldHideDisabledButtons(): Boolean {
        return basicSingleMultiView.shouldHideDisabledButtons()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(getLayoutResource(), container, false)
    }

    /**
     * The lateinit views are assigned before super.onViewCreated runs. Methods such as updateView,
     * hideLoading or getRefreshableView throw UninitializedPropertyAccessException if they are
     * reached before these assignments.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        noDevicesText = view.findViewById(R.id.no_device_found_text)
        swipeRefreshLayout = view.findViewById(R.id.main_refresh_view)
        constraintLayout = view.findViewById(R.id.open_close_contraint_layout)
        basicSingleMultiView= view.findViewById(R.id.basic_single_multi_view)
        commandButtonsView = view.findViewById(R.id.command_buttons)
        noDevicesLayout = view.findViewById(R.id.no_device_found_layout)
        noDevicesText.setText(getNoDeviceString())
        setBasicSingleMultiViewConstraints()
        buttonsAdapter = null
        basicSingleMultiView.disableTalkbackDescription()
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Passes the current selection to the presenter each time state is saved, as well as saving
     * it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.onUserLeaveView(basicSingleMultiView.getSelectedDevicesIds())
    }

    /**
     * Only resultCode 1 under this fragment's own request code sends a command. Any other result
     * for that code is dropped without passing to super.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == getDialogRequestCode()) {
            if (resultCode == 1) {
                val args = intent?.getBundleExtra("extra_args")
                // The fallback of 2 applies only when the intent or its "extra_args" bundle is
                // null. If the bundle exists but lacks the key, getInt returns 0.
                val desiredState = args?.getInt("DESIRED_STATE") ?: 2
                presenter.onCommandConfirmed(basicSingleMultiView.getSelectedDevicesIds(), desiredState)
            }
        } else {
            super.onDialogFinished(requestCode, resultCode, intent)
        }
    }

    override fun getRefreshableView(): AlarmSwipeRefreshLayout {
        return swipeRefreshLayout
    }

    /**
     * The list is copied into a new ArrayList before being handed to the view. Showing data also
     * hides the empty-state layout shown by showNoData.
     */
    override fun updateView(presentableList: List<P>) {
        basicSingleMultiView.updateView(ArrayList(presentableList), this)
        noDevicesLayout.visibility = View.GONE
        swipeRefreshLayout.visibility = View.VISIBLE
    }

    override fun showNoData() {
        noDevicesLayout.visibility = View.VISIBLE
        swipeRefreshLayout.visibility = View.GONE
    }

    override fun clearArguments() {
        arguments?.clear()
    }

    override fun hideLoading() {
        swipeRefreshLayout.isRefreshing = false
        hideLoadingBar()
    }

    /**
     * If the shortcut's device id is accepted, the selected ids are captured before
     * uncheckAllDevices, so the command uses the selection as it stood. The shortcut's desired
     * state is then sent. Otherwise the activity removes the shortcut and shows a dialog.
     */
    override fun validateShortcutAction(shortcut: D) {

        if (basicSingleMultiView.validateShortcutAction(shortcut.getOpenCloseDeviceId())) {
            val selectedDevicesIds = basicSingleMultiView.getSelectedDevicesIds()
            basicSingleMultiView.uncheckAllDevices()
            presenter.onCommandConfirmed(selectedDevicesIds, shortcut.getOpenCloseDeviceDesiredState())
        } else {
            alarmActivity.removeInvalidShortcutAndShowDialog(shortcut)
        }
    }

    override fun onDeviceChecked() {
        presenter?.onDeviceChecked()
    }

    /**
     * The list is stretched down to the top of the command buttons on tablets or in portrait;
     * otherwise it wraps its content. For example, a phone in portrait takes the first branch, and
     * the same phone in landscape takes the second. If context is null, both flags are false and
     * the wrap branch runs.
     */
    private fun setBasicSingleMultiViewConstraints() {

        val isPortrait = context?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT
        val isTablet = context?.resources?.getBoolean(R.bool.isTablet) ?: false

        val moveTabletSpinnerUnderButtons = isTablet || isPortrait

        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)
        // The old bottom anchor is cleared first, so in the wrap branch the list is left with no
        // bottom constraint.
        constraintSet.clear(R.id.basic_single_multi_view, ConstraintSet.BOTTOM)
        if (moveTabletSpinnerUnderButtons) {
            constraintSet.constrainHeight(R.id.basic_single_multi_view, ConstraintSet.MATCH_CONSTRAINT)
            constraintSet.connect(R.id.basic_single_multi_view, ConstraintSet.BOTTOM, R.id.command_buttons,
                    ConstraintSet.TOP, 0)
        } else {
            constraintSet.constrainDefaultHeight(R.id.basic_single_multi_view, ConstraintSet.MATCH_CONSTRAINT_WRAP)
        }
        constraintSet.applyTo(constraintLayout)
    }

    /**
     * Needs at least one selected device and a non-null button, or the "select one reader" dialog
     * is shown. Only control position 1 is handled, and only the first selected id is sent. For
     * example, a selection of [5, 8] buzzes device 5 alone, then the progress indicator is shown
     * without blocking, the announcement is spoken and the selection is cleared. Other positions
     * are only logged.
     */
    override fun onCommandControlInteraction(item: CommandButton?) {

        val selectedDeviceIds = basicSingleMultiView.getSelectedDevicesIds()
        if (selectedDeviceIds.isEmpty().not() && item != null){
            if(item.getControlPosition() == 1) {
                presenter.onBuzzOpenRequested(selectedDeviceIds.first())
                showProgressIndicator(false)
                speak(getString(R.string.reader_buzz_open_command_sent_non_specific))
                basicSingleMultiView.uncheckAllDevices()
            } else {
                BaseLogger.w("${item.getControlPosition()} position not handled")
            }
        } else {
            showGenericFragmentDialog(R.string.reader_you_must_select_one_reader)

        }


    }
}
