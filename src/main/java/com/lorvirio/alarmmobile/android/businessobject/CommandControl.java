package com.lorvirio.alarmmobile.android.businessobject;

import com.lorvirio.alarmmobile.android.listener.CommandControlActionListener;
import com.lorvirio.alarmmobile.android.view.CommandControlView;

/**
 * One command control (e.g. an Open or Lock button) bound to its view.
 */
public interface CommandControl<V extends CommandControlView, L extends CommandControlActionListener> {

    boolean isEnabled();

    void setEnabled(boolean enabled);

    int getControlPosition();

    void setVisibility(int visibility);

    void setLayoutWeight(float layoutWeight);

    void setView(V view);

    void setCommandControlActionListener(L actionListener);
}
