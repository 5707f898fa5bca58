/*
 * Builds one page of an onboarding tour, picking its content from parallel title, subtitle and
 * image array resources by a page position stored in the fragment arguments. onCreate reads the
 * position and the ending-page flag, then onCreateView inflates either the closing page or a
 * regular page for that index. On a regular page a global layout listener shrinks the image once
 * its view has a measured height. onDestroyView unregisters that listener and drops both
 * references, and the listener itself holds the image only weakly.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.AlarmMobileSettings
import com.lorvirio.alarmmobile.android.activity.AlarmWebViewActivity
import com.lorvirio.alarmmobile.android.databinding.TourEndingContentBinding
import com.lorvirio.alarmmobile.android.databinding.TourPageContentBinding
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import java.lang.ref.WeakReference

class TourPageFragment : Fragment() {
    companion object

    /**
     * Kept together with tourGlobalLayoutListener so that onDestroyView can remove the listener
     * from the same view's observer it was added to.
     */
    private var contentImage: ImageView? = null
    private var position: Int = 0
    private var showLastPage: Boolean = false
    private var tourGlobalLayoutListener: TourGlobalLayoutListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments mean page 0 and no ending page.
        position = arguments?.getInt("PAGE_POSITION") ?: 0
        showLastPage = arguments?.getBoolean("SHOW_LAST_PAGE") ?: false
    }

    /**
     * Copies each entry's resource id into a plain IntArray so the TypedArray can be recycled
     * right away. Entries that are not resources yield 0.
     */
    private fun typedArrayToResourceIdArray(resourceId: Int): IntArray {
        val typedArray = resources.obtainTypedArray(resourceId)
        val resIds = IntArray(typedArray.length()) { typedArray.getResourceId(it, 0) }
        typedArray.recycle()
        return resIds
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val tourTitle = resources.getStringArray(R.array.tour_title_resources)
        return when {
            // A position equal to the title count is one past the last title. With 4 titles,
            // position 4 shows the ending page only when showLastPage is set. Every other position
            // must be a valid index into the title, subtitle and image arrays.
            position == tourTitle.size && showLastPage -> createTourEndingContent(inflater, container)
            else -> createTourPageContent(inflater, container, tourTitle)
        }
    }

    private fun createTourEndingContent(inflater: LayoutInflater, container: ViewGroup?): ScrollView {
        val bindings = TourEndingContentBinding.inflate(inflater, container, false)

        // Title and subtitle are joined into one description so accessibility services read the
        // whole page text together.
        bindings.tourPageContentText.contentDescription = "${getString(R.string.tour_get_started_title)} \n ${getString(R.string.tour_get_started_subtitle)}"

        // Opens the in-app web view activity on the URL taken from the app settings.
        bindings.tourFindADealer.setOnClickListener {
            val launchWebView = Intent(activity, AlarmWebViewActivity::class.java)
            launchWebView.data = Uri.parse(AlarmMobileSettings.getClsUrl())
            startActivity(launchWebView)
        }

        val resource = R.string.tour_get_started_back
        // The string holds HTML markup. Nougat and later use the overload that takes flags, and
        // older versions use the single-argument form.
        bindings.tourBackToLogin.text = when {
            BaseVersionUtils.isVersionAtLeastNougat() -> Html.fromHtml(getString(resource), Html.FROM_HTML_MODE_LEGACY)
            else -> Html.fromHtml(getString(resource))
        }

        bindings.tourBackToLogin.setOnClickListener {
            // Closes the hosting activity. If the fragment is detached, activity is null and
            // nothing happens.
            activity?.finish()
        }

        return bindings.root
    }

    private fun createTourPageContent(inflater: LayoutInflater, container: ViewGroup?, tourTitle: Array<String>): LinearLayout {
        val bindings = TourPageContentBinding.inflate(inflater, container, false)

        // Indexed by the same position as the titles, so these arrays must have at least as many
        // entries as the title array.
        val tourSubtitle = resources.getStringArray(R.array.tour_subtitle_resources)
        val tourImages = typedArrayToResourceIdArray(R.array.tour_image_resources)

        bindings.tourPageContentText.contentDescription =
                getString(R.string.accessibility_app_tour, tourTitle[position], tourSubtitle[position])

        bindings.tourPageContentTitle.text = tourTitle[position]
        bindings.tourPageContentSubtitle.text = tourSubtitle[position]

        bindings.tourPageContentImage.apply {
            // requireActivity throws when the fragment is detached, but onCreateView runs only
            // while it is attached.
            setBackgroundColor((requireActivity().application as AlarmMobile).brandingManager.brandingColor)
            setImageResource(tourImages[position])
            // Density is passed in so the image margin is sized in dp rather than raw pixels.
            tourGlobalLayoutListener =
                TourGlobalLayoutListener(this, resources.displayMetrics.density)
            tourGlobalLayoutListener?.let {
                viewTreeObserver.addOnGlobalLayoutListener(it)
            }
            contentImage = this
        }

        return bindings.root
    }

    override fun onDestroyView() {
        // The listener may already have removed itself after its first resize. This removal covers
        // pages destroyed before that happened, and it must run before contentImage is cleared.
        contentImage?.run {
            tourGlobalLayoutListener?.let {
                viewTreeObserver.removeOnGlobalLayoutListener(it)
            }
        }
        tourGlobalLayoutListener = null
        contentImage = null
        super.onDestroyView()
    }

    /**
     * Holds the ImageView through a WeakReference, so a still-registered listener does not keep a
     * destroyed view alive.
     */
    private class TourGlobalLayoutListener(
        image: ImageView,
        private val displayDensity: Float
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        private val contentImage = WeakReference(image)

        override fun onGlobalLayout() {
            // If the view is gone, the drawable is not a bitmap, the view is not measured yet or
            // the bitmap is no taller than the view, nothing changes and the listener stays
            // registered to try again on the next layout.
            contentImage.get()?.let { iv ->
                (iv.drawable as? BitmapDrawable)?.bitmap?.let { bitmap ->
                    // Seventh is sort of a magic number that looks good to place the image above the button, vertically.
                    // If the image isn't really that big, we don't want to use the ruler because we don't want to stretch/distort the image.
                    if (iv.height > 0 && bitmap.height > iv.height) {
                        // Example with density 2, view height 800 and bitmap 1200x1600: margin =
                        // round(7*2*800/1600) = 7, height = 800 - 14 = 786, width = round(0.75 *
                        // 786) = 590.
                        val imageMarginInPixel = Math.round(7 * displayDensity * iv.height / bitmap.height)
                        val desiredHeight = iv.height - (imageMarginInPixel * 2)
                        val desiredWidth = Math.round((bitmap.width * 1.0f / bitmap.height) * desiredHeight)

                        iv.layoutParams.height = desiredHeight
                        // Width follows the bitmap's aspect ratio, so the image is scaled down
                        // without distortion.
                        iv.layoutParams.width = desiredWidth
                        iv.scaleType = ImageView.ScaleType.FIT_CENTER

                        // Only perform this one time so we reduce the amount of "extra"
                        // work that happens here.
                        iv.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            }
        }
    }
}
