// Stand-in for RtlViewPager (com.duolingo.open:rtl-viewpager), which no registry serves: a ViewPager
// that, in a right-to-left layout, shows its adapter's pages in mirrored order (page 0 on the right)
// while callers keep using the adapter's own positions.
package com.duolingo.open.rtlviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

public class RtlViewPager extends ViewPager {

    private final Map<OnPageChangeListener, MirroringListener> listeners = new HashMap<>();
    @Nullable private MirroringAdapter mirroringAdapter;
    /** The direction the current adapter is shown in, taken when it is set. */
    private boolean rtl;
    /** Set while ViewPager's own code runs, which reads and sets positions in display order. */
    private boolean inSuperCall;

    /**
     * This stub has only the constructor that takes attributes, so the pager can be inflated from
     * a layout but not built in code with new RtlViewPager(context); the library's RtlViewPager
     * also has that one-argument constructor.
     */
    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isRtl() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** Display position to adapter position and back (the mapping is its own inverse). */
    private int mirror(int position) {
        PagerAdapter adapter = super.getAdapter();
        return rtl && adapter != null ? adapter.getCount() - 1 - position : position;
    }

    /** The direction resolves when the view is attached: show the pages again in that direction. */
    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        if (mirroringAdapter != null && rtl != isRtl()) {
            int current = getCurrentItem();
            setAdapter(mirroringAdapter.adapter);
            setCurrentItem(current, false);
        }
    }

    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        if (mirroringAdapter != null) {
            mirroringAdapter.detach();
            // The old pages are removed under the mapping they were added with.
            super.setAdapter(null);
        }
        rtl = isRtl();
        mirroringAdapter = adapter == null ? null : new MirroringAdapter(adapter);
        super.setAdapter(mirroringAdapter);
        if (mirroringAdapter != null && rtl) {
            super.setCurrentItem(mirror(0), false);
        }
    }

    @Nullable
    @Override
    public PagerAdapter getAdapter() {
        return mirroringAdapter == null ? null : mirroringAdapter.adapter;
    }

    @Override
    public int getCurrentItem() {
        return inSuperCall ? super.getCurrentItem() : mirror(super.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(inSuperCall ? item : mirror(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(inSuperCall ? item : mirror(item), smoothScroll);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        boolean wasInSuperCall = inSuperCall;
        inSuperCall = true;
        try {
            super.onSizeChanged(w, h, oldw, oldh);
        } finally {
            inSuperCall = wasInSuperCall;
        }
    }

    @Override
    public void setPageMargin(int marginPixels) {
        boolean wasInSuperCall = inSuperCall;
        inSuperCall = true;
        try {
            super.setPageMargin(marginPixels);
        } finally {
            inSuperCall = wasInSuperCall;
        }
    }

    @Override
    public boolean arrowScroll(int direction) {
        boolean wasInSuperCall = inSuperCall;
        inSuperCall = true;
        try {
            return super.arrowScroll(direction);
        } finally {
            inSuperCall = wasInSuperCall;
        }
    }

    @Override
    public boolean executeKeyEvent(@NonNull KeyEvent event) {
        boolean wasInSuperCall = inSuperCall;
        inSuperCall = true;
        try {
            return super.executeKeyEvent(event);
        } finally {
            inSuperCall = wasInSuperCall;
        }
    }

    @Override
    public void addOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        MirroringListener mirroringListener = new MirroringListener(listener);
        listeners.put(listener, mirroringListener);
        super.addOnPageChangeListener(mirroringListener);
    }

    @Override
    public void removeOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        MirroringListener mirroringListener = listeners.remove(listener);
        if (mirroringListener != null) {
            super.removeOnPageChangeListener(mirroringListener);
        }
    }

    @Override
    public void clearOnPageChangeListeners() {
        listeners.clear();
        super.clearOnPageChangeListeners();
    }

    /** Reports positions to the caller's listener in adapter order. */
    private class MirroringListener implements OnPageChangeListener {
        private final OnPageChangeListener listener;

        MirroringListener(OnPageChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (!rtl || positionOffset == 0f) {
                listener.onPageScrolled(mirror(position), positionOffset, positionOffsetPixels);
            } else {
                // Between display pages p and p + 1 lie adapter pages mirror(p + 1) and mirror(p).
                int pageWidth = getWidth() - getPaddingLeft() - getPaddingRight() + getPageMargin();
                listener.onPageScrolled(mirror(position + 1), 1f - positionOffset, pageWidth - positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            listener.onPageSelected(mirror(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            listener.onPageScrollStateChanged(state);
        }
    }

    /** Presents the caller's adapter to ViewPager in display order. */
    private class MirroringAdapter extends PagerAdapter {
        final PagerAdapter adapter;
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                int count = adapter.getCount();
                int displayed = RtlViewPager.super.getCurrentItem();
                int current = rtl ? lastCount - 1 - displayed : displayed;
                countChanged = count != lastCount;
                notifyDataSetChanged();
                countChanged = false;
                lastCount = count;
                if (rtl && count > 0) {
                    // Keeps the same adapter page in view when pages are added or removed.
                    setCurrentItem(Math.max(0, Math.min(current, count - 1)), false);
                }
            }
        };
        private int lastCount;
        private boolean countChanged;

        MirroringAdapter(PagerAdapter adapter) {
            this.adapter = adapter;
            lastCount = adapter.getCount();
            adapter.registerDataSetObserver(observer);
        }

        void detach() {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public void startUpdate(@NonNull ViewGroup container) {
            adapter.startUpdate(container);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return adapter.instantiateItem(container, mirror(position));
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            adapter.destroyItem(container, mirror(position), object);
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            adapter.setPrimaryItem(container, mirror(position), object);
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            adapter.finishUpdate(container);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return adapter.isViewFromObject(view, object);
        }

        @Nullable
        @Override
        public Parcelable saveState() {
            return adapter.saveState();
        }

        @Override
        public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
            adapter.restoreState(state, loader);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            int position = adapter.getItemPosition(object);
            if (!rtl) {
                return position;
            }
            if (position == POSITION_UNCHANGED) {
                // A page keeps its display position only while the page count stays the same.
                return countChanged ? POSITION_NONE : POSITION_UNCHANGED;
            }
            return position >= 0 ? mirror(position) : position;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return adapter.getPageTitle(mirror(position));
        }

        @Override
        public float getPageWidth(int position) {
            return adapter.getPageWidth(mirror(position));
        }
    }
}
