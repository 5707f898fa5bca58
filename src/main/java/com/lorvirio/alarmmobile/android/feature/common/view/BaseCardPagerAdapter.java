/*
 * A ViewPager adapter that builds one page object per data item up front and keeps them in
 * mmPages. The ViewPager shows a page's view when asked for a position and removes it when done.
 * refreshPages brings the page list in line with a new item list by trimming pages from the end,
 * refreshing the survivors in place and appending new pages. It notifies the pager only when the
 * page count has changed.
 */
package com.lorvirio.alarmmobile.android.feature.common.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.lorvirio.alarmmobile.android.util.AccessibilityExtensionsKt;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCardPagerAdapter<S extends CardPagerPage<T>, T> extends PagerAdapter {

    /**
     * Holds one page per item, in item order; the position in this list is the ViewPager position.
     */
    protected final List<S> mmPages = new ArrayList<>();

    public BaseCardPagerAdapter() {

    }

    /**
     * The context passed to getPageForItem is null here, so subclasses that use this constructor
     * must not depend on it.
     */
    public BaseCardPagerAdapter(@NonNull List<T> items) {
        this();
        init(null, items);
    }

    public BaseCardPagerAdapter(Context context, @NonNull List<T> items) {
        this();
        init(context, items);
    }

    protected void init(Context context, @NonNull List<T> items) {
        for (T item : items) {
            S page = getPageForItem(context, item);

            mmPages.add(page);
        }
    }

    @Override
    public int getCount() {
        return mmPages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the ViewPager's key, so a view belongs to
        // a key when it is that page's view.
        return view == ((CardPagerPage) object).getPage();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        S page = mmPages.get(position);

        View pageView = page.getPage();

        AccessibilityExtensionsKt.setAccessibilityViewPagerTag(pageView, position);

        // Each page's view is attached when instantiated and then refreshed, so it shows current
        // data every time it comes back into view.
        container.addView(pageView, 0);

        page.refresh();

        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((CardPagerPage) object).getPage());
    }

    /**
     * For example, with 5 pages and 2 items, pages 4, 3 and 2 are removed and pages 0 and 1 are
     * refreshed with the new items. With 3 pages and 5 items, all 3 are refreshed and 2 new pages
     * are appended. With equal sizes, pages are only refreshed and the pager is not notified.
     */
    public void refreshPages(Context context, List<T> updatedPages) {
        boolean somethingChanged = mmPages.size() != updatedPages.size();

        // Destroy any pages being removed
        while (mmPages.size() > updatedPages.size()) {
            mmPages.remove(mmPages.size() - 1);
        }

        // Refresh all pages
        for (int i = 0; i < mmPages.size(); i++)
        {
            S page = mmPages.get(i);
            page.refresh(updatedPages.get(i));
        }
        // Create any new pages
        while (mmPages.size() < updatedPages.size())
        {
            T updatedItem = updatedPages.get(mmPages.size());
            S page = getPageForItem(context, updatedItem);
            mmPages.add(page);
        }

        if (somethingChanged) {
            notifyDataSetChanged();
        }
    }

    @NonNull
    public List<S> getPages() {
        return mmPages;
    }

    /**
     * Reporting every item as POSITION_NONE makes the ViewPager destroy and re-instantiate all
     * visible pages after notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public abstract S getPageForItem(Context context, T item);
}
