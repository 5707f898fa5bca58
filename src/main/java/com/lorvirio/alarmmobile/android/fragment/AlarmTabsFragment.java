/*
 * Base fragment for screens with sliding tabs: a TabLayout over a ViewPager2 whose adapter, page
 * callback and mapping between tab ids and positions come from subclasses. onViewCreated wires the
 * adapter, a TabLayoutMediator that labels each tab through getTabIdFromPosition and
 * getChildTitle, and the page callback, then jumps to the page for mCurrentTabId. onDestroyView
 * undoes the same wiring in reverse. Permission results are passed down to child AlarmFragments.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.ConfigurationProvider;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

/**
 * Base sliding tab fragment
 */
public abstract class AlarmTabsFragment extends AlarmFragment {

    protected TabLayout mTabLayout;
    protected ViewPager2 mViewPager;

    private TabLayoutMediator mTabLayoutMediator;
    private ViewPager2.OnPageChangeCallback mOnPageListener;

    /**
     * Returned by getTitleString; it stays null until a subclass sets it.
     */
    protected String mTitle;
    /**
     * Tab id, not position, of the page to show; reset to 0 in onCreate and turned into a position
     * with getPositionFromTabId when the view is built.
     */
    protected int mCurrentTabId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCurrentTabId = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        super.onCreateView(inflater, parent, bundle);
        View v = inflater.inflate(R.layout.video_fragment_new_layout, parent, false);
        mTabLayout = v.findViewById(R.id.sliding_tab_layout);
        mViewPager = v.findViewById(R.id.view_pager);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView.Adapter fragmentStateAdapter = getStateAdapter();
        // Keeps every page besides the visible one alive, with a floor of 1 because ViewPager2
        // rejects 0: 4 tabs give a limit of 3, and 1 tab gives 1 rather than 0.
        mViewPager.setOffscreenPageLimit(
                Math.max(1, fragmentStateAdapter.getItemCount() - 1));
        mViewPager.setAdapter(fragmentStateAdapter);
        mTabLayoutMediator = new TabLayoutMediator(mTabLayout, mViewPager, (tab, i) ->
            tab.setText(getChildTitle(getTabIdFromPosition(i)))
        );
        mTabLayoutMediator.attach();

        mOnPageListener = getOnPageListener();
        mViewPager.registerOnPageChangeCallback(mOnPageListener);

        ConfigurationProvider configProvider = this.configurationProvider;
        boolean isTabletLandscape =
                configProvider != null && configProvider.isTabletLandscapeMode();
        // On a landscape screen that is not in tablet landscape mode the tab strip is hidden; a
        // null configurationProvider counts as not tablet landscape.
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE && !isTabletLandscape) {
            mTabLayout.setVisibility(View.GONE);
        }

        // Jumps without a smooth scroll, so the screen opens directly on the saved tab.
        mViewPager.setCurrentItem(getPositionFromTabId(mCurrentTabId), false);
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public boolean showHistory() {
        return false;
    }

    @Override
    public String getTitleString() {
        return mTitle;
    }

    @Override
    public boolean hasActionBarShadow() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        forwardRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Forward {@link #onRequestPermissionsResult(int, String[], int[])} result to children
     * fragments
     *
     * @param requestCode  The request code passed in.  See Android docs for additional info.
     * @param permissions  Permissions strings
     * @param grantResults Permission grants, e.g., PERMISSION_GRANTED & PERMISSION_DENIED. See
     *                     Android docs for more info.
     */
    private void forwardRequestPermissionsResult(int requestCode, String[] permissions,
                                                 int[] grantResults) {
        // Only AlarmFragment children receive the result, through
        // onNestedRequestPermissionsResult; null entries and other fragment types are skipped.
        List<Fragment> fragments = this.getChildFragmentManager().getFragments();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment != null) {
                if (fragment instanceof AlarmFragment) {
                    ((AlarmFragment) fragment).onNestedRequestPermissionsResult(requestCode,
                            permissions, grantResults);
                }
            }
        }
    }

    @Override
    public boolean handleBackButton() {
        return false;
    }

    @Override
    public void onDestroyView() {
        // The mediator is detached and the callback unregistered while the pager still exists,
        // then the adapter is cleared and the views dropped, and super runs last.
        if (mTabLayoutMediator != null) {
            mTabLayoutMediator.detach();
            mTabLayoutMediator = null;
        }
        mViewPager.unregisterOnPageChangeCallback(mOnPageListener);
        mOnPageListener = null;
        mTabLayout = null;
        mViewPager.setAdapter(null);
        mViewPager = null;
        super.onDestroyView();
    }

    /**
     * Get the title for the child given the unique ID
     * @param tabId Unique ID given to that child
     * @return Title for that child
     */
    protected abstract String getChildTitle(int tabId);


    /**
     * Must be the inverse of getTabIdFromPosition, which labels the tabs, so that onViewCreated
     * lands on the page whose tab matches mCurrentTabId.
     */
    protected abstract int getPositionFromTabId(int id);

    protected abstract int getTabIdFromPosition(int position);


    /**
     * Called once per onViewCreated; the returned callback is registered there and unregistered in
     * onDestroyView.
     */
    abstract ViewPager2.OnPageChangeCallback getOnPageListener();

    /**
     * Called once per onViewCreated; its item count also sets the offscreen page limit.
     */
    abstract FragmentStateAdapter getStateAdapter();
}
