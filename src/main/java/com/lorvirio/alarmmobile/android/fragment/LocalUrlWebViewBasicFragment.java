/*
 * Web view screen that shows one URL given at creation. The newInstance overloads default the menu
 * title to -1 and orientation locking to true before packing everything into arguments. onCreate
 * reads the URL and lock flag back, doRefresh hands the URL to doHandleUrl, and onlyLoadUrlOnce
 * returns true.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;

public class LocalUrlWebViewBasicFragment extends WebViewBasicFragment
{
    String mLocalUrl;
    private boolean mLockToCurrentOrientation = true;

    public static LocalUrlWebViewBasicFragment newInstance(final String localUrl, final int titleResId)
    {
        // Delegates with -1 as the menu title resource.
        return newInstance(localUrl, titleResId, -1);
    }

    public static LocalUrlWebViewBasicFragment newInstance(final String localUrl, final int titleResId, final int menuTitleResId)
    {
        return newInstance(localUrl, titleResId, menuTitleResId, true);
    }

    public static LocalUrlWebViewBasicFragment newInstance(final String localUrl, final int titleResId, final int menuTitleResId, final boolean lockToCurrentOrientation)
    {
        final LocalUrlWebViewBasicFragment localUrlWebViewBasicFragment = new LocalUrlWebViewBasicFragment();

        final Bundle bundle = new Bundle();
        bundle.putString("LOCAL_URL", localUrl);
        bundle.putInt("TITLE_RES_ID", titleResId);
        bundle.putInt("MENU_TITLE_RES_ID", menuTitleResId);
        bundle.putBoolean("LOCK_TO_CURRENT_ORIENTATION", lockToCurrentOrientation);
        localUrlWebViewBasicFragment.setArguments(bundle);

        return localUrlWebViewBasicFragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        final Bundle bundle = getArguments();
        if (bundle != null)
        {
            mLocalUrl = bundle.getString("LOCAL_URL");
            // The default of true matches the field's initial value, so arguments without this key
            // still lock the orientation.
            mLockToCurrentOrientation = bundle.getBoolean("LOCK_TO_CURRENT_ORIENTATION", true);
        }
    }

    @Override
    public void doRefresh()
    {
        doHandleUrl(mLocalUrl);
    }

    @Override
    public boolean locksToCurrentOrientation()
    {
        return mLockToCurrentOrientation;
    }

    @Override
    public boolean onlyLoadUrlOnce()
    {
        return true;
    }
}
