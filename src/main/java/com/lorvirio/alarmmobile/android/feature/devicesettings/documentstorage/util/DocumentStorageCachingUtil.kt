/*
 * Keeps document-storage images in a folder under the app's cache directory. The trailing "-<id>"
 * part of each file name identifies the image. Downloaded images arrive as Base64 text, and
 * cacheDownloadedImages decodes them to disk. getCachedImages later matches ids against those
 * names to yield file URIs, and getCachedImagesWithBytes turns those URIs back into re-encoded
 * photo objects with size figures. downloadImage copies a cached file into the shared Pictures
 * collection, deleteCachedImage removes it, and every method reaches the folder through
 * getInternalCacheDocStorageImagesFolder, which creates it on demand.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoFile
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoUriFile
import com.lorvirio.alarmmobile.android.util.image.ImagesEditorHelper
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

class DocumentStorageCachingUtil(val context: Context) {

    /**
     * Each requested id is checked against every cached file, so the result follows the id order,
     * and a file matched by two equal ids appears twice.
     */
    fun getCachedImages(documentImageIds: List<Long>): ArrayList<DocumentPhotoUriFile> {
        val returnedFiles = ArrayList<DocumentPhotoUriFile>()
        val existingCachedImages = this.getInternalCacheDocStorageImagesFolder().listFiles()

        // listFiles gives null when the path is not a readable directory, and that case returns
        // the same empty list as an empty folder.
        if (existingCachedImages.isNullOrEmpty()) {
            return returnedFiles
        }

        documentImageIds.forEach { documentImageId ->
            existingCachedImages.forEach { imageFile ->
                val docImageIdFromFile = imageFile.nameWithoutExtension.substringAfterLast("-", "").toLong()
                if (documentImageId == docImageIdFromFile) {
                    returnedFiles.add(DocumentPhotoUriFile(docImageIdFromFile, Uri.fromFile(imageFile)))
                }
            }
        }
        return returnedFiles
    }

    fun getCachedImagesWithBytes(documentImages: List<DocumentPhotoUriFile>): ArrayList<DocumentPhotoFile> {
        val returnedFiles = ArrayList<DocumentPhotoFile>()
        for (file in documentImages) {
            // The URI's path is read as a local file path, which holds for the file URIs built by
            // getCachedImages.
            val imageFile = File(file.fileUri.path!!)
            val photoFile = DocumentPhotoFile().apply {
                this.originalFileName = imageFile.nameWithoutExtension
                this.fileExtension = imageFile.extension
                this.documentImageId = file.documentImageId
                this.originalFileSizeMb = convertBytesSizeToMb(imageFile.length())
                this.photoFileBytes = ImagesEditorHelper.getEncodedImage(
                        context.contentResolver, file.fileUri, 2097152, 80)
                // Base64 uses four characters for every three bytes, so length times 0.75
                // estimates the encoded image size: 4,000,000 characters give 3,000,000 bytes,
                // which reports 2 MB.
                this.compressedFileSizeMb = convertBytesSizeToMb((this.photoFileBytes.length * .75f).toLong())
            }
            returnedFiles.add(photoFile)
        }
        return returnedFiles
    }

    fun cacheDownloadedImages(images: List<DocumentPhotoFile>) {
        val docStorageCacheFolder = this.getInternalCacheDocStorageImagesFolder()
        images.forEach { photoFile ->
            cacheImage(docStorageCacheFolder, photoFile)
        }
    }

    /**
     * Returns the first file whose name ends in "-<id>", and names with nothing after a hyphen are
     * skipped rather than parsed.
     */
    private fun getFileForId(id: Long): File? {
        val existingCachedImages = this.getInternalCacheDocStorageImagesFolder().listFiles()

        existingCachedImages?.forEach { imageFile ->
            val docImageIdFromFile = imageFile.nameWithoutExtension.substringAfterLast("-", "")
            if (docImageIdFromFile.isNotEmpty() && id == docImageIdFromFile.toLong()) {
                return imageFile
            }
        }
        return null
    }

    /**
     * Unlike getFileForId, this keeps scanning and deletes every file ending in the id, and it
     * ignores the result of delete.
     */
    fun deleteCachedImage(id: Long) {
        val existingCachedImages = this.getInternalCacheDocStorageImagesFolder().listFiles()
        existingCachedImages?.forEach { imageFile ->
            val docImageIdFromFile = imageFile.nameWithoutExtension.substringAfterLast("-", "")
            if (docImageIdFromFile.isNotEmpty() && id == docImageIdFromFile.toLong()) {
                imageFile.delete()
            }
        }
    }

    /**
     * Returns true when no cached file exists for the id. It returns false only when writing to
     * the gallery throws IOException.
     */
    fun downloadImage(id: Long): Boolean {
        var downloaded = true
        val imageFile = this.getFileForId(id)
        if (imageFile != null) {
            val imageBitmap = ImagesEditorHelper.getBitmapFromUri(context.contentResolver, Uri.fromFile(imageFile))
            try {
                putImageToGallery(imageBitmap, imageFile)
            } catch (e: IOException) {
                BaseLogger.e(e, e.message)
                downloaded = false
            }
        }
        return downloaded
    }

    /**
     * The bitmap is always re-encoded as JPEG at quality 100, whatever the cached file's extension
     * was.
     */
    private fun putImageToGallery(bitmap: Bitmap, imageFile: File) {
        var fos: OutputStream? = null
        if (BaseVersionUtils.isVersionAtLeast10()) {
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, imageFile.nameWithoutExtension)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }

            val imageUri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            // If MediaStore refuses the insert, fos stays null, nothing is written and the caller
            // still sees success.
            fos = if (imageUri == null) null else context.contentResolver.openOutputStream(imageUri)

        } else {
            val imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()
            val image = File(imagePath, imageFile.name)
            fos = FileOutputStream(image)
        }

        // use closes the stream even when compress throws.
        fos?.use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
    }

    private fun getInternalCacheDocStorageImagesFolder(): File {
        // The folder path is "/doc-storage-images/" resolved under cacheDir, and a failed mkdirs
        // is not reported here.
        val cacheFolder = File(context.cacheDir, FOLDER_ROOT + IMAGES_FOLDER)
        if (!cacheFolder.exists()) {
            cacheFolder.mkdirs()
        }
        return cacheFolder
    }

    // Cached file names end in "-<documentImageId>", which the lookups above rely on
    private fun cacheImage(cacheFolder: File, photoFile: DocumentPhotoFile) {
        // For example originalFileName "scan", id 42 and extension "jpg" give "scan-42.jpg".
        val cacheFile = File(cacheFolder, photoFile.originalFileName + "-" + photoFile.documentImageId + "." + photoFile.fileExtension)
        val fos: FileOutputStream
        try {
            // A name containing separators or ".." can resolve outside cacheFolder, and such an
            // image is skipped without logging.
            if (!isDirectChildOf(cacheFolder, cacheFile)) {
                return
            }
            fos = FileOutputStream(cacheFile)
            val bytesArray = Base64.decode(photoFile.photoFileBytes, Base64.DEFAULT)
            fos.use { it.write(bytesArray) }

        } catch (e: FileNotFoundException) {
            BaseLogger.e(e, e.message)

        } catch (e: IOException) {
            BaseLogger.e(e, e.message)
        }
    }

    /**
     * canonicalFile resolves ".." segments and symbolic links, so the real parent directory is
     * compared with the real folder.
     */
    private fun isDirectChildOf(folder: File, file: File): Boolean {
        val parent = file.canonicalFile.parentFile ?: return false
        return parent == folder.canonicalFile
    }

    /**
     * Integer division truncates, so 1,572,864 bytes give 1536 KB, which reports 1 MB, and
     * anything under 1,048,576 bytes reports 0.
     */
    private fun convertBytesSizeToMb(bytes: Long): Int {
        return (bytes / KILOBYTE / KILOBYTE).toInt()
    }

    companion object {
        private const val FOLDER_ROOT = "/"
        private const val IMAGES_FOLDER = "doc-storage-images" + FOLDER_ROOT
        private const val KILOBYTE = 1024
    }
}
