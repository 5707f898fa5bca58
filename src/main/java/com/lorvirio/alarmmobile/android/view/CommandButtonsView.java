/*
 * Lays out command buttons in a single horizontal row through the generic BaseControlsView,
 * filling it with SingleCommandButtonView instances. The overrides supply the row's child layout
 * parameters, its orientation and the factory for each button view. The margins are read from
 * dimension resources and converted from dp to pixels. setLayoutParameters adds centring and
 * resets the weight sum on top of the base setup.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorvirio.alarmmobile.android.adapter.ButtonsAdapter;
import com.lorvirio.alarmmobile.android.businessobject.CommandButton;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.ScreenUtils;

public class CommandButtonsView extends BaseControlsView<ButtonsAdapter, BaseSingleCommandButtonView, CommandButton>
{

    public CommandButtonsView(Context context)
    {
        super(context);
        init();
    }

    public CommandButtonsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    @Override
    protected LinearLayout.LayoutParams getLayoutParameters()
    {
        // Both dimensions are read as raw float values, with references resolved, and converted
        // from dp to pixels, and the same TypedValue is reused for the second read.
        TypedValue outValue = new TypedValue();
        getResources().getValue(R.dimen.command_button_bottom_margin, outValue, true);
        int bottomMargin = ScreenUtils.dpToPixels(outValue.getFloat());
        getResources().getValue(R.dimen.command_button_side_margin, outValue, true);
        int sideMargin = ScreenUtils.dpToPixels(outValue.getFloat());

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each child gets equal side margins, no top margin and a bottom margin, and fills the
        // row's width.
        layoutParams.setMargins(sideMargin, 0, sideMargin, bottomMargin);

        return layoutParams;
    }

    @Override
    protected BaseControlsView.OrientationEnum getLayoutOrientation()
    {
        return BaseControlsView.OrientationEnum.Horizontal;
    }

    @Override
    public BaseSingleCommandButtonView getCommandControlView(Context context)
    {
        return new SingleCommandButtonView(context);
    }

    @Override
    protected void setLayoutParameters()
    {
        super.setLayoutParameters();
        // A weight sum of zero makes LinearLayout use the total of the children's weights instead
        // of a fixed sum, and the children are centred horizontally.
        setWeightSum(0.0f);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }
}
