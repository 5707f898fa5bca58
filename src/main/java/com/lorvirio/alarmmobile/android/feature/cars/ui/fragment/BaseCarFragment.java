package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.moni.R;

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

    /**
     * The selected car's name, or the generic cars title while none is selected.
     */
    protected String getSelectedCarTitle()
    {
        return mSelectedCarItem != null ? mSelectedCarItem.getName() : getString(R.string.cars_title);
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
