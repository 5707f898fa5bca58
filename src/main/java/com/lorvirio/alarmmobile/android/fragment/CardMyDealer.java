/*
 * A fixed dashboard card showing the dealer logo and text, where a tap anywhere on its parent
 * layout opens the dealer portal in a web view fragment. It loads no data: doRefreshCard is empty
 * and shouldRefreshCard always returns true.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.android.moni.R;

public class CardMyDealer  extends AlarmCardFragment {
    private View mRoot;

    @Override
    protected void init(View containerView) {
        // Keeps the inflated content root so the views below are looked up inside it.
        mRoot = containerView;

        ImageView portalLogoImageView = mRoot.findViewById(R.id.logo_my_dealer);
        portalLogoImageView.setImageResource(R.drawable.my_dealer_logo);

        TextView portalTextView = mRoot.findViewById(R.id.text_my_dealer);
        portalTextView.setText(R.string.my_dealer_card_text);

        // Set up click listener
        View.OnClickListener resourceServicesClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launch web view fragment for the dealer portal.
                startNewFragment(webViewFragment(), true);
            }
        };

        LinearLayout mParentLayout = mRoot.findViewById(R.id.parent_mydealer_layout);
        // The listener sits on the whole parent layout, so a tap anywhere on the card content
        // opens the portal.
        mParentLayout.setOnClickListener(resourceServicesClickListener);
    }

    private WebViewBasicFragment webViewFragment() {
        // Creates a new web view fragment for each tap, with the portal item and the dealer title
        // resource.
        return WebViewBasicFragment.newInstance(WebViewItemEnum.MY_DEALER_PORTAL, R.string.my_dealer_title);

    }

    @Override
    protected DashboardCard generateDashboardCard() {
        return new MyDealerDashboardCard();
    }

    @Override
    protected void doRefreshCard() {}

    @Override
    protected int getContentLayoutResource() {
        return R.layout.card_my_dealer;
    }

    @Override
    protected boolean shouldRefreshCard() { return true; }

    @Override
    protected boolean usesCardOverlay() {
        return false;
    }
}
