package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem;

/**
 * What the car status tab asks of the screen that holds it.
 */
public interface CarStatusListenerInterface
{
    void showFullScreenMap(CarItem carItem);

    void requestLocationPermission();
}
