/*
 * Declares the presenter contract for the temperature sensor dashboard card: the AlarmPresenter
 * methods for its view and client, plus a check of whether the card needs a refresh.
 */
package com.lorvirio.alarmmobile.android.feature.temperaturesensors.presenter;

import com.lorvirio.alarmmobile.android.feature.temperaturesensors.ui.view.CardTemperatureSensorsView;
import com.lorvirio.alarmmobile.android.presenter.AlarmClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter;

public interface CardTemperatureSensorsPresenter extends AlarmPresenter<CardTemperatureSensorsView, AlarmClient> {
    boolean shouldRefreshCard();
}
