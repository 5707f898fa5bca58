/*
 * Acts as the abstract content source and click sink for one CardOverlay. The constructor links
 * the two in both directions, and update and updateButtons forward to the overlay, which then
 * pulls titles, checkboxes, buttons and malfunction state back through the abstract getters.
 * Subclasses supply that content, and getString and getColor resolve resources through the stored
 * context. CardButton and CardCheckBox are the plain items those getters return.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import java.util.List;

public abstract class CardOverlayAdapter
{
    private CardOverlay mCardOverlay;
    protected Context mContext;

    /**
     * Registering with the overlay here means it is ready for update as soon as construction
     * finishes, and a later adapter built on the same overlay replaces this one.
     */
    public CardOverlayAdapter(CardOverlay cardOverlay, Context context)
    {
        mCardOverlay = cardOverlay;
        mCardOverlay.setCardOverlayAdapter(this);

        mContext = context;
    }

    public void update()
    {
        mCardOverlay.update();
    }

    public void updateButtons()
    {
        mCardOverlay.updateButtons();
    }

    public String getString(@StringRes int stringRes)
    {
        return mContext.getResources().getString(stringRes);
    }

    public @ColorInt int getColor(@ColorRes int colorRes)
    {
        return ContextCompat.getColor(mContext, colorRes);
    }

    public abstract boolean isDeviceInMalfunction();

    public abstract String deviceMalfunctionText();

    public abstract CharSequence getContentDescription();

    public abstract CharSequence getTitleText();

    public abstract void buttonTitleClicked();

    public abstract @Nullable List<CardCheckBox> getCardCheckBoxes();

    /**
     * Does nothing by default; subclasses override it to react to toggles. The position is the
     * index in the list from getCardCheckBoxes.
     */
    public void checkBoxAtPositionChecked(int position, boolean isChecked)
    {
    }

    public abstract List<CardButton> getCardButtons();
    public abstract void buttonAtPositionClicked(int position);


    /**
     * A static value holder whose colour and glyph are resource ids rather than resolved values,
     * and whose enabled flag starts as true until setEnabled changes it.
     */
    public static class CardButton
    {
        private String mmText;
        private int mmColor;
        private int mmGlyphRes;
        private boolean mmIsEnabled;

        public CardButton(String text, @ColorRes int color, @DrawableRes int glyphRes)
        {
            mmText = text;
            mmColor = color;
            mmGlyphRes = glyphRes;
            mmIsEnabled = true;
        }

        public String getButtonText()
        {
            return mmText;
        }

        public @ColorRes int getButtonColor()
        {
            return mmColor;
        }

        public @DrawableRes int getButtonGlyphRes()
        {
            return mmGlyphRes;
        }

        public boolean getButtonEnabled()
        {
            return mmIsEnabled;
        }

        public void setEnabled(boolean enabled)
        {
            mmIsEnabled = enabled;
        }
    }

    /**
     * This is a non-static inner class, so every instance needs an enclosing adapter, for example
     * one created inside a subclass.
     */
    public class CardCheckBox
    {
        private String mmText;
        private boolean mmIsChecked;

        public CardCheckBox(String text, boolean isChecked)
        {
            mmText = text;
            mmIsChecked = isChecked;
        }

        public String getCheckBoxText()
        {
            return mmText;
        }

        public boolean isChecked()
        {
            return mmIsChecked;
        }
    }
}
