/*
 * Calls the temperature sensor card's presenter makes on its view: show or hide the whole card,
 * and supply the list of remote temperature sensors to display in it.
 */
package com.lorvirio.alarmmobile.android.feature.temperaturesensors.ui.view;

import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem;
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.presenter.CardTemperatureSensorsPresenter;
import com.lorvirio.alarmmobile.android.presenter.AlarmView;

import java.util.ArrayList;

/**
 * Dashboard card listing the remote temperature sensors.
 */
public interface CardTemperatureSensorsView extends AlarmView<CardTemperatureSensorsPresenter> {

    void showHideCard(boolean showCard);

    void setTemperatureSensorsAdapter(ArrayList<RemoteTemperatureSensorItem> remoteTemperatureSensors);
}
