package com.lorvirio.alarmmobile.android.view;

import android.view.View;

/**
 * A view driven by a state adapter: it keeps the adapter and redraws itself from it on update.
 */
public interface AdapterView<A> {

    void setAdapter(A adapter);

    View getView();

    void update();
}
