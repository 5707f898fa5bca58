package com.lorvirio.alarmmobile.android.view.wrapper;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvirio.alarmmobile.android.view.CommandControlView;

public abstract class BaseSingleCommandControlView extends LinearLayout implements CommandControlView
{

    public BaseSingleCommandControlView(final Context context)
    {
        super(context);
        // init runs from the constructor, so a subclass's getLayoutResId and getLayoutWeight are
        // called before that subclass's own fields are initialized.
        init(context);
    }

    @Override
    public void setActionListener(final View.OnClickListener listener)
    {
        // The listener goes on the whole view, so a tap anywhere on it triggers the action.
        setOnClickListener(listener);
    }

    protected View init(Context context)
    {
        // The layout is inflated straight into this view, which is also the returned root.
        final View view = inflate(context, getLayoutResId(), this);
        setLayoutParameters(getLayoutWeight());
        return view;
    }

    /**
     * @return the layout resource for implementation
     */
    public abstract int getLayoutResId();

    /**
     * Sets the layout weight of a button
     * @param layoutWeight the weight of the button in the layout
     */
    @Override
    public abstract void setLayoutParameters(float layoutWeight);

    /**
     * Default implementation gives the button a weight of 1
     * @return the weight of the button in the layout
     */
    protected float getLayoutWeight()
    {
        return 1;
    }

    /**
     * Sets up the talkback description paired with the command button
     */
    public abstract void setTalkBackActionDescription(int commandStringResId);
}
