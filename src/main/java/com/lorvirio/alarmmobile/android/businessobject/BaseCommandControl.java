package com.lorvirio.alarmmobile.android.businessobject;

import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.lorvirio.alarmmobile.android.listener.CommandControlActionListener;
import com.lorvirio.alarmmobile.android.view.CommandControlView;

/**
 * Base implementation of a {@link CommandControl}.
 */
public abstract class BaseCommandControl<V extends CommandControlView, L extends CommandControlActionListener> implements CommandControl<V, L> {

    /**
     * Text of the command control.
     */
    private String mText;
    /**
     * Background color of command control when enabled.
     */
    @ColorRes
    private int mAccentColor;
    /**
     * Background color of command control when disabled.
     */
    @ColorRes
    private int mDisabledAccentColor;
    /**
     * Color of text displayed in {@link #mView} when command control is in enabled state.
     */
    @ColorRes
    private int mTextColor;
    /**
     * Color of text displayed in {@link #mView} when command control is in disabled state.
     */
    @ColorRes
    private int mDisabledTextColor;
    /**
     * Resource of icon that will display in {@link #mView}.
     */
    @DrawableRes
    private int mImageDrawableRes;
    /**
     * Type of command control that will be displayed.
     */
    private int mType;
    /**
     * Indicates the order location of command control.
     */
    private int mPosition;

    /**
     * Indicates the weight to use for {@link #mView}.
     */
    private float mLayoutWeight;

    /**
     * View for a command control.
     */
    protected V mView;

    /**
     * Only stores the values. Nothing reaches a view until setView is called.
     */
    public BaseCommandControl(final String text, @ColorRes final int accentColor, @ColorRes final int disabledAccentColor, @ColorRes final int textColor,
                              @ColorRes final int disabledTextColor, @DrawableRes final int iconDrawableRes, final int type,
                              final int position, final float layoutWeight) {

        this.mText = text;
        this.mAccentColor = accentColor;
        this.mDisabledAccentColor = disabledAccentColor;
        this.mTextColor = textColor;
        this.mDisabledTextColor = disabledTextColor;
        this.mImageDrawableRes = iconDrawableRes;
        this.mType = type;
        this.mPosition = position;
        this.mLayoutWeight = layoutWeight;
    }

    /**
     * Does nothing while no view is attached.
     */
    public void update() {
        if (mView != null) {
            // isEnabled reads from the view, so this pushes the view's current state back through
            // setEnabled.
            this.setEnabled(this.isEnabled());

            // Set Layout Weight
            this.mView.setLayoutParameters(this.getLayoutWeight());
        }
    }

    public String getText() {
        return mText;
    }

    @Override
    public boolean isEnabled() {
        // False whenever no view is attached.
        return (mView != null && mView.isEnabled());
    }

    @Override
    public int getControlPosition() {
        return mPosition;
    }

    public int getControlType() {
        return mType;
    }

    public int getAccentColor() {
        return mAccentColor;
    }

    public int getDisabledColor() {
        return mDisabledAccentColor;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public int getTextDisabledColor() {
        return mDisabledTextColor;
    }

    public int getImageDrawableRes() {
        return mImageDrawableRes;
    }

    @Override
    public void setVisibility(final int visibility) {
        // Ignored without a view. The visibility is not stored for a view attached later.
        if (mView != null) {
            mView.setVisibility(visibility);
        }
    }

    @Override
    public void setLayoutWeight(final float layoutWeight) {
        // Without a view the new weight is dropped, not stored. A view attached later then gets
        // the constructor weight.
        if (mView != null) {
            mLayoutWeight = layoutWeight;
            this.update();
        }
    }

    public float getLayoutWeight() {
        return mLayoutWeight;
    }

    @Override
    public void setView(V view) {
        // Attaching runs update, which applies the enabled state and the stored weight. Passing
        // null detaches the view, and update then does nothing.
        mView = view;
        this.update();
    }

    @Override
    public void setCommandControlActionListener(final L actionListener) {
        // A listener set before a view is attached is dropped. Set it again after setView.
        if (mView != null) {
            mView.setActionListener(getOnClickListener(actionListener));
        }
    }

    /**
     * Returns onClickListener which will be attached to {@link #mView} once supplied listener is set to this command control.
     * Command control implementations may override this implementation to return a different listener.
     *
     * @param actionListener actionListener of to set on view
     * @return OnClickListener to set on {@link #mView}
     */
    protected View.OnClickListener getOnClickListener(final L actionListener) {
        // Clicks report this control, not the clicked view. A null listener only fails when a
        // click happens.
        return view -> actionListener.onCommandControlInteraction(BaseCommandControl.this);
    }

}
