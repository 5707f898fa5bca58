/*
 * Binds a slider setting. updateContents fills the title, description, optional help text, end
 * images and min/max labels from the presentable, and hands the presentable to
 * ValueIndicatorSeekBar. Value changes travel the other way, through the callback set in the
 * constructor, which reports the progress to the presenter as a decimal string.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.SliderSettingPresentable;
import com.lorvirio.alarmmobile.android.feature.devicesettings.presenter.SettingsFrameworkPresenter;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.ViewExtensionsKt;
import com.lorvirio.alarmmobile.android.view.ValueIndicatorSeekBar;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import kotlin.Unit;

public class SliderSettingViewHolder extends BaseItemViewHolder<SliderSettingPresentable> {
    private LinearLayout mSliderLayout;
    private ValueIndicatorSeekBar mValueIndicatorSeekBar;
    private TextView mSliderTitle;
    private TextView mSliderDescription;
    private ImageView mLeftMinImageView;
    private ImageView mRightMaxImageView;
    private TextView mMinTextView;
    private TextView mMaxTextView;
    private LinearLayout mMinMaxTextLayout;

    private TextView mHelpText;

    public SliderSettingViewHolder(SettingsFrameworkPresenter presenter, FrameLayout itemView) {
        super(presenter, itemView);

        mSliderLayout = itemView.findViewById(R.id.slider_main_layout);
        mValueIndicatorSeekBar = itemView.findViewById(R.id.value_indicator_seek_bar);
        mSliderTitle = itemView.findViewById(R.id.slider_setting_title);
        mSliderDescription = itemView.findViewById(R.id.slider_setting_description);

        mLeftMinImageView = itemView.findViewById(R.id.left_image);
        mRightMaxImageView = itemView.findViewById(R.id.right_image);

        mMinTextView = itemView.findViewById(R.id.min_text);
        mMaxTextView = itemView.findViewById(R.id.max_text);

        mMinMaxTextLayout = itemView.findViewById(R.id.min_max_text_layout);

        mHelpText = itemView.findViewById(R.id.help_text);

        // The callback is a Kotlin function type, so the lambda must return Unit.INSTANCE;
        // progress 7 is sent as "7" together with the connection id that the seek bar supplies.
        mValueIndicatorSeekBar.setSettingValueChanged((connectionId, progress) -> {
            mPresenter.settingValueChanged(connectionId, String.valueOf(progress));
            return Unit.INSTANCE;
        });
    }

    @Override
    public void updateContents(SliderSettingPresentable mmSetting) {
        mSliderLayout.setVisibility(View.VISIBLE);
        mLeftMinImageView.setImageResource(mmSetting.getMinLeftImage().getImage());
        mRightMaxImageView.setImageResource(mmSetting.getMaxRightImage().getImage());
        mMinTextView.setText(mmSetting.getMinValueTextToShow());
        mMaxTextView.setText(mmSetting.getMaxValueTextToShow());

        // Each end image, each min/max label and their shared layout is shown or removed by its
        // own flag from the presentable. Images and labels are therefore set even when they end up
        // hidden.
        ViewExtensionsKt.setVisibilityVisibleOrGone(mLeftMinImageView, mmSetting.getVisibilityMinLeftImage());
        ViewExtensionsKt.setVisibilityVisibleOrGone(mRightMaxImageView, mmSetting.getVisibilityMaxRightImage());
        ViewExtensionsKt.setVisibilityVisibleOrGone(mMinTextView, mmSetting.getVisibilityMinLeftText());
        ViewExtensionsKt.setVisibilityVisibleOrGone(mMaxTextView, mmSetting.getVisibilityMaxRightText());
        ViewExtensionsKt.setVisibilityVisibleOrGone(mMinMaxTextLayout, mmSetting.getVisibilityMinMaxTextLayout());

        // The seek bar receives the whole presentable for its own setup.
        mValueIndicatorSeekBar.update(mmSetting);

        mSliderTitle.setText(mmSetting.getName());
        mSliderDescription.setText(mmSetting.getDescription());

        // The help text is shown only when it is neither null nor empty, but it is set either way.
        ViewExtensionsKt.setVisibilityVisibleOrGone(mHelpText, !BaseStringUtils.isNullOrEmpty(mmSetting.getHelp()));
        mHelpText.setText(mmSetting.getHelp());
    }
}
