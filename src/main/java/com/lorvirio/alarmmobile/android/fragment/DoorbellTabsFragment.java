package com.lorvirio.alarmmobile.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment.SavedClipsVideoFragmentMvp;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.permission.SavedClipsHistoryPermissionsChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the live doorbell page as tab id 0 and, when permitted, saved clips as tab id 1. A tab id
 * is stored in the list and can differ from its position.
 */
public class DoorbellTabsFragment extends AlarmTabsFragment {
    //region Constants
    private static final String DEVICE_ID = "DEVICE_ID";
    //endregion

    private int mDeviceId = -1;

    /**
     * Set by the live child through registerDoorbellChild so the saved clips tab can reach it. It
     * is null once the child unregisters.
     */
    private DoorbellFragment mDoorbellFragment;

    private class NestedFragmentAdapter extends FragmentStateAdapter {
        private final List<Integer> mFragmentsToInitialize;

        NestedFragmentAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, List<Integer> initializeList) {
            super(fragmentManager, lifecycle);
            mFragmentsToInitialize = initializeList;
        }

        @NonNull
        @Override
        public Fragment createFragment(final int position) {
            // Only id 1 maps to saved clips, filtered to doorbell events. Every other id builds
            // the live page.
            if (mFragmentsToInitialize.get(position) == 1) {
                return SavedClipsVideoFragmentMvp.Companion.newInstance(VideoEventTypeFilterEnum.DOORBELL_ONLY.getValue(), true);
            } else {

                // -1 means no device id was given. The no-arg newInstance sets no arguments, so
                // the field stays -1.
                if (mDeviceId != -1) {
                    return DoorbellFragment.newInstance(mDeviceId);
                }

                return DoorbellFragment.newInstance();
            }
        }

        @Override
        public int getItemCount() {
            return mFragmentsToInitialize.size();
        }
    }

    public static DoorbellTabsFragment newInstance(int deviceId) {
        Bundle args = new Bundle();
        args.putInt(DEVICE_ID, deviceId);
        DoorbellTabsFragment fragment = new DoorbellTabsFragment();
        fragment.setArguments(args);

        return fragment;
    }


    public static DoorbellTabsFragment newInstance() {
        return new DoorbellTabsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup group, @Nullable final Bundle bundle) {
        Bundle args = getArguments();

        if (args != null) {
            // This must be set before createFragment runs, because createFragment reads it to
            // choose the DoorbellFragment overload.
            mDeviceId = args.getInt(DEVICE_ID);
        }

        View v = super.onCreateView(inflater, group, bundle);
        //set tab name
        mTitle = getString(R.string.doorbell);
        return v;
    }

    @Override
    ViewPager2.OnPageChangeCallback getOnPageListener() {

        // Selecting a page triggers nothing here.
        return new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {

            }
        };

    }


    @Override
    FragmentStateAdapter getStateAdapter() {
        return new NestedFragmentAdapter(getChildFragmentManager(), getLifecycle(), getFragmentIdsToInitialize());
    }

    /**
     * Initialize list of fragments to show in the doorbell tab and check permissions
     * to see which fragments should/should not be shown to the user
     */
    private List<Integer> getFragmentIdsToInitialize() {
        // Each list index is a tab position and each value is a tab id. Without the permission the
        // list is [0]; with it, [0, 1].
        final List<Integer> fragmentIds = new ArrayList<>();

        //always allow the live tab
        fragmentIds.add(0);

        if (hasSavedVideoPermission()) {
            fragmentIds.add(1);
        }

        // With a single tab the strip is hidden and the child's title is used. This side effect
        // repeats on every call, including those from getTabIdFromPosition and
        // getPositionFromTabId, and the permission is checked again each time.
        if (fragmentIds.size() == 1) {
            mTabLayout.setVisibility(View.GONE);
            useTitleResourceFromChild(fragmentIds.get(0));
        }
        return fragmentIds;
    }

    /**
     * get tab title from the fragment since we are only showing one tab inside doorbell tab
     */
    private void useTitleResourceFromChild(int fragmentId) {
        mTitle = getChildTitle(fragmentId);
    }


    /**
     * check if we should show  saved clips tab
     */
    private boolean hasSavedVideoPermission() {
        MultiSystemAccessManager multiSystemAccessManager = new MultiSystemAccessManager();
        return (multiSystemAccessManager.hasSufficientPermissions(new SavedClipsHistoryPermissionsChecker()));
    }

    @Override
    protected int getTabIdFromPosition(int position) {
        // The list is rebuilt on each call. A position at or past its size throws
        // IndexOutOfBoundsException.
        return getFragmentIdsToInitialize().get(position);
    }

    @Override
    protected int getPositionFromTabId(int tabId) {
        List<Integer> fragmentIdList = getFragmentIdsToInitialize();
        for (int i = 0; i < fragmentIdList.size(); i++) {
            int fragmentId = fragmentIdList.get(i);
            if (fragmentId == tabId) {
                return i;
            }
        }
        // Unknown ids fall back to the first tab. For example, id 1 without saved clips permission
        // gives position 0.
        return 0;
    }

    @Override
    protected String getChildTitle(final int fragmentId) {
        // Ids other than 0 and 1 give an empty title.
        String title = "";
        switch (fragmentId) {
            case 0:
                title = DoorbellFragment.getTitle();

                break;
            case 1:
                title = SavedClipsVideoFragmentMvp.Companion.getTitle();
                break;
        }

        return title;
    }

    /**
     * register the doorbell tab fragment (live tab) so we can call
     * some functions that is within the fragment (settings layout)
     */
    public void registerDoorbellChild(final DoorbellFragment fragment) {
        mDoorbellFragment = fragment;
    }


    /**
     * Call this to indicate that the DoorbellFragment has been destroyed
     */
    public void unregisterDoorbellChild() {
        mDoorbellFragment = null;
    }

    /**
     * this is called from the saved tab to change the live tab layout when settings option is clicked
     */
    public void settingsMenuClickedFromSavedTab() {
        // Does nothing while no live child is registered.
        if (mDoorbellFragment != null) {
            mDoorbellFragment.settingsMenuClickedFromSavedTab();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        /* Call super to properly propagate the results to the nested fragment */
        super.onActivityResult(requestCode, resultCode, data);

        /* Pass the request code, the result code and any other data to the nested saved clips fragments */
        final List<Fragment> nestedFragsList = getChildFragmentManager().getFragments();
        // Every saved clips child gets the result, not just the visible one.
        for (final Fragment frag : nestedFragsList) {
            if (frag instanceof SavedClipsVideoFragmentMvp) {
                final SavedClipsVideoFragmentMvp savedClips = (SavedClipsVideoFragmentMvp) frag;
                savedClips.onNestedActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public boolean handleBackArrow() {
        //close fragment when back arrow is pressed
        finishFragment();
        // Returning true marks the back arrow as handled after the whole tabs fragment is closed.
        return true;
    }

    @Override
    public int getMenuTitleResource() {
        return R.string.doorbell;
    }

    @Override
    public boolean showBackArrow() {
        return true;
    }
}
