/*
 * Adapts the base single command button for a row of open/close commands. It sets its TalkBack
 * description from a string resource and sizes itself to share a horizontal LinearLayout row
 * equally with its neighbours. It picks a background from its position in the row and names the
 * layout the base class inflates; when these hooks run is decided by the base class.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.AccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.android.util.ScreenUtils;

public class SingleCommandButtonView extends BaseSingleCommandButtonView
{
    public SingleCommandButtonView(final Context context)
    {
        super(context);
    }

    @Override
    public void setTalkBackActionDescription(final int descriptionResId)
    {
        // The resource id is resolved to text here, so callers pass a string resource rather than
        // text.
        AccessibilityExtensionsKt.setTalkBackActionDescription(this, getResources().getString(descriptionResId));
    }

    @Override
    public void setLayoutParameters(final float weight)
    {
        // The weight argument is not read: a width of 0 with weight 1.0 splits the row evenly, so
        // three buttons each take a third of the width.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);

        layoutParams.setMargins(0, ScreenUtils.dpToPixels(3f), 0, ScreenUtils.dpToPixels(3f));

        setLayoutParams(layoutParams);
        // Vertical orientation with vertical centring places the inflated content in the middle of
        // the button's height.
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    public void setButtonDrawable(final int position, final int buttonCount, final int buttonMax)
    {
        // Only position picks the background; buttonCount and buttonMax are not read. Positions 0,
        // 1 and 2 get left, centre and right segment shapes, 3 gets a single gray button, and any
        // other value gets a single button with no outline.
        switch (position)
        {
            case 0:
                setBackgroundResource(R.drawable.background_button_left_with_right_line);
                break;
            case 1:
                setBackgroundResource(R.drawable.background_button_center_with_right_lines);
                break;
            case 2:
                setBackgroundResource(R.drawable.background_button_right_commands);
                break;
            case 3:
                setBackgroundResource(R.drawable.background_button_single_gray);
                break;
            default:
                setBackgroundResource(R.drawable.background_button_single_no_outline);
                break;
        }
    }

    @Override
    public int getLayoutResId()
    {
        return R.layout.open_close_command_button;
    }
}
