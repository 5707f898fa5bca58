/*
 * Binds one settings list entry to a shared row layout and is the base that the dropdown, slider
 * and web-view holders extend. update() sets the title, then takes one of two paths. On the first,
 * the row is clickable, shows an optional value subtitle, and calls rowClicked on tap. On the
 * second, the row is hidden and the subclass draws its own controls through the updateContents
 * hook. The expired-warning icon is set after either path, and subclasses reach the presenter
 * through mPresenter.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders;

import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.SettingPresentable;
import com.lorvirio.alarmmobile.android.feature.devicesettings.presenter.SettingsFrameworkPresenter;
import com.lorvirio.alarmmobile.android.moni.R;

/**
 * Stand alone layout fragment that can be inserted in list. Layout with a title and a value that can be clicked.
 */
public class BaseItemViewHolder<T extends SettingPresentable> extends RecyclerView.ViewHolder {
    private TextView mmTitle;
    protected TextView mmSubtitle;
    protected SettingsFrameworkPresenter mPresenter;

    /**
     * This icon and the required-field warning below are null-checked before each use, so layouts
     * without them work; the title, subtitle and row views are used without checks.
     */
    private ImageView warningIcon;  //shown when the setting has an expired warning
    private LinearLayout mRequiredSettingWarning;
    protected ViewGroup mRow;

    public BaseItemViewHolder(SettingsFrameworkPresenter presenter, ViewGroup itemView) {
        super(itemView);
        mPresenter = presenter;
        mmTitle = itemView.findViewById(R.id.settings_title);
        mmSubtitle = itemView.findViewById(R.id.settings_subtitle);
        mRow = itemView.findViewById(R.id.title_layout);
        warningIcon = itemView.findViewById(R.id.setting_group_warning_icon);
        mRequiredSettingWarning = itemView.findViewById(R.id.setting_required_warning_layout);
    }

    /**
     * These are empty hooks: hideContents runs on the clickable-row path, and updateContents runs
     * on the other path with the same presentable.
     */
    public void hideContents() {}

    public void updateContents(T mmSetting) {}

    public void update(T mmSetting) {
        mmTitle.setText(mmSetting.getName());

        if (mmSetting.shouldDisplayAsClickableRow()) {
            hideContents();
            if (mRequiredSettingWarning != null) {
                mRequiredSettingWarning.setVisibility(View.GONE);
            }

            // A new listener is set on every bind, so a recycled holder always reports the
            // presentable it currently shows.
            mRow.setOnClickListener(v -> rowClicked(mmSetting));
            mRow.setVisibility(View.VISIBLE);

            if (!mmSetting.canShowValueAsText()) {
                mmSubtitle.setVisibility(View.GONE);
            } else {
                mmSubtitle.setVisibility(View.VISIBLE);
                mmSubtitle.setText(mmSetting.getCurrentValue());
            }
        } else {
            mRow.setVisibility(View.GONE);
            updateContents(mmSetting);
            // The required warning is only evaluated on the non-row path; a clickable row always
            // hides it.
            updateRequiredFieldVisibility(mmSetting);
        }

        if (warningIcon != null) {
            if (mmSetting.shouldShowExpiredWarning()) {
                warningIcon.setVisibility(View.VISIBLE);
            } else {
                warningIcon.setVisibility(View.GONE);
            }
        }
    }

    protected void rowClicked(@NonNull final SettingPresentable mmSetting) {
        mPresenter.standAloneSettingClicked(mmSetting.getUniqueMobileSettingId());
    }

    /**
     * For a required setting, the title is formatted into a resource string and only its last
     * character gets the required-warning colour. For example, a 12-character result gets the span
     * on index 11 to 12. SPAN_EXCLUSIVE_INCLUSIVE also colours text appended later at the end.
     * Settings that are not required use getName rather than getTitle.
     */
    protected SpannableString getSettingTitle(@NonNull final T mmSetting) {
        if (mmSetting.isRequired()) {
            String nameWithRequired = mRow.getContext()
                    .getString(R.string.document_storage_setting_name_required, mmSetting.getTitle());
            SpannableString spannableRequired = new SpannableString(nameWithRequired);
            int redColor = mRow.getContext().getColor(R.color.required_field_warning_color);
            spannableRequired.setSpan(
                    new ForegroundColorSpan(redColor),
                    nameWithRequired.length() - 1,
                    nameWithRequired.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            return spannableRequired;
        }
        return new SpannableString(mmSetting.getName());
    }

    protected void updateRequiredFieldVisibility(@NonNull final T presentable) {
        if (mRequiredSettingWarning == null) {
            return;
        }

        if (presentable.isRequired() && presentable.shouldShowRequiredFieldWarning()) {
            mRequiredSettingWarning.setVisibility(View.VISIBLE);
        } else {
            mRequiredSettingWarning.setVisibility(View.GONE);
        }
    }
}
