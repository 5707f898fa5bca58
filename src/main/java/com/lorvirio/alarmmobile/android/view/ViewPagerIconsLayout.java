/*
 * Draws a row of page-indicator icons, one ImageView per page, and keeps the active one in step
 * with a ViewPager or ViewPager2. Each init overload first rebuilds the icons through
 * getCurrentPage and moves the pager to the page it returns. It then re-registers this view as the
 * page listener. A selection from either pager type goes to setCurrentPageIndicators, which
 * repaints every icon from the shared mPageIcons array. Padding is applied only when the icons are
 * built, while drawable changes show at the next build or the next page selection.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvirio.alarmmobile.android.moni.R;

public class ViewPagerIconsLayout extends LinearLayout implements ViewPager.OnPageChangeListener {

    private ImageView[] mPageIcons;
    /**
     * Treated as dp: getCurrentPage multiplies it by the display density, so 8 at density 2.0
     * gives 16 px on each side of every icon.
     */
    protected int mPaddingPixels = 8;
    private int mActiveDotDrawableRes = R.drawable.page_circle_active;
    private int mInactiveDotDrawableRes = R.drawable.page_circle_inactive;

    public ViewPagerIconsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCustomPaddingPixels(int customPaddingPixels) {
        this.mPaddingPixels = customPaddingPixels;
    }

    /**
     * A zero resource id is ignored, so the current drawable stays in use.
     */
    public void setActiveDotDrawable(int activeDotDrawable) {
        if (activeDotDrawable != 0) {
            this.mActiveDotDrawableRes = activeDotDrawable;
        }
    }

    public void setInactiveDotDrawable(int inactiveDotDrawable) {
        if (inactiveDotDrawable != 0) {
            this.mInactiveDotDrawableRes = inactiveDotDrawable;
        }
    }

    /**
     * getCurrentPage calls this when useLineForPageIcon is true, and the new values persist, so a
     * later init that passes false still builds line icons.
     */
    public void setLineAsIcon() {
        setActiveDotDrawable(R.drawable.page_line_active_non_white_background);
        setInactiveDotDrawable(R.drawable.page_line_inactive_non_white_background);
        setCustomPaddingPixels(2);
    }

    /**
     * Initialize the ViewPagerIcons class with a ViewPager object.
     * @param viewPager
     * @param numPages
     * @param startingPage the page to select initially; the dot icons are drawn based on that page.
     */
    public void init(ViewPager viewPager, int numPages, int startingPage) {
        // Passes false, so no switch to line icons is made here.
        init(viewPager,numPages,startingPage, false);
    }

    public void init(ViewPager viewPager, int numPages, int startingPage, boolean useLineForPageIcon) {
        // getCurrentPage must run first because it replaces an out-of-range starting page with 0,
        // so the pager and the highlighted icon agree.
        viewPager.setCurrentItem(getCurrentPage(numPages, startingPage, useLineForPageIcon));
        // Removing before adding keeps this view registered only once when init is called
        // repeatedly.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
    }

    public void init(ViewPager2 viewPager, int numPages, int startingPage, boolean useLineForPageIcon) {
        viewPager.setCurrentItem(getCurrentPage(numPages, startingPage, useLineForPageIcon));
        // Same remove-then-register order as the ViewPager overload, using the stored callback
        // instance so that removal matches it.
        viewPager.unregisterOnPageChangeCallback(mPageChangeCallback);
        viewPager.registerOnPageChangeCallback(mPageChangeCallback);
    }

    /**
     * Rebuilds all icons and returns the page to select. For example, pageCount 3 and currentPage
     * 5 give three inactive icons, index 0 highlighted, and a return of 0. With fewer than two
     * pages, currentPage comes back unchanged.
     */
    public int getCurrentPage(int pageCount, int currentPage, boolean useLineForPageIcon) {
        this.removeAllViews();

        if(useLineForPageIcon) {
            setLineAsIcon();
        }

        // Hiding the layout and nulling mPageIcons also makes setCurrentPageIndicators do nothing
        // until a later build with two or more pages.
        if (pageCount < 2) {
            //we don't want to show all the dots if the number of dots is less than 2.
            this.setVisibility(View.GONE);
            mPageIcons = null;
        } else {
            this.setVisibility(View.VISIBLE);
            mPageIcons = new ImageView[pageCount];

            // Converts the dp padding to whole pixels, for example 2 at density 1.5 gives 3.
            int paddingInPx = Math.round( mPaddingPixels * getResources().getDisplayMetrics().density);

            for (int i = 0; i < pageCount; i++) {
                ImageView dotImage = new ImageView(getContext());
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dotImage.setLayoutParams(layoutParams);
                dotImage.setPaddingRelative(paddingInPx, paddingInPx, paddingInPx, paddingInPx);

                dotImage.setImageResource(mInactiveDotDrawableRes);
                addView(dotImage);
                mPageIcons[i] = dotImage;
            }

            // Only the upper bound is checked here; any page at or past the icon count falls back
            // to the first page.
            if(currentPage >= mPageIcons.length){
                currentPage = 0;
            }
            mPageIcons[currentPage].setImageResource(mActiveDotDrawableRes);
        }
        return currentPage;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // Nothing to do
    }


    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // Nothing to do
    }


    @Override
    public void onPageSelected(int position) {
        // ViewPager selections take the same repaint path as the ViewPager2 callback.
        setCurrentPageIndicators(position);
    }

    /**
     * ViewPager2 pageChange callback - same as onPageSelected
     */
    ViewPager2.OnPageChangeCallback mPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);

            // ViewPager2 selections repaint the icons exactly as onPageSelected does for
            // ViewPager.
            setCurrentPageIndicators(position);
        }
    };

    /**
     * Set current icon based on ViewPager onPageSelect int position
     * @param position
     */
    private void setCurrentPageIndicators(int position) {
        // A position outside the array leaves every icon inactive, since no index matches it.
        if (mPageIcons != null) {
            for (int i = 0; i < mPageIcons.length; i++) {
                mPageIcons[i].setImageResource(position == i ? mActiveDotDrawableRes : mInactiveDotDrawableRes);
            }
        }
    }
}
