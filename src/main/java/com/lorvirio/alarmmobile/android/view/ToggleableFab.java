/*
 * A floating action button that switches between its usual icon and a close icon as it is toggled
 * open and closed. setImageDrawable remembers any icon other than the close icon as the one to
 * show while closed, and setIsOpen picks between the two icons. ToggleClickListener calls onOpen
 * or onClose on each click and then flips the state.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.moni.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ToggleableFab extends FloatingActionButton
{
    private boolean mIsOpen;

    /**
     * The icon shown while isOpen is false: the last drawable set from outside that is not the
     * close icon.
     */
    private Drawable mOpenDrawable;
    private Drawable mCloseDrawable;

    public ToggleableFab(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        mCloseDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icn_close);
    }

    @Override
    public void setImageDrawable(Drawable drawable)
    {
        super.setImageDrawable(drawable);

        // This is a reference check. setIsOpen passes mCloseDrawable back through this method, and
        // returning here keeps the remembered icon from being overwritten with the close icon.
        if (drawable == mCloseDrawable)
        {
            return;
        }

        mOpenDrawable = drawable;
    }

    public void setIsOpen(boolean isOpen)
    {
        mIsOpen = isOpen;
        // Calling setIsOpen(false) before any icon has been set passes a null drawable.
        setImageDrawable(isOpen() ? mCloseDrawable : mOpenDrawable);
    }

    public boolean isOpen()
    {
        return mIsOpen;
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener)
    {
        super.setOnClickListener(onClickListener);

        // A new listener resets the state to closed but leaves the current icon on screen.
        mIsOpen = false;
    }

    public abstract static class ToggleClickListener implements OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            if (view instanceof ToggleableFab)
            {
                ToggleableFab fab = (ToggleableFab) view;
                boolean isOpen = fab.isOpen();

                if (isOpen)
                {
                    onClose(view);
                }
                else
                {
                    onOpen(view);
                }

                // The state flips after the callback, so onOpen and onClose still see the old
                // isOpen value; clicks on views that are not a ToggleableFab are ignored.
                fab.setIsOpen(!isOpen);
            }
        }

        public abstract void onOpen(View view);

        public abstract void onClose(View view);
    }
}
