/*
 * A toolbar action view that inflates its own layout and shows a single image, tinted with the
 * branding toolbar text colour. The image can come from an XML attribute when the view is
 * inflated, or later from setImageResource.
 */
package com.lorvirio.alarmmobile.android.feature.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;

public class ActionBarItem extends FrameLayout {

    private ImageView mImageView;

    public ActionBarItem(Context context) {
        super(context);
        init(context, null);
    }

    public ActionBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // Must run before anything else, because mImageView only exists once this layout has been
        // inflated into the view.
        inflate(getContext(), R.layout.toolbar_action_new, this);

        mImageView = findViewById(R.id.action_image);

        if (attrs != null) {
            // Index 0 is the first attribute in the ActionBarItem styleable. When the attribute is
            // absent, the image falls back to R.drawable.color_picker_pointer_gone. The finally
            // block makes sure the TypedArray is recycled even if setting the image throws.
            TypedArray a = context.obtainStyledAttributes(attrs, com.lorvirio.alarmmobile.android.R.styleable.ActionBarItem, 0, 0);
            try {
                setImageResource(a.getResourceId(0, R.drawable.color_picker_pointer_gone));
            } finally {
                a.recycle();
            }
        }
    }

    public void setImageResource(@DrawableRes int resourceId) {
        mImageView.setImageResource(resourceId);

        // Edit mode is the layout preview, where the application context is not an AlarmMobile and
        // no branding manager is available. The tint is therefore only applied at runtime.
        if (!isInEditMode()) {
            AlarmMobile app = (AlarmMobile) getContext().getApplicationContext();
            BaseBrandingUtils.setImageViewTint(mImageView, app.getBrandingManager().getToolbarTextColor());
        }
    }
}
