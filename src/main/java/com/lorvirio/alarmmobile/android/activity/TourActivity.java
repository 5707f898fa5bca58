/*
 * Runs the app tour: a ViewPager2 whose adapter creates one page fragment per position, with a row
 * of indicator circles kept in step by a page-change callback. The page count is the length of a
 * string array resource plus an optional final page, which this activity keeps off. The current
 * page is saved across recreation and restored with setCurrentItem once the indicators exist.
 */
package com.lorvirio.alarmmobile.android.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvirio.alarmmobile.android.fragment.TourPageFragment;
import com.lorvirio.alarmmobile.android.moni.R;

public class TourActivity extends BaseActivity {
    /**
     * Serves both as the intent extra name and as the fragment argument key for the last-page
     * flag.
     */
    public static String EXTRA_SHOW_LAST_PAGE = "SHOW_LAST_PAGE";

    private int mCurrentPage;
    private ImageView[] mPageIndicators;
    private boolean mShowLastPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tour_activity);

        ViewPager2 pager = findViewById(R.id.tour_pager);
        LinearLayout pageIndicatorLayout = findViewById(R.id.tour_page_indicator_layout);
        TourPagerAdapter tourPagerAdapter = new TourPagerAdapter(this);

        getIntent().getBooleanExtra(EXTRA_SHOW_LAST_PAGE, true);
        // The last page is never shown, whatever the intent asks for
        mShowLastPage = false;

        if (savedInstanceState != null) {
            mCurrentPage = savedInstanceState.getInt("CURRENT_PAGE");
        }
        else {
            mCurrentPage = 0;
        }


        pager.setAdapter(tourPagerAdapter);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Circles are swapped by index, so mPageIndicators must be filled first. It is
                // built below, before setCurrentItem runs.
                mPageIndicators[mCurrentPage].setImageResource(R.drawable.page_circle_tutorial_not_selected);
                mPageIndicators[position].setImageResource(R.drawable.page_circle_tutorial_selected);
                mCurrentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        // With mShowLastPage false this equals the resource array length; for example, 5 entries
        // give 5 circles.
        mPageIndicators = new ImageView[getPageCount()];

        // Fixed 8 dp padding on each side, scaled by density: 8 at density 3.0 is 24 px.
        int paddingPx = Math.round(8 * getResources().getDisplayMetrics().density);
        for (int page = 0; page < mPageIndicators.length; page++) {

            ImageView circle = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            circle.setLayoutParams(layoutParams);

            circle.setPaddingRelative(paddingPx, paddingPx, paddingPx, paddingPx);

            int iconResource = page == mCurrentPage ? R.drawable.page_circle_tutorial_selected : R.drawable.page_circle_tutorial_not_selected;
            circle.setImageResource(iconResource);

            pageIndicatorLayout.addView(circle);
            mPageIndicators[page] = circle;
        }

        // Restores the saved page after the indicators exist, so the callback has circles to
        // update.
        pager.setCurrentItem(mCurrentPage);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("CURRENT_PAGE", mCurrentPage);

        super.onSaveInstanceState(outState);
    }

    private int getPageCount() {
        // Reads the resource on each call. The adapter also uses this value for getItemCount, so
        // pages and circles share one count.
        return getResources().getStringArray(R.array.tour_title_resources).length + (mShowLastPage ? 1 : 0);
    }

    private class TourPagerAdapter extends FragmentStateAdapter {

        public TourPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Creates a fresh fragment for each position. The page learns its index and the
            // last-page flag only through these arguments.
            Fragment fragment = new TourPageFragment();
            Bundle args = new Bundle();
            args.putInt("PAGE_POSITION", position);
            args.putBoolean(EXTRA_SHOW_LAST_PAGE, mShowLastPage);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getItemCount() {
            return getPageCount();
        }
    }
}
