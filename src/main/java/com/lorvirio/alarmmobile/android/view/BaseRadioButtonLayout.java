package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvirio.alarmmobile.android.databinding.BasicSingleRadioItemBinding;

/**
 * A single-choice list: one radio row per label, each standing for the value at the same index.
 * Picking a row checks it alone and hands its value to the listener.
 */
public class BaseRadioButtonLayout extends LinearLayout {

    public interface OnRadioButtonSelectedListener {
        void onRadioButtonSelected(Object selectedItem);
    }

    protected LinearLayout mGroup;
    protected Object[] mValues;
    private OnRadioButtonSelectedListener mListener;
    private int mSelectedIndex = -1;
    private boolean mLimitedSelection;

    public BaseRadioButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mGroup = new LinearLayout(context);
        mGroup.setOrientation(VERTICAL);
        addView(mGroup, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Margin before the radio button, in pixels.
     */
    public int getButtonLeftMargin() {
        return 0;
    }

    /**
     * Margin between the radio button and its text, in pixels.
     */
    public int getButtonTextLeftMargin() {
        return 0;
    }

    public void setOnRadioButtonSelectedListener(OnRadioButtonSelectedListener listener) {
        mListener = listener;
    }

    public void initWithValues(String[] labels, Object[] values, int selectedIndex, boolean limitedSelection) {
        initWithValues(labels, values, selectedIndex, limitedSelection, false);
    }

    /**
     * @param limitedSelection when true, picking the row that is already checked does nothing;
     *                         otherwise the listener hears of it again
     * @param hideSecondaryTexts when true, every row's secondary text starts hidden
     */
    public void initWithValues(String[] labels, Object[] values, int selectedIndex, boolean limitedSelection,
                               boolean hideSecondaryTexts) {
        mValues = values;
        mLimitedSelection = limitedSelection;
        mGroup.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < labels.length; i++) {
            final int index = i;
            BasicSingleRadioItemBinding row = BasicSingleRadioItemBinding.inflate(inflater, mGroup, false);
            row.text.setText(labels[i]);
            if (hideSecondaryTexts) {
                row.secondaryText.setVisibility(GONE);
            }
            ((LayoutParams) row.radioButton.getLayoutParams()).setMarginStart(getButtonLeftMargin());
            ((LayoutParams) row.text.getLayoutParams()).setMarginStart(getButtonTextLeftMargin());
            row.radioButton.setChecked(i == selectedIndex);
            View.OnClickListener onClick = v -> select(index);
            row.getRoot().setOnClickListener(onClick);
            row.radioButton.setOnClickListener(onClick);
            mGroup.addView(row.getRoot());
        }
        mSelectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    private void select(int index) {
        if (mLimitedSelection && index == mSelectedIndex) {
            BasicSingleRadioItemBinding.bind(mGroup.getChildAt(index)).radioButton.setChecked(true);
            return;
        }
        for (int i = 0; i < mGroup.getChildCount(); i++) {
            BasicSingleRadioItemBinding.bind(mGroup.getChildAt(i)).radioButton.setChecked(i == index);
        }
        mSelectedIndex = index;
        if (mListener != null && mValues != null && index < mValues.length) {
            mListener.onRadioButtonSelected(mValues[index]);
        }
    }
}
