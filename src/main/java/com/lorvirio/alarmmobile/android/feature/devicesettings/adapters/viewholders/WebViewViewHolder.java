/*
 * Turns a tap on a web-view setting's row into a presenter request carrying the setting's current
 * value as a number and its title, but only when hasPermissionToClick is true; otherwise the tap
 * does nothing.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.SettingPresentable;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.WebViewPresentable;
import com.lorvirio.alarmmobile.android.feature.devicesettings.presenter.SettingsFrameworkPresenter;

public class WebViewViewHolder extends BaseItemViewHolder<WebViewPresentable> {

    public WebViewViewHolder(SettingsFrameworkPresenter presenter, ViewGroup itemView) {
        super(presenter, itemView);
    }

    @Override
    protected void rowClicked(@NonNull SettingPresentable mmSetting) {
        if (mmSetting.hasPermissionToClick()) {
            // The current value must be a decimal integer string, so "12" becomes 12; any other
            // text makes parseInt throw NumberFormatException.
            mPresenter.webViewClicked(Integer.parseInt(mmSetting.getCurrentValue()), mmSetting.getTitle());
        }
    }
}
