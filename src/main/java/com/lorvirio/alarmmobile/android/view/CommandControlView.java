/*
 * Is the contract that lets a control view be weighted, shown, checked and clicked.
 */
package com.lorvirio.alarmmobile.android.view;

import android.view.View;

public interface CommandControlView
{
    void setLayoutParameters(float weight);

    void setVisibility(int visibility);

    boolean isEnabled();

    void setActionListener(View.OnClickListener onClick);
}
