/*
 * Runs a paged tutorial screen: subclasses supply the page count and an adapter whose page views
 * are built up front, and this class wires the pager, a row of indicator circles, and skip and
 * next buttons. The current page index is the shared state. The page-change listener, the next
 * button and back all read it, and it is saved across recreation. Next advances one page at a time
 * until the last page, where its label becomes done and a tap finishes the activity; skip finishes
 * at once.
 */
package com.lorvirio.alarmmobile.android.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.moni.R;

import java.util.ArrayList;

/**
 * Base class for tutorial activities.
 */
public abstract class BaseTutorialActivity extends FragmentActivity {
    protected ViewPager mTutorialContent;

    private TextView mNextButton;
    private ImageView[] mPageIndicators;
    private int mCurrentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tutorial_activity);

        mTutorialContent = findViewById(R.id.tutorial_pager);
        mNextButton = findViewById(R.id.tutorial_next_button);
        TextView skipButton = findViewById(R.id.tutorial_skip_button);
        LinearLayout pageIndicatorLayout = findViewById(R.id.tutorial_page_indicator_layout);

        if (savedInstanceState != null) {
            mCurrentPage = savedInstanceState.getInt("CURRENT_PAGE");
        } else {
            mCurrentPage = 0;
        }

        // Keeps every page attached, so the adapter's destroyItem is not used for pages out of
        // view. For 4 pages the limit is 3; for 1 page it is clamped to 1, the smallest limit the
        // pager accepts.
        mTutorialContent.setOffscreenPageLimit(Math.max(1, getPageCount() - 1));
        // Runs after mTutorialContent is assigned, so a subclass adapter may inflate its pages
        // against the pager.
        mTutorialContent.setAdapter(getPagerAdapter());

        mTutorialContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Old and new circles are swapped by index, so mPageIndicators must be filled
                // before any selection event. The array is built below, ahead of the
                // setCurrentItem call at the end of onCreate.
                mPageIndicators[mCurrentPage].setImageResource(R.drawable.page_circle_tutorial_not_selected);
                mPageIndicators[position].setImageResource(R.drawable.page_circle_tutorial_selected);
                mCurrentPage = position;

                // With 4 pages, positions 0 to 2 show next and position 3 shows done.
                if (mCurrentPage < getPageCount() - 1) {
                    mNextButton.setText(R.string.tutorial_next);
                } else {
                    mNextButton.setText(R.string.tutorial_done);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseTutorialActivity.this.finish();
            }
        });

        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same last-page test as the label, so tapping done finishes the activity
                // instead of moving past the final page.
                if (mCurrentPage < getPageCount() - 1) {
                    mTutorialContent.setCurrentItem(mCurrentPage + 1);
                } else {
                    BaseTutorialActivity.this.finish();
                }
            }
        });

        mPageIndicators = new ImageView[getPageCount()];

        // getCirclePaddingPx returns dp, which is converted here by screen density: 8 at density
        // 2.0 gives 16 px on each side.
        int paddingPx = Math.round(getCirclePaddingPx() * getResources().getDisplayMetrics().density);
        for (int page = 0; page < getPageCount(); page++) {
            ImageView circle = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            circle.setLayoutParams(layoutParams);

            circle.setPaddingRelative(paddingPx, paddingPx, paddingPx, paddingPx);

            // Pre-selects the circle for the restored page, so the row matches the page shown by
            // setCurrentItem below.
            int iconResource = page == mCurrentPage ? R.drawable.page_circle_tutorial_selected : R.drawable.page_circle_tutorial_not_selected;
            circle.setImageResource(iconResource);

            pageIndicatorLayout.addView(circle);
            mPageIndicators[page] = circle;
        }

        mTutorialContent.setCurrentItem(mCurrentPage);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("CURRENT_PAGE", mCurrentPage);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // Back only steps to the previous page and never calls super. On page 0 it does nothing,
        // so the activity closes only through skip or done.
        if (mCurrentPage > 0) {
            mTutorialContent.setCurrentItem(mCurrentPage - 1);
        }
    }

    protected AlarmMobile getApplicationInstance() {
        return (AlarmMobile) getApplication();
    }

    /**
     * Defines the number of pages this tutorial has.
     *
     * @return The number of pages this tutorial has.
     */
    protected abstract int getPageCount();

    /**
     * Defines the pager adapter associated with this tutorial.
     *
     * @return The pager adapter associated with this tutorial.
     */
    protected abstract TutorialPagerAdapter getPagerAdapter();

    /**
     * Defines the padding to be added on each side of the dot circles displayed at the bottom of the screen, in dp.
     *
     * @return The padding to be added on each side of the circles in dp. Defaults to 8dp.
     */
    protected int getCirclePaddingPx() {
        return 8;
    }

    /**
     * Pages are inflated once, in the constructor, and then reused. instantiateItem and
     * destroyItem only add those views to the container and remove them.
     */
    protected abstract class TutorialPagerAdapter extends PagerAdapter {
        protected LayoutInflater mmInflater;
        protected ArrayList<View> mmPages;

        public TutorialPagerAdapter() {
            mmInflater = LayoutInflater.from(BaseTutorialActivity.this);
            mmPages = new ArrayList<>();

            // Called from the constructor, before any field of an anonymous subclass is set, so an
            // override should use only mmInflater, mmPages and members of the activity. It must
            // add at least getPageCount views, or instantiateItem throws on get(position).
            populatePages();
        }

        @Override
        public int getCount() {
            return getPageCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = mmPages.get(position);
            container.addView(page, 0);

            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view stays in mmPages, so the same page can be added again later.
            container.removeView((View) object);
        }

        protected abstract void populatePages();
    }
}
