package com.lorvirio.alarmmobile.android.feature.actionsheet.presenter

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.lorvirio.alarmmobile.android.adapter.composite.AdapterDelegate
import com.lorvirio.alarmmobile.android.feature.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.android.feature.actionsheet.view.BaseActionSheetView
import com.lorvirio.alarmmobile.android.feature.actionsheet.view.SimpleDeviceAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

/**
 * Base presenter with shared defaults: one SimpleDeviceAdapterDelegate, the "Powered By" icon
 * shown, and the current page index written into the result intent.
 */
abstract class AbstractActionSheetPresenter<C : AlarmClient>(
    alarmApplication: AlarmApplication,
    multiSystemAccessManager: IMultiSystemAccessManager?
) :
    AlarmPresenterImpl<BaseActionSheetView<C>, C>(alarmApplication, multiSystemAccessManager),
    ActionSheetPresenter<C> {

    override fun prepareIntent(intent: Intent, currentPageIndex: Int) {
        // Whoever reads the dialog result must use this same extra key to get the page index back.
        intent.putExtra("EXTRA_ACTION_SHEET_CURRENT_PAGE", currentPageIndex)
    }

    override fun getAdapterDelegates(): List<AdapterDelegate<*, *>> {
        return listOf<AdapterDelegate<*, *>>(SimpleDeviceAdapterDelegate())
    }

    override fun shouldHidePoweredByIcon(): Boolean = false

    protected fun getActionSheetDoneButtonModel(@StringRes buttonStringRes: Int = R.string.done): ActionSheetButtonModel? {
        // With no view attached there is no context, so this returns null and callers must allow
        // for a missing done button.
        val context = this.view?.viewContext ?: return null

        val buttonTitle = context.getString(buttonStringRes)
        // The enabled and default disabled colors are both gray_80, so a disabled done button
        // differs only by alpha.
        val buttonTextColor = getButtonTextColor(context, R.color.gray_80)
        val buttonTint = getButtonBackgroundTint(context, R.color.gray_10)
        // The view is read at tap time, so a tap after detach does nothing.
        val listener: (View) -> Unit = { view?.dismiss() }

        return ActionSheetButtonModel(
            buttonTitle,
            buttonTextColor,
            buttonTint,
            true,
            listener
        )

    }

    /**
     * Get the ColorStateList to be used for the action sheet button text.
     * @param enabledColorRes The color to display when the button is currently enabled.
     * @param disabledColorRes The color to display when the button is currently disabled.
     */
    protected fun getButtonTextColor(
        context: Context,
        @ColorRes enabledColorRes: Int,
        @ColorRes disabledColorRes: Int = R.color.gray_80
    ): ColorStateList {
        return getEnabledDisabledColorStateList(context, enabledColorRes, disabledColorRes)
    }

    /**
     * Get the ColorStateList to be used for the action sheet button tint.
     * @param enabledColorRes The color to display when the button is currently enabled.
     * @param disabledColorRes The color to display when the button is currently disabled.
     */
    protected fun getButtonBackgroundTint(
        context: Context,
        @ColorRes enabledColorRes: Int,
        @ColorRes disabledColorRes: Int = R.color.gray_10
    ): ColorStateList {
        return getEnabledDisabledColorStateList(context, enabledColorRes, disabledColorRes)
    }

    private fun getEnabledDisabledColorStateList(
        context: Context,
        @ColorRes enabledColorRes: Int,
        @ColorRes disabledColorRes: Int
    ): ColorStateList {
        // ColorStateList uses the first state set that matches, so enabled is tested first and the
        // negated entry catches every disabled state.
        val colorStates = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled)
        )

        // Alpha 0x42 is 66 of 255, so a disabled color is drawn at about 26% opacity.
        val disabledAlphaMask = 0x42

        // Set the color to be dimmed when the button is disabled.
        val disabledColor =
            ColorUtils.setAlphaComponent(ContextCompat.getColor(context, disabledColorRes), disabledAlphaMask)

        // Colors must stay in the same order as colorStates: index 0 is enabled and index 1 is
        // disabled.
        val colors = intArrayOf(
            ContextCompat.getColor(context, enabledColorRes),
            disabledColor
        )

        return ColorStateList(colorStates, colors)

    }

    companion object
}
