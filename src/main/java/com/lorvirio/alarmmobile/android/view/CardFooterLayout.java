package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The tabbed footer of a dashboard card: a row with one header per CardFooter, and below it the
 * content of the open tab. Tapping a header opens its tab, and tapping the open tab's header closes
 * it; footers that cannot open only report the tap.
 */
public class CardFooterLayout extends LinearLayout {

    public interface FooterTabClickListener {
        /**
         * Called before the tab opens or closes, while getSelectedTab still gives the tab open
         * before the tap.
         */
        void onTabClick(int tab);

        int getSelectedTab();
    }

    private final LinearLayout mFooterHeaderLayout;
    private final FrameLayout mFooterContentLayout;
    private final List<CardFooter> mFooters = new ArrayList<>();
    private FooterTabClickListener mFooterTabClickListener;
    private int mOpenTab = -1;

    /**
     * @param startHidden whether the footer stays hidden until showFooter is called
     */
    public CardFooterLayout(Context context, boolean startHidden) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mFooterHeaderLayout = new LinearLayout(context);
        mFooterHeaderLayout.setOrientation(HORIZONTAL);
        addView(mFooterHeaderLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mFooterContentLayout = new FrameLayout(context);
        mFooterContentLayout.setVisibility(GONE);
        addView(mFooterContentLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setVisibility(startHidden ? GONE : VISIBLE);
    }

    public LinearLayout getFooterHeaderLayout() {
        return mFooterHeaderLayout;
    }

    public FrameLayout getFooterContentLayout() {
        return mFooterContentLayout;
    }

    public void setFooterTabClickListener(FooterTabClickListener footerTabClickListener) {
        mFooterTabClickListener = footerTabClickListener;
    }

    public void setUpWithFooter(CardFooter footer, int selectedTab) {
        setUpWithFooters(Collections.singletonList(footer), selectedTab);
    }

    /**
     * Puts the footers' headers in the header row, each an equal share of its width. The selected
     * tab (-1 for none) is opened by openFooter once the card is laid out.
     */
    public void setUpWithFooters(List<? extends CardFooter> footers, int selectedTab) {
        mFooters.clear();
        mFooters.addAll(footers);
        mFooterHeaderLayout.removeAllViews();
        closeFooter();
        for (int i = 0; i < mFooters.size(); i++) {
            final int tab = i;
            View header = mFooters.get(i).getHeader();
            if (header == null) {
                continue;
            }
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            mFooterHeaderLayout.addView(header, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            header.setOnClickListener(v -> onHeaderClicked(tab));
        }
    }

    private void onHeaderClicked(int tab) {
        if (mFooterTabClickListener != null) {
            mFooterTabClickListener.onTabClick(tab);
        }
        if (mOpenTab == tab) {
            closeFooter();
        } else {
            openFooter(tab);
        }
    }

    /**
     * Opens the tab, closing any other; a footer that cannot open is left closed.
     */
    public void openFooter(int tab) {
        if (tab < 0 || tab >= mFooters.size() || !mFooters.get(tab).canOpen()) {
            return;
        }
        CardFooter footer = mFooters.get(tab);
        mFooterContentLayout.removeAllViews();
        View content = footer.getContent();
        if (content != null) {
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            mFooterContentLayout.addView(content);
        }
        for (int i = 0; i < mFooters.size(); i++) {
            if (i == tab) {
                mFooters.get(i).activateHeader();
            } else {
                mFooters.get(i).deactivateHeader();
            }
        }
        mFooterContentLayout.setVisibility(VISIBLE);
        mOpenTab = tab;
        footer.onOpen();
    }

    public void closeFooter() {
        for (CardFooter footer : mFooters) {
            footer.deactivateHeader();
        }
        mFooterContentLayout.removeAllViews();
        mFooterContentLayout.setVisibility(GONE);
        mOpenTab = -1;
    }

    public int getOpenTab() {
        return mOpenTab;
    }

    public void showFooter() {
        setVisibility(VISIBLE);
    }

    public void hideFooter() {
        setVisibility(GONE);
    }
}
