/*
 * Renders one pre-installation step as a title, a body, an optional remote image and an optional
 * link. newInstance flattens a PreInstallationStep into string arguments, and onCreateView reads
 * them back into the views. The parent fragment supplies the link listener through
 * setLinkOnClickListener, because the listener is not part of the arguments.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PreInstallationStep
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.ImageLoader
import com.lorvirio.alarmmobile.android.util.ImageUrl

class PreInstallationStepPageFragment : Fragment() {

    private lateinit var title: TextView
    private lateinit var body: TextView
    private lateinit var image: ImageView
    private lateinit var linkView: TextView
    /**
     * Held only in memory, so after the fragment is recreated it stays null until the parent sets
     * it again.
     */
    private var linkClickListener: OnLinkClickListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.preinstallation_page_fragment, container, false)

        title = view.findViewById(R.id.pre_installation_title)
        body = view.findViewById(R.id.pre_installation_body)
        image = view.findViewById(R.id.pre_installation_image)
        linkView = view.findViewById(R.id.pre_installation_link_text)

        arguments?.let {
            title.text = it.getString(EXTRA_TITLE)
            body.text = it.getString(EXTRA_BODY)
            // The image view is cleared before any load, so when the location is null or empty
            // nothing is loaded after the clear.
            ImageLoader.clear(this, image)
            it.getString(EXTRA_IMAGE_LOCATION)?.let { imageLocation ->
                if (imageLocation.isNotEmpty()) {
                    ImageUrl.getGenericImage(imageLocation).downloadDrawableWith(this).into(image)
                }
            }

            val linkText = it.getString(EXTRA_LINK_TEXT)
            val linkUrl = it.getString(EXTRA_LINK_URL)

            // The link row shows only when both text and URL are non-blank. For example, link text
            // with an empty URL hides it.
            if (linkText.isNullOrBlank() || linkUrl.isNullOrBlank()) {
                linkView.visibility = View.GONE
            } else {
                linkView.text = linkText
                linkView.visibility = View.VISIBLE
                linkView.setOnClickListener {
                    // The listener is read at click time, so one set after the view is built still
                    // takes effect. With no listener set, the click does nothing.
                    linkClickListener?.onLinkClick(linkUrl)
                }
            }

        }

        return view
    }

    /**
     * Can be called before or after onCreateView, because the click handler reads the field only
     * when the link is clicked.
     */
    fun setLinkOnClickListener(listener: OnLinkClickListener) {
        linkClickListener = listener
    }

    companion object {
        private const val EXTRA_TITLE = "EXTRA_TITLE"
        private const val EXTRA_BODY = "EXTRA_BODY"
        private const val EXTRA_IMAGE_LOCATION = "EXTRA_IMAGE_LOCATION"
        private const val EXTRA_LINK_TEXT = "EXTRA_LINK_TEXT"
        private const val EXTRA_LINK_URL = "EXTRA_LINK_URL"

        /**
         * Null step fields are stored as null strings. For those, onCreateView skips the image
         * load and hides the link.
         */
        fun newInstance(step: PreInstallationStep): PreInstallationStepPageFragment {
            val args = Bundle()
            args.putString(EXTRA_TITLE, step.title)
            args.putString(EXTRA_BODY, step.body)
            args.putString(EXTRA_IMAGE_LOCATION, step.imageLocation)
            args.putString(EXTRA_LINK_TEXT, step.linkInfo.lintText)
            args.putString(EXTRA_LINK_URL, step.linkInfo.linkUrl)

            val fragment = PreInstallationStepPageFragment()
            fragment.arguments = args

            return fragment
        }
    }

    interface OnLinkClickListener {
        fun onLinkClick(linkUrl: String)
    }
}
