package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;

/**
 * A tab of the cars screen, showing the selected car; mListener is the screen that holds it.
 */
public abstract class BaseCarFragment extends AlarmFragment
{
    protected CarItem mSelectedCarItem;
    protected Object mListener;

    public void setSelectedCar(CarItem carItem)
    {
        mSelectedCarItem = carItem;
    }

    public CarItem getSelectedCar()
    {
        return mSelectedCarItem;
    }

    public void showProgressBar(boolean show)
    {
        if (show)
        {
            showLoadingBar();
        }
        else
        {
            hideLoadingBar();
        }
    }
}
