/*
 * Binds a photo setting row that pages through document images with a position indicator, or else
 * shows a loading, empty or privacy state. updateContents picks the first matching state, in this
 * order: privacy text, images still to download, images present, no images. Adapter callbacks
 * route image taps and deletions through this holder to the presenter, tagged with photoSettingId.
 * The image list, adapter and page callback are kept between binds so that deletions and rebinds
 * act on them.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.lorvirio.alarmmobile.android.databinding.PhotoSettingLayoutBinding
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.PhotoSettingPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoUriFile
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.PhotoSettingAdapter
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.PhotoSettingImageDeletedCallback
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.PhotoSettingItemCallback
import com.lorvirio.alarmmobile.android.feature.devicesettings.presenter.SettingsFrameworkPresenter
import com.lorvirio.alarmmobile.android.moni.R

class PhotoSettingViewHolder(
    presenter: SettingsFrameworkPresenter,
    val binding: PhotoSettingLayoutBinding
) : BaseItemViewHolder<PhotoSettingPresentable>(presenter, binding.root), PhotoSettingItemCallback,
    PhotoSettingImageDeletedCallback {
    /**
     * It can be read from outside but is set only in updateContents, so it names the setting last
     * bound here.
     */
    var photoSettingId: String = ""
        private set
    /**
     * This flag is taken from click permission at bind time and sent with each image tap.
     */
    private var isEditMode: Boolean = false
    private var documentImages: ArrayList<DocumentPhotoUriFile> = arrayListOf()
    private var photoSettingAdapter: PhotoSettingAdapter? = null
    /**
     * It is kept so the next bind can unregister it; otherwise each rebind would leave another
     * indicator updater registered on the pager.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    override fun updateContents(setting: PhotoSettingPresentable) {
        val hasPhotos = setting.model.documentImages.isNotEmpty()
        photoSettingId = setting.uniqueMobileSettingId
        isEditMode = setting.hasPermissionToClick()
        // The listener is cleared first, and only the no-images branch installs it again.
        binding.root.setOnClickListener(null)

        // Privacy text comes before downloads and existing images: the read-only empty layout
        // shows with the permission message.
        if (setting.shouldShowPrivacyText) {
            updateViewpagerVisibility(showViewPager = false)
            showEmptyViews(isEditMode = false)
            binding.photoSettingNoImagesText.text =
                binding.root.context.getString(R.string.no_images_permission)
            binding.photoSettingEmptyTextView.setVisibility(View.GONE)
        } else if (setting.model.toDownload.isNotEmpty()) {
            // Loading hides every layout and shows the spinner. Each other branch clears the
            // spinner through updateViewpagerVisibility.
            setLoading(true)
            mPresenter.getDocumentImages(setting.model.toDownload)
        } else if (hasPhotos) {
            documentImages = setting.model.documentImages
            updateViewpagerVisibility(showViewPager = true)
            hideEmptyViews()
            photoSettingAdapter = PhotoSettingAdapter(
                callback = this,
                hasPermissionToClick = setting.hasPermissionToClick()
            )
            binding.photoSettingViewpager.adapter = photoSettingAdapter
            // The indicator starts with 1 and the image count. onPageSelected adds one to the
            // zero-based position, so page 2 of three images passes 3 and 3.
            binding.photoSettingIndicator.text =
                binding.root.context.resources.getString(R.string.car_image_number_of_total, 1,
                    setting.model.documentImages.size)

            pageChangeCallback?.let { binding.photoSettingViewpager.unregisterOnPageChangeCallback(it) }
            val callback = object :
                    ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        binding.photoSettingIndicator.text =
                            binding.root.context.resources.getString(
                                R.string.car_image_number_of_total, position + 1,
                                setting.model.documentImages.size)
                    }
                }
            pageChangeCallback = callback
            binding.photoSettingViewpager.registerOnPageChangeCallback(callback)

            binding.titleLayout.setOnClickListener {
                mPresenter.onPhotoSettingTitleClicked(photoSettingId)
            }

            photoSettingAdapter?.submitList(setting.model.documentImages)
            updateTitleVisibility(isEditMode)
        } else {
            updateViewpagerVisibility(showViewPager = false)
            updateTitleVisibility(showTitle = false)

            // With click permission, the edit-mode empty layout shows and a tap on the row asks
            // the presenter to add images. Otherwise the read-only empty layout shows and the row
            // gets no listener.
            val showEditMode = setting.hasPermissionToClick()
            showEmptyViews(showEditMode)

            if (showEditMode) {
                binding.root.setOnClickListener {
                    mPresenter.onAddImagesClicked(photoSettingId)
                }
            }
        }
    }

    override fun onItemClicked(position: Int) {
        mPresenter.onImageClicked(position, isEditMode, photoSettingId, this)
    }

    override fun deleteImage(imageToDelete: DocumentPhotoUriFile) {
        // The image is removed from the local list, the remaining image ids are joined with
        // semicolons, and the adapter is refreshed. The kept ids and the removed image then go to
        // the presenter.
        documentImages.remove(imageToDelete)
        val docIdsToKeep = documentImages.map { it.documentImageId }
        val commaSeparated: String = docIdsToKeep.joinToString(separator = ";")
        photoSettingAdapter?.submitList(documentImages)

        mPresenter.onImageDeleted(commaSeparated, photoSettingId, imageToDelete)
    }

    override fun deleteAllImages() {
        // The list is replaced with a new empty one rather than cleared in place, then the adapter
        // and the presenter are updated.
        documentImages = arrayListOf()
        photoSettingAdapter?.submitList(documentImages)
        mPresenter.onAllImagesDeleted(photoSettingId)
    }

    private fun updateViewpagerVisibility(showViewPager: Boolean) {
        setLoading(false)
        binding.viewpagerLayout.visibility = if (showViewPager) View.VISIBLE else View.GONE
    }

    private fun updateTitleVisibility(showTitle: Boolean) {
        binding.titleLayout.visibility = if (showTitle) View.VISIBLE else View.GONE
    }

    private fun showEmptyViews(isEditMode: Boolean) {
        with(binding) {
            noImagesLayoutEditMode.visibility = if (isEditMode) View.VISIBLE else View.GONE
            noImagesLayout.visibility = if (isEditMode) View.GONE else View.VISIBLE
        }
    }

    private fun hideEmptyViews() {
        with(binding) {
            noImagesLayout.visibility = View.GONE
            noImagesLayoutEditMode.visibility = View.GONE
        }
    }

    /**
     * Turning loading off hides only the spinner; callers set the other layouts themselves.
     */
    private fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            with(binding) {
                titleLayout.visibility = View.GONE
                viewpagerLayout.visibility = View.GONE
                noImagesLayout.visibility = View.GONE
                noImagesLayoutEditMode.visibility = View.GONE
                photoSettingProgressBar.visibility = View.VISIBLE
            }
        } else {
            binding.photoSettingProgressBar.visibility = View.GONE
        }
    }

    override fun update(setting: PhotoSettingPresentable) {
        updateContents(setting)
    }

}
