/*
 * Four-page scheduling tutorial built on the base tutorial. It marks the tutorial completed as
 * soon as the activity is created, so skipping still counts. Its adapter inflates one page per
 * description and image pair.
 */
package com.lorvirio.alarmmobile.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.moni.R;

/**
 * The tutorial explaining the scheduling feature that appears upon entering the scheduling section for the first time.
 */
public class ScheduleTutorialActivity extends BaseTutorialActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate has built the pager, adapter and indicators.
        getApplicationInstance().getSessionInfoAdapter().setScheduleTutorialCompleted(true);
    }

    @Override
    protected TutorialPagerAdapter getPagerAdapter() {
        return new TutorialPagerAdapter() {
            @Override
            protected void populatePages() {
                // The two arrays pair up by index and hold 4 entries each. getPageCount must not
                // exceed that length, or the loop throws ArrayIndexOutOfBoundsException.
                int[] descriptions = new int[] {
                        R.string.schedule_tutorial_description_1,
                        R.string.schedule_tutorial_description_2,
                        R.string.schedule_tutorial_description_3,
                        R.string.schedule_tutorial_description_4
                };
                int[] images = new int[] {
                        R.drawable.schedule_tutorial_1,
                        R.drawable.schedule_tutorial_2,
                        R.drawable.schedule_tutorial_3,
                        R.drawable.schedule_tutorial_4
                };

                for (int page = 0; page < getPageCount(); page++) {
                    // mTutorialContent supplies layout params without attaching the view, because
                    // the adapter adds pages to the pager itself. It is already assigned when the
                    // base class builds the adapter.
                    View pageView = mmInflater.inflate(R.layout.schedule_tutorial_page_content, mTutorialContent, false);
                    ((TextView) pageView.findViewById(R.id.tutorial_image_description)).setText(descriptions[page]);
                    ((ImageView) pageView.findViewById(R.id.tutorial_page_content_image)).setImageResource(images[page]);
                    mmPages.add(pageView);
                }
            }
        };
    }

    @Override
    protected int getPageCount() {
        return 4;
    }
}
