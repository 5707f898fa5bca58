/*
 * Shows one device as a glyph, a name, a status text and an optional malfunction row, arranged by
 * a ViewStyle chosen at construction. The constructor inflates the layout into this view, binds
 * the child views and applies the orientation, sizes and padding for that style. setAdapter must
 * be called before update, which reads every shown value, colour and accessibility text from the
 * adapter. startPolling and clearPolling run a pulse animation wrapper over the glyph and the
 * status text.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.AccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.android.util.BrandingUtils;
import com.lorvirio.alarmmobile.android.util.ScreenUtils;
import com.lorvirio.alarmmobile.android.view.wrapper.ProgressPulseAnimationWrapper;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;

public class SimpleDeviceView extends LinearLayout implements PollingView, AdapterView<DevicePresentableStateAdapter>
{
	/**
	 * CARD gives a horizontal row with start-aligned text; FEATURE_SCREEN keeps the glyph size,
	 * uses larger text with extra margins and adds top padding; CARD and DIALOG both get an 80dp
	 * glyph.
	 */
	public enum ViewStyle
	{
		FEATURE_SCREEN,
		CARD,
		DIALOG
	}

	/**
	 * Stays null when the constructor gets null; every check in this class then treats it as
	 * neither CARD nor FEATURE_SCREEN, so the view is styled like DIALOG.
	 */
	private ViewStyle mViewStyle;
	private LinearLayout mLayoutText;
	private LinearLayout mLayoutMalfunctionRow;
	private ImageView mDeviceGlyph;
	private TextView mDeviceName;
	private TextView mDeviceStatus;
	private ImageView mDeviceErrorGlyph;
	private TextView mDeviceMalfunction;
	private ImageView mDeviceMalfunctionGlyph;

	private ProgressPulseAnimationWrapper mProgressPulseAnimationPrimary;
	/**
	 * When true, update sets a TalkBack action description that includes the adapter's
	 * instruction; after disableTalkbackDescription only a plain content description is set.
	 */
	private boolean readTalkbackDescription = true;
	protected DevicePresentableStateAdapter mDeviceAdapter;

	public SimpleDeviceView(final Context context, final ViewStyle viewStyle)
	{
		super(context);
		if (viewStyle != null)
		{
			mViewStyle = viewStyle;
		}

		// getView can be overridden to inflate another layout, but it runs from this constructor
		// before any subclass field initializers. The layout it returns must still contain every
		// id that init looks up.
		init(getView(context));
	}

	public void disableTalkbackDescription()
	{
		readTalkbackDescription = false;
	}

	protected void init(final View view)
	{
		mDeviceName = view.findViewById(R.id.device_name);
		mDeviceGlyph = view.findViewById(R.id.device_glyph);
		mDeviceStatus = view.findViewById(R.id.device_status);
		mDeviceErrorGlyph = view.findViewById(R.id.device_error_glyph);
		mLayoutText = view.findViewById(R.id.layout_text);
		mLayoutMalfunctionRow = view.findViewById(R.id.layout_malfunction_row);
		mDeviceMalfunction = view.findViewById(R.id.device_malfunction);
		mDeviceMalfunctionGlyph = view.findViewById(R.id.device_malfunction_glyph);
		mProgressPulseAnimationPrimary = new ProgressPulseAnimationWrapper();

		// Needs mViewStyle already set and the child views bound above, which is why it comes
		// last.
		updateAttributes();
	}

	protected View getView(Context context)
	{
		return inflate(context, R.layout.simple_device_view, this);
	}

	protected void updateAttributes()
	{
		// For example, a CARD view becomes a horizontal row with start-aligned text, while
		// FEATURE_SCREEN and DIALOG stack the glyph over centred text.
		setOrientation(mViewStyle == ViewStyle.CARD ? HORIZONTAL : VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		mLayoutText.setGravity(mViewStyle == ViewStyle.CARD ? Gravity.START : Gravity.CENTER_HORIZONTAL);

		if (mViewStyle != ViewStyle.FEATURE_SCREEN)
		{
			mDeviceGlyph.getLayoutParams().height = ScreenUtils.dpToPixels(80f);
			mDeviceGlyph.getLayoutParams().width = ScreenUtils.dpToPixels(80f);
		}
		else
		{
			mDeviceName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_extra_large_medium));
			LayoutParams deviceNameParams = (LayoutParams) mDeviceName.getLayoutParams();
			deviceNameParams.topMargin = ScreenUtils.dpToPixels(8f);
			mDeviceName.setLayoutParams(deviceNameParams);

			mDeviceStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_medium_large));
			LayoutParams deviceStatusParams = (LayoutParams) mDeviceStatus.getLayoutParams();
			deviceStatusParams.topMargin = ScreenUtils.dpToPixels(4f);
			mDeviceStatus.setLayoutParams(deviceStatusParams);
		}

		// Top padding is 30dp for FEATURE_SCREEN and 0 otherwise; the left, right and bottom get
		// 20dp in every style.
		float originPadding = mViewStyle == ViewStyle.FEATURE_SCREEN ? 30f : 0f;
		setPadding(ScreenUtils.dpToPixels(20f), ScreenUtils.dpToPixels(originPadding), ScreenUtils.dpToPixels(20f), ScreenUtils.dpToPixels(20f));
	}

	@Override
	public void setAdapter(DevicePresentableStateAdapter adapter)
	{
		mDeviceAdapter = adapter;
	}

	@Override
	public void update()
	{
		// setAdapter must have run first, since every branch reads mDeviceAdapter.
		if (readTalkbackDescription)
		{
			AccessibilityExtensionsKt.setTalkBackActionDescription(this, mDeviceAdapter.getContentDescription(), mDeviceAdapter.getAccessibilityInstruction(getContext()));
		}
		else
		{
			setContentDescription(mDeviceAdapter.getContentDescription());
		}

		mDeviceName.setText(mDeviceAdapter.getDeviceName());

		mDeviceStatus.setText(mDeviceAdapter.getDeviceStatusText());
		mDeviceStatus.setTextColor(mDeviceAdapter.getDeviceStatusTextColor());
		mDeviceGlyph.setImageResource(mDeviceAdapter.getDeviceStatusGlyph());
		BrandingUtils.setHDImageViewTint(mDeviceGlyph, mDeviceAdapter.getDeviceStatusColor());

		// During a malfunction, the text row appears only when the adapter has error text and the
		// style is not CARD; otherwise only the tinted error glyph is shown. For example, a CARD
		// of a faulty device with error text still shows just the glyph.
		if (mDeviceAdapter.isDeviceInMalfunction())
		{
			if (mDeviceAdapter.hasDeviceErrorText() && mViewStyle != ViewStyle.CARD)
			{
				mLayoutMalfunctionRow.setVisibility(VISIBLE);
				mDeviceErrorGlyph.setVisibility(GONE);
				mDeviceMalfunction.setText(mDeviceAdapter.getDeviceMalfunctionText());
				BaseBrandingUtils.setImageViewTint(mDeviceMalfunctionGlyph, mDeviceAdapter.getMalfunctionColor());
			}
			else if (mDeviceErrorGlyph != null)
			{
				mLayoutMalfunctionRow.setVisibility(GONE);
				mDeviceErrorGlyph.setVisibility(VISIBLE);
				BaseBrandingUtils.setImageViewTint(mDeviceErrorGlyph, mDeviceAdapter.getMalfunctionColor());
			}
		}
		else
		{
			mLayoutMalfunctionRow.setVisibility(GONE);
			mDeviceErrorGlyph.setVisibility(GONE);
		}
	}

	@Override
	public void startPolling()
	{
		// Both the glyph and the status text pulse through the wrapper created in init.
		mProgressPulseAnimationPrimary.startPolling(mDeviceGlyph, mDeviceStatus);
	}

	@Override
	public void clearPolling()
	{
		mProgressPulseAnimationPrimary.clearPolling(true);
	}

	@Override
	public View getView()
	{
		return this;
	}
}
