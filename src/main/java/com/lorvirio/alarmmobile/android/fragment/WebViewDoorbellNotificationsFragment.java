/*
 * Shows the doorbell notifications web page. On start it refreshes unless the error text is
 * showing, builds a fixed-enum URL request carrying the dark-theme flag, and loads the URL from a
 * matching response. Back presses either walk the page history or close the fragment, and the
 * titles are fixed resources.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.AlarmWebViewClient;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.webservice.request.GetWebViewUrlRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetWebViewUrlResponse;

public class WebViewDoorbellNotificationsFragment extends AlarmWebViewFragment {

        @Override
        protected boolean allowsJavascript() {
                return true;
        }

        @Override
        public void onStart() {
                super.onStart();

                if (!shouldShowErrorText()) {
                        doRefresh();
                }
        }

        @Override
        protected AlarmWebViewClient getWebViewClient() {
                return new AlarmWebViewClient(this, mProgressBar);
        }

        @Override
        public boolean handleBackButton() {
                boolean handled;

                // A known URL without "main=1" steps back through history, returning false when
                // there is none so the caller handles it; a null URL or one containing "main=1"
                // closes the fragment outright.
                if (mWebView.getUrl() != null && !mWebView.getUrl().contains("main=1")) {
                        if (mWebView.canGoBack()) {
                                mWebView.goBack();
                                handled = true;
                        } else {
                                handled = false;
                        }
                } else {
                        finishFragment();
                        handled = true;
                }

                return handled;
        }

        @Override
        public boolean showBackArrow() {
                return super.showBackArrow();
        }

        @Override
        protected GetWebViewUrlRequest getWebViewUrlRequest() {
                // Reads the context for the dark-theme flag, so this expects the fragment to be
                // attached.
                return new GetWebViewUrlRequest(getSelectedCustomerId(), WebViewItemEnum.DOORBELL_NOTIFICATIONS, Utils.isDarkThemeActive(getContext().getResources()));
        }

        @Override
        public boolean isUpdateRelevant(final String className) {
                // Only updates named by GetWebViewUrlRequest's canonical class name count, and
                // doHandleUpdate ignores any other response type.
                return className.equals(GetWebViewUrlRequest.class.getCanonicalName());
        }

        @Override
        public <T extends BaseResponse> void doHandleUpdate(final T response, final Bundle updateData) {
                if (response instanceof GetWebViewUrlResponse) {
                        handleGetWebViewUrlResponse((GetWebViewUrlResponse)response);
                }
        }

        @Override
        public int getMenuTitleResource() {
                return R.string.doorbell;
        }

        @Override
        public boolean hasTitle() {
                return true;
        }

        @Override
        public int getTitleResource() {
                return R.string.doorbell_notifications;
        }

}
