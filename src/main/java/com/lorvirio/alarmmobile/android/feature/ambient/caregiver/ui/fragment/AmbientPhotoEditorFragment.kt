/*
 * Lets the user drag and pinch-zoom a profile photo inside a circular frame, then saves the framed
 * square as a JPEG. Glide loads the photo from the path in the arguments and scales it by its
 * long-to-short side ratio. Once layout has run, it calls the presenter's profileImageReady, and
 * the presenter can set position and scale through applyProfileImageParams. Touches on the circle
 * border drive both dragging and the scale detector, and each gesture end snaps the photo so it
 * still covers the circle. Saving crops the bitmap to the circle's region, writes a file and hands
 * its URI to the presenter, whose finishView call returns the path and encoded image as fragment
 * results.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.databinding.AmbientPhotoEditorFragmentBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientPhotoEditorClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.ProfileImageParams
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientPhotoEditorPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientPhotoEditorPresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientPhotoEditorView
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.BitmapUtils
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.io.File
import java.io.FileOutputStream
import kotlin.math.abs

class AmbientPhotoEditorFragment :
    AlarmMvpFragment<AmbientPhotoEditorClient, AmbientPhotoEditorView, AmbientPhotoEditorPresenter>(),
    View.OnTouchListener,
    ScaleGestureDetector.OnScaleGestureListener,
    AmbientPhotoEditorView {
    /**
     * Built in onCreateView before buildView registers the touch listener, because onTouch uses it
     * without a null check.
     */
    private lateinit var scaleGestureDetector: ScaleGestureDetector
    /**
     * Long side divided by short side of the loaded bitmap, so it is never below 1: 1200x800 and
     * 800x1200 both give 1.5. It stays 1 until Glide delivers the bitmap, and it is both the
     * starting scale and the lowest scale a pinch can reach.
     */
    private var aspectRatio = 1F
    /**
     * Pointer position the drag is measured from. It is reset on ACTION_DOWN and moved forward
     * only when a move passes the 10 px threshold, so slow drags add up until they cross it.
     */
    private var prevPointerX = 0F
    private var prevPointerY = 0F
    /**
     * Set when a pinch begins and cleared only on ACTION_UP or ACTION_CANCEL, so dragging stays
     * blocked until every finger is lifted.
     */
    private var isScaling = false
    /**
     * Null outside the view lifecycle. Methods that go through it do nothing once onDestroyView
     * clears it.
     */
    private var viewBinding: AmbientPhotoEditorFragmentBinding? = null

    companion object {

        private const val PROFILE_PHOTO_KEY = "profile_photo_key"
        const val EDITED_PROFILE_PHOTO_KEY = "edited_profile_photo_key"
        const val ENCODED_PROFILE_PHOTO_KEY = "encoded_profile_photo_key"
        private const val SCREEN_TITLE_KEY = "screen_title_key"
        private const val CARE_RECEIVER_ID_KEY = "care_receiver_id_key"

        /**
         * Because screenTitle follows the defaulted careReceiverId, callers that skip the id must
         * pass the title by name. The -1 default matches the fallback in createPresenter.
         */
        fun newInstance(
            profilePhotoPath: String,
            careReceiverId: Int = -1,
            @StringRes screenTitle: Int,
        ): AmbientPhotoEditorFragment {
            val fragment = AmbientPhotoEditorFragment()
            val bundle = Bundle()
            bundle.putInt(CARE_RECEIVER_ID_KEY, careReceiverId)
            bundle.putString(PROFILE_PHOTO_KEY, profilePhotoPath)
            bundle.putInt(SCREEN_TITLE_KEY, screenTitle)
            fragment.arguments = bundle
            return fragment
        }
    }

    @StringRes
    override fun getTitleResource(): Int = arguments?.getInt(SCREEN_TITLE_KEY) ?: R.string.ambient_new_login

    override fun hasTitle() = true

    override fun showBackArrow() = true

    override fun showHistory() = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        scaleGestureDetector = ScaleGestureDetector(requireContext(), this)
        viewBinding = buildView(inflater, container)
        return viewBinding?.root
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun buildView(inflater: LayoutInflater, container: ViewGroup?): AmbientPhotoEditorFragmentBinding =
        AmbientPhotoEditorFragmentBinding.inflate(inflater, container, false).apply {
            // load the profile image passed in the arguments
            arguments?.getString(PROFILE_PHOTO_KEY)?.let { path ->
                Glide.with(this@AmbientPhotoEditorFragment)
                    .asBitmap()
                    .load(Uri.parse(path))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .listener(object : RequestListener<Bitmap> {
                        // Returning false leaves failure handling to Glide; no extra error is
                        // shown here.
                        override fun onLoadFailed( // only triggered when load fails
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>?,
                            isFirstResource: Boolean
                        ): Boolean = false

                        // Returning false lets Glide still put the bitmap into profilePhoto.
                        // Memory and disk caching are both turned off for this request, so the
                        // file is read again on each load.
                        override fun onResourceReady( // will be called when the resource gets ready
                            bitmap: Bitmap?,
                            model: Any?,
                            target: Target<Bitmap>?,
                            source: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Both axes get the same factor, for example 1.5 for a 1200x800
                            // bitmap, and that factor becomes the floor that scaleProfilePhotoView
                            // clamps to.
                            bitmap?.let {
                                // scale up non-square image by its aspect ratio
                                aspectRatio = getAspectRatio(bitmap.width.toFloat(), bitmap.height.toFloat())
                                profilePhoto.scaleX = aspectRatio
                                profilePhoto.scaleY = aspectRatio

                                // do this to adjust the size once the views are ready
                                profilePhoto.viewTreeObserver.addOnGlobalLayoutListener {
                                    // Waiting for a global layout means the presenter is called
                                    // only after the views have sizes and bounds it can adjust.
                                    presenter.profileImageReady() // go back to presenter
                                }
                            }
                            return false
                        }
                    })
                    .skipMemoryCache(true)
                    .into(profilePhoto)
            }
            // Uses whatever drawable profilePhoto currently shows and converts non-bitmap
            // drawables. A tap before Glide has set anything does nothing.
            saveButton.setOnClickListener {
                // get cropped image
                val image: Drawable = profilePhoto.drawable ?: return@setOnClickListener
                val croppedBitmap = getCroppedImage(
                    if (image is BitmapDrawable) image.bitmap else BitmapUtils.drawableToBitmap(image)
                )
                // A null crop only happens when viewBinding has already been cleared; the save is
                // then skipped and logged.
                if (croppedBitmap != null) {
                    val photoPath = saveBitmap(croppedBitmap)
                    presenter?.photoEditFinished(photoPath)
                } else {
                    BaseLogger.e("No bitmap to save, did the fragment close ?")
                }
            }
            // Touches are taken on the border overlay, which does not move, so pointer coordinates
            // stay stable while the photo view underneath is shifted.
            profilePhotoCircleBorder.setOnTouchListener(this@AmbientPhotoEditorFragment)
        }

    /**
     * Scale and layout edges are applied as given, without the clamping that dragging and
     * adjustProfilePhotoViewBounds do.
     */
    override fun applyProfileImageParams(params: ProfileImageParams) {
        // apply params
        viewBinding?.apply {
            profilePhoto?.apply {
                scaleX = params.scaleX
                scaleY = params.scaleY
                left = params.left
                right = params.right
                top = params.top
                bottom = params.bottom
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        if (event != null) scaleGestureDetector.onTouchEvent(event) // always pass touch events to scaleGestureDetector
        event?.let { e ->
            if (e.action == MotionEvent.ACTION_UP || e.action == MotionEvent.ACTION_CANCEL) {
                // Lifting the last finger snaps the photo back over the circle and re-enables
                // dragging.
                adjustProfilePhotoViewBounds()
                isScaling = false
            } else if (e.action == MotionEvent.ACTION_DOWN) {
                prevPointerX = e.x
                prevPointerY = e.y
            } else if (e.action == MotionEvent.ACTION_MOVE) {
                // Dragging needs exactly one pointer and no pinch since the last lift; while
                // scaling, events only feed the detector.
                if (e.pointerCount == 1) {
                    if (!isScaling) {
                        // Stops the enclosing scroll view from taking over the drag as a scroll.
                        viewBinding?.scrollView?.requestDisallowInterceptTouchEvent(true)
                        moveProfilePhotoView(e)
                    }
                }
            }
        }
        // Consuming every event keeps the rest of the gesture coming to this listener.
        return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        isScaling = true
        // Returning true lets the detector go on to deliver onScale calls.
        return true
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        detector?.let { d ->
            scaleProfilePhotoView(d)
            adjustProfilePhotoViewBounds() // keep bitmap in circle at all times
        }
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        // not using
    }

    /**
     * scaleFactor is relative to the previous scale event, so it multiplies the current scale.
     * With aspectRatio 1.5 both axes stay between 1.5 and 7.5, and since both get the same factor
     * and bounds they remain equal.
     */
    private fun scaleProfilePhotoView(d: ScaleGestureDetector) {
        viewBinding?.apply {
            // keep the scale between the aspect ratio and five times the aspect ratio
            profilePhoto.scaleX = (d.scaleFactor * profilePhoto.scaleX).coerceIn(aspectRatio, 5f * aspectRatio)
            profilePhoto.scaleY = (d.scaleFactor * profilePhoto.scaleY).coerceIn(aspectRatio, 5f * aspectRatio)
        }
    }

    /**
     * Shifts the photo view's layout edges by the pointer delta, clamped so the scaled image still
     * reaches the border on every side.
     */
    private fun moveProfilePhotoView(e: MotionEvent) {
        viewBinding?.apply {
            // determine allowed movement range for horizontal and vertical
            if (profilePhoto.drawable == null) return@apply
            // Only the short axis has the extra aspect factor divided out. For a 1200x800 bitmap
            // at scale 1.5 on a 400 px view, X gives (1.5*400-400)/2 = 100 px of overhang per side
            // and Y gives 0. The photo can then slide sideways but not vertically.
            val scaleRatioX = profilePhoto.scaleX / if (profilePhoto.drawable.intrinsicHeight > profilePhoto.drawable.intrinsicWidth) aspectRatio else 1f
            val scaleRatioY = profilePhoto.scaleY / if (profilePhoto.drawable.intrinsicWidth > profilePhoto.drawable.intrinsicHeight) aspectRatio else 1f
            val horizontalHalfPixelsMoveAllowance = ((scaleRatioX * profilePhoto.width - profilePhoto.width) / 2).toInt()
            val verticalHalfPixelsMoveAllowance = ((scaleRatioY * profilePhoto.height - profilePhoto.height) / 2).toInt()

            // determine the x move delta
            val prevAndCurrentXDeltaHalf = e.x - prevPointerX
            if (abs(prevAndCurrentXDeltaHalf) > 10f) { // a little threshold to remove touch noise
                // make sure the new position will not exceed the move allowance
                val rightMoveAllowance = profilePhotoCircleBorder.right - horizontalHalfPixelsMoveAllowance - profilePhoto.right
                val leftMoveAllowance = profilePhotoCircleBorder.left + horizontalHalfPixelsMoveAllowance - profilePhoto.left
                // With the photo's edges aligned to the border and 100 px overhang, the allowed
                // range is -100..100. After a 60 px move right it narrows to -160..40.
                val correctedXMove = prevAndCurrentXDeltaHalf.toInt().coerceIn(rightMoveAllowance, leftMoveAllowance)
                profilePhoto.left += correctedXMove
                profilePhoto.right += correctedXMove
                prevPointerX = e.x
            }

            // determine the y move delta
            val prevAndCurrentYDeltaHalf = e.y - prevPointerY
            if (abs(prevAndCurrentYDeltaHalf) > 10f) { // a little threshold to remove touch noise
                // make sure the new position will not exceed the move allowance
                val downMoveAllowance = profilePhotoCircleBorder.bottom - verticalHalfPixelsMoveAllowance - profilePhoto.bottom
                val upMoveAllowance = profilePhotoCircleBorder.top + verticalHalfPixelsMoveAllowance - profilePhoto.top
                // Same clamp vertically; top and bottom shift together, so the view keeps its
                // height.
                val correctedYMove = prevAndCurrentYDeltaHalf.toInt().coerceIn(downMoveAllowance, upMoveAllowance)
                profilePhoto.top += correctedYMove
                profilePhoto.bottom += correctedYMove
                prevPointerY = e.y
            }
        }
    }

    /**
     * Left minus overhang is compared with the border because scaling pivots on the view centre by
     * default, leaving half the overhang on each side. Only one edge per axis can be out after a
     * move or zoom, so the else-if covers both cases.
     */
    private fun adjustProfilePhotoViewBounds() {
        viewBinding?.apply {
            // determine how much the photoBackground is scaled relatively to the profilePhotoCircleBorder
            // correct for the drawable's proportions to determine the move allowance for non-square images
            if (profilePhoto.drawable == null) return@apply
            // getExtraScaleFactor gives the same factor as aspectRatio, but reads it from the
            // drawable's current size. For an 800x1200 portrait it divides X by 1.5 and leaves Y
            // as is.
            val scaleRatioX = profilePhoto.scaleX / getExtraScaleFactor(profilePhoto.drawable.intrinsicHeight, profilePhoto.drawable.intrinsicWidth)
            val scaleRatioY = profilePhoto.scaleY / getExtraScaleFactor(profilePhoto.drawable.intrinsicWidth, profilePhoto.drawable.intrinsicHeight)
            val horizontalHalfPixelsMoveAllowance = ((scaleRatioX * profilePhoto.width - profilePhoto.width) / 2).toInt()
            val verticalHalfPixelsMoveAllowance = ((scaleRatioY * profilePhoto.height - profilePhoto.height) / 2).toInt()

            // check if the x dims exceed the border at any point
            if (profilePhoto.left - horizontalHalfPixelsMoveAllowance > profilePhotoCircleBorder.left) {
                // left exceeding
                profilePhoto.left = profilePhotoCircleBorder.left + horizontalHalfPixelsMoveAllowance
                // Both edges are set from the border, so the photo view also takes the border's
                // width. A border at 100..500 with 100 px overhang puts the photo at 200..600, and
                // its scaled left edge then lands on 100.
                profilePhoto.right = profilePhotoCircleBorder.right + horizontalHalfPixelsMoveAllowance
            } else if (profilePhoto.right + horizontalHalfPixelsMoveAllowance < profilePhotoCircleBorder.right) {
                // right exceeding
                profilePhoto.left = profilePhotoCircleBorder.left - horizontalHalfPixelsMoveAllowance
                profilePhoto.right = profilePhotoCircleBorder.right - horizontalHalfPixelsMoveAllowance
            }

            // check if the y dims exceed the border at any point
            if (profilePhoto.top - verticalHalfPixelsMoveAllowance > profilePhotoCircleBorder.top) {
                // top exceeding
                profilePhoto.top = profilePhotoCircleBorder.top + verticalHalfPixelsMoveAllowance
                profilePhoto.bottom = profilePhotoCircleBorder.bottom + verticalHalfPixelsMoveAllowance
            } else if (profilePhoto.bottom + verticalHalfPixelsMoveAllowance < profilePhotoCircleBorder.bottom) {
                // bottom exceeding
                profilePhoto.top = profilePhotoCircleBorder.top - verticalHalfPixelsMoveAllowance
                profilePhoto.bottom = profilePhotoCircleBorder.bottom - verticalHalfPixelsMoveAllowance
            }
        }
    }

    /**
     * Writes at JPEG quality 100 to one fixed file name, so each save replaces the last. It
     * returns a file URI string rather than a plain path.
     */
    private fun saveBitmap(bitmap: Bitmap): String {
        val destination = File(context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "edited_profile_photo.jpg")
        val out = FileOutputStream(destination)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        out.close()
        return Uri.fromFile(destination).toString()
    }

    /**
     * Reports the same six values applyProfileImageParams accepts each time the fragment stops,
     * whether or not a save happened.
     */
    override fun onStop() {
        super.onStop()

        viewBinding?.apply {
            profilePhoto?.let { image: ImageView ->
                // store photo params
                presenter?.userLeftScreen(ProfileImageParams(image.scaleX, image.scaleY, image.left, image.right, image.top, image.bottom))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    /**
     * Uses the public key constants so the launching fragment can read both values. Results are
     * set before finishFragment closes this screen.
     */
    override fun finishView(photoPath: String, encodedImage: String) {
        // returns the path back to the fragment that launched the editor
        val bundle = Bundle()
        bundle.putString(EDITED_PROFILE_PHOTO_KEY, photoPath)
        bundle.putString(ENCODED_PROFILE_PHOTO_KEY, encodedImage)
        setFragmentResults(bundle)
        finishFragment()
    }

    /**
     * Maps the border's rectangle back into bitmap pixels. For a 1200x800 bitmap at scale 1.5 with
     * a 400 px border aligned to the photo, scaleRatioX is 1.5 and scaleRatioY is 1, giving an
     * 800x800 crop. widthScaling is then 0.5 and xPos is (1200-800)/2 = 200, a centred square.
     * Moving the photo 50 px right makes differenceX -50, which becomes -100 bitmap pixels and
     * xPos 100, so the crop shifts toward the image's left.
     */
    private fun getCroppedImage(bitmap: Bitmap): Bitmap? { // this method heavily depends on the layout defined inside the viewBinding.root
        viewBinding?.apply {

            // need to determine how much the photoBackground is scaled relatively to the profilePhotoCircleBorder
            // use aspect ratio to correctly determine the move allowance for non-square images
            val scaleRatioX = profilePhoto.scaleX / if (bitmap.height > bitmap.width) bitmap.height.toFloat() / bitmap.width else 1f
            val scaleRatioY = profilePhoto.scaleY / if (bitmap.width > bitmap.height) bitmap.width.toFloat() / bitmap.height else 1f

            // scale the bitmap size (correct for the aspect ratio that is not taken into account if the bitmap is non-square)
            val scaledX = (bitmap.width / scaleRatioX).toInt()
            val scaledY = (bitmap.height / scaleRatioY).toInt()

            // determine the position of the visible portion of the bitmap, relative to the bitmap's top left corner
            val differenceX = (profilePhotoCircleBorder.left - profilePhoto.left)
            val differenceY = (profilePhotoCircleBorder.top - profilePhoto.top)

            val widthScaling = (profilePhotoCircleBorder.right - profilePhotoCircleBorder.left).toFloat() / scaledX
            val heightScaling = (profilePhotoCircleBorder.bottom - profilePhotoCircleBorder.top).toFloat() / scaledY

            val xPos = (bitmap.width - scaledX) / 2 + (differenceX / widthScaling).toInt()
            val yPos = (bitmap.height - scaledY) / 2 + (differenceY / heightScaling).toInt()

            return Bitmap.createBitmap(bitmap, xPos, yPos, scaledX, scaledY)
        }
        // Reached only when viewBinding is null.
        return null
    }

    override fun showLoading(show: Boolean) = if (show) showLoadingBar() else hideLoadingBar()

    /**
     * Returns the first side over the second when it is larger, else 1: (1200, 800) gives 1.5 and
     * (800, 1200) gives 1.
     */
    private fun getExtraScaleFactor(heightOrWidth1: Int, heightOrWidth2: Int): Float = if (heightOrWidth1 > heightOrWidth2) heightOrWidth1.toFloat() / heightOrWidth2 else 1f

    private fun getAspectRatio(widthOrHeight1: Float, widthOrHeight2: Float) = if (widthOrHeight1 > widthOrHeight2) {
        widthOrHeight1 / widthOrHeight2
    } else {
        widthOrHeight2 / widthOrHeight1
    }

    /**
     * The care receiver id falls back to -1 when there are no arguments, matching newInstance's
     * default.
     */
    override fun createPresenter(): AmbientPhotoEditorPresenter = AmbientPhotoEditorPresenterImpl(alarmApplication, careReceiverId = arguments?.getInt(CARE_RECEIVER_ID_KEY) ?: -1)
}
