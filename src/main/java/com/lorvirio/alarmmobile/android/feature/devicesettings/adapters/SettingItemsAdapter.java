/*
 * RecyclerView adapter for the device settings screen that turns a list of SettingPresentable rows
 * into view holders. Each row reports its own view type number. onCreateViewHolder maps that
 * number to a layout or data binding and a matching holder class, and onBindViewHolder passes the
 * row at that position to the holder's update. The presenter given to the constructor goes to
 * every holder it creates. Rows appear only after setSettingsList is called, since getItemCount
 * returns zero until then.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.databinding.DatePickerSettingLayoutBinding;
import com.lorvirio.alarmmobile.android.databinding.DeviceSettingsChildGroupLayoutBinding;
import com.lorvirio.alarmmobile.android.databinding.DeviceSettingsHeaderGroupLayoutBinding;
import com.lorvirio.alarmmobile.android.databinding.PhotoSettingLayoutBinding;
import com.lorvirio.alarmmobile.android.databinding.TextSettingLayoutBinding;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.SettingPresentable;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders.BaseItemViewHolder;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders.ChildGroupViewHolder;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders.DatePickerSettingViewHolder;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders.DropdownSettingViewHolder;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders.GroupViewHolder;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders.HeaderGroupViewHolder;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders.InformativeViewHolder;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders.PhotoSettingViewHolder;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders.SliderSettingViewHolder;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders.TextViewHolder;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders.ToggleViewHolder;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders.WebViewViewHolder;
import com.lorvirio.alarmmobile.android.feature.devicesettings.presenter.SettingsFrameworkPresenter;
import com.lorvirio.alarmmobile.android.moni.R;

import java.util.ArrayList;
import java.util.Locale;

public class SettingItemsAdapter extends RecyclerView.Adapter<BaseItemViewHolder<? extends SettingPresentable>> {

    private SettingsFrameworkPresenter mPresenter;
    /**
     * Null until setSettingsList is called. getItemCount guards against the null, and RecyclerView
     * asks getItemViewType and onBindViewHolder only for positions below that count.
     */
    private ArrayList<SettingPresentable> mSettingsList;
    /**
     * Only the text holder receives it.
     */
    private Locale mLocale;

    public SettingItemsAdapter(SettingsFrameworkPresenter presenter, Locale locale) {
        mPresenter = presenter;
        mLocale = locale;
    }

    /**
     * The list is kept by reference, and the full refresh rebinds every row. Later changes to the
     * same list show only after another notify call.
     */
    public void setSettingsList(ArrayList<SettingPresentable> settingsList) {
        mSettingsList = settingsList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the row itself. For example, a DropdownSettingPresentable
        // returns 2 and so gets the dropdown spinner holder.
        return mSettingsList.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return mSettingsList != null ? mSettingsList.size() : 0;
    }

    @Override
    public BaseItemViewHolder<? extends SettingPresentable> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Numbers 1 to 11 each pick one holder, and any other number falls back to a plain
        // BaseItemViewHolder on the basic layout. Group, informative and web view rows share
        // basic_settings_layout but get different holders.
        switch (viewType) {
            case 7: // toggle
                // This cast, like the ones for the dropdown and slider layouts, requires the
                // layout's root to be of that container type, or creating the holder throws
                // ClassCastException.
                LinearLayout toggleLayout = (LinearLayout) generateLayout(parent, R.layout.toggle_settings_framework_layout);
                return new ToggleViewHolder(mPresenter, toggleLayout);

            case 6: // text
                TextSettingLayoutBinding textBinding = TextSettingLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new TextViewHolder(mPresenter, textBinding, mLocale);

            case 1: // group
                ViewGroup basicSettingGroupLayout = generateLayout(parent, R.layout.basic_settings_layout);
                return new GroupViewHolder(mPresenter, basicSettingGroupLayout);

            case 10: // header group
                DeviceSettingsHeaderGroupLayoutBinding groupBinding = DeviceSettingsHeaderGroupLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new HeaderGroupViewHolder(mPresenter, groupBinding);

            case 11: // child group
                DeviceSettingsChildGroupLayoutBinding groupChildBinding = DeviceSettingsChildGroupLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new ChildGroupViewHolder(mPresenter, groupChildBinding);

            case 5: // informative
                ViewGroup basicSettingLayout = generateLayout(parent, R.layout.basic_settings_layout);
                return new InformativeViewHolder(mPresenter, basicSettingLayout);

            case 2: // dropdown
                LinearLayout dropdownLayout = (LinearLayout) generateLayout(parent, R.layout.dropdown_setting_spinner_layout);
                return new DropdownSettingViewHolder(mPresenter, dropdownLayout);

            case 3: // slider
                FrameLayout sliderLayout = (FrameLayout) generateLayout(parent, R.layout.slider_setting_layout);
                return new SliderSettingViewHolder(mPresenter, sliderLayout);

            case 4: // web view
                ViewGroup webViewLayout = generateLayout(parent, R.layout.basic_settings_layout);
                return new WebViewViewHolder(mPresenter, webViewLayout);

            case 8: // date picker
                DatePickerSettingLayoutBinding dateBinding = DatePickerSettingLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new DatePickerSettingViewHolder(mPresenter, dateBinding);

            case 9: // photo
                PhotoSettingLayoutBinding photoBinding = PhotoSettingLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new PhotoSettingViewHolder(mPresenter, photoBinding);

            default:
                ViewGroup defaultSettingLayout = generateLayout(parent, R.layout.basic_settings_layout);
                return new BaseItemViewHolder<>(mPresenter, defaultSettingLayout);
        }
    }

    /**
     * Inflates with the parent so layout params apply, but with attachToRoot false because
     * RecyclerView adds the item view itself. The cast assumes a ViewGroup root.
     */
    private ViewGroup generateLayout(ViewGroup parent, int layoutResId) {
        return (ViewGroup) LayoutInflater
                .from(parent.getContext())
                .inflate(layoutResId, parent, false);
    }

    @Override
    public void onBindViewHolder(BaseItemViewHolder holder, int position) {
        // The raw holder type lets one call serve every holder class. Each holder gets the kind of
        // row it expects only because that row's view type chose the holder.
        holder.update(mSettingsList.get(position));
    }

}
