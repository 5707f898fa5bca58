package com.lorvirio.alarmmobile.android.businessobject;

import android.view.View;

import com.lorvirio.alarmmobile.android.listener.CommandControlActionListener;
import com.lorvirio.alarmmobile.android.util.CommandControlResTuple;
import com.lorvirio.alarmmobile.android.view.BaseSingleCommandButtonView;

/**
 * A command button built from its resources (text, icon, colours, type) at a position in the row.
 */
public class CommandButton extends BaseCommandControl<BaseSingleCommandButtonView, CommandControlActionListener<CommandButton>> {

    public CommandButton(CommandControlResTuple resTuple, int position) {
        super(resTuple.getStr(), resTuple.getColor(), resTuple.getColorDisabled(), resTuple.getTextColor(),
                resTuple.getTextColorDisabled(), resTuple.getIcon(), resTuple.getType(), position, 1f);
    }

    /**
     * Shows the button in its enabled or disabled colours; a disabled button ignores presses.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (mView != null) {
            mView.setEnabled(enabled);
            mView.setButtonContent(getText(), getImageDrawableRes(),
                    enabled ? getAccentColor() : getDisabledColor(),
                    enabled ? getTextColor() : getTextDisabledColor());
        }
    }

    public int getVisibility() {
        return mView != null ? mView.getVisibility() : View.GONE;
    }
}
