package com.lorvirio.alarmmobile.android.feature.video.savedclips

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore

import com.lorvirio.alarmmobile.android.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseSavedClip
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClip
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsHistoryItem
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.DownloadSavedClipResponse
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.FileUtils
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BaseStringUtils
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/**
 * Stateless helpers that write downloaded saved clips to app storage and copy them into the device
 * gallery.
 */
object DownloadSavedClipHelper {

    /**
     * Finds the [SavedClipsHistoryItem] with the given event id
     * @return SavedClipsHistoryItem
     */
    @JvmStatic
    fun getCurrentSelectedSavedClip(savedClips: List<BaseSavedClip>?, selectedEventId: Long): SavedClipsHistoryItem? =
        savedClips?.firstOrNull { it is SavedClipsHistoryItem && it.eventId == selectedEventId } as? SavedClipsHistoryItem

    /**
     * Writes the byte stream response of the [DownloadSavedClipResponse] to
     * internal storage
     * @return [StorageWriteCode]
     */
    @JvmStatic
    fun writeResponseBytesToDisk(
        response: DownloadSavedClipResponse,
        clip: SavedClip?,
        context: Context
    ): StorageWriteCode {
        // A null clip writes nothing and is reported as FILE_DOES_NOT_EXIST, the same code as a
        // clip the server says does not exist.
        clip?.let {
            if (!response.clipExists) {
                return StorageWriteCode.FILE_DOES_NOT_EXIST
            }
            try {
                // MODE_PRIVATE overwrites any earlier file of the same name. The name comes from
                // generateFileName, so saveClipToGallery finds this file only when given this
                // directory and the same clip.
                val fos = context.openFileOutput(generateFileName(clip), Context.MODE_PRIVATE)
                fos.use { it.write(response.rawBytes) }
                return StorageWriteCode.SUCCESS
            } catch (fnfe: FileNotFoundException) {
                BaseLogger.e("FileNotFoundException when loading clip")
                return StorageWriteCode.IO_FNF_EXCEPTION
            } catch (ioe: IOException) {
                BaseLogger.e("IOException when loading clip")
                return StorageWriteCode.IO_FNF_EXCEPTION
            } catch (npe: NullPointerException) {
                return StorageWriteCode.NPE
            }
        }

        return StorageWriteCode.FILE_DOES_NOT_EXIST
    }

    /**
     * Generates a file name based on
     * the camera name and the time stamp of the clip date
     * @return filename with extension
     */
    @JvmStatic
    fun generateFileName(savedClipItem: SavedClip): String =
        "%s_%d.mp4".format(BaseStringUtils.replacePathSeparator(savedClipItem.cameraName, '_'), savedClipItem.clipDateParsed.time)

    /**
     * Saves the clip corresponding to the [SavedClipsHistoryItem] in internal storage to the
     * external device gallery using media store for devices running android 10 (Q) and above.
     * @param context the context
     * @param savedClipHistoryItem the selected saved clip
     * @param internalStoragePath the internal storage directory holding the clip
     * @param needToUseMediaStore check if file storage will be done using media store
     * @param needToUseExternalStorage check if file storage will be done using Environment.getExternalStoragePublicDirectory
     */
    @JvmStatic
    fun saveClipToGallery(
        context: Context?,
        savedClipHistoryItem: SavedClip,
        internalStoragePath: String,
        needToUseMediaStore: Boolean,
        needToUseExternalStorage: Boolean
    ): Pair<Int, Uri?> {
        // Must match the name writeResponseBytesToDisk used. For example, camera "Porch" with time
        // 1500 gives "Porch_1500.mp4".
        val fileName = generateFileName(savedClipHistoryItem)
        val file = File(internalStoragePath, fileName)

        return saveClipToGallery(context, file, needToUseMediaStore, needToUseExternalStorage)
    }

    /**
     * Saves the clip corresponding to the [File] in internal storage to the
     * external device gallery using media store for devices running android 10 (Q) and above.
     * @param context the context
     * @param sourceFile the file to be saved to external memory
     * @param needToUseMediaStore check if file storage will be done using media store
     * @param needToUseExternalStorage check if file storage will be done using Environment.getExternalStoragePublicDirectory
     */
    @SuppressLint("NewApi")
    @JvmStatic
    fun saveClipToGallery(
        context: Context?,
        sourceFile: File,
        needToUseMediaStore: Boolean,
        needToUseExternalStorage: Boolean
    ): Pair<Int, Uri?> {
        // A missing source file returns GALLERY_FILE_DOES_NOT_EXIST before either storage path is
        // tried.
        if (!sourceFile.exists()) {
            return StorageWriteCode.GALLERY_FILE_DOES_NOT_EXIST.resultCode to null
        }
        return when {
            // MediaStore wins when both flags are set. A null context falls through to external
            // storage if that flag is set, otherwise to GALLERY_WRITE_FAILED.
            needToUseMediaStore && context != null -> saveClipWithMediaStore(context, sourceFile)
            needToUseExternalStorage -> saveClipWithExternalStorage(
                sourceFile,
                needToUseExternalStorage
            )
            else -> StorageWriteCode.GALLERY_WRITE_FAILED.resultCode to null
        }
    }

    private fun saveClipWithExternalStorage(file: File, needToUseExternalStorage: Boolean): Pair<Int, Uri?> =
        if (needToUseExternalStorage) {
            val dirDestination = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MOVIES
            )
            // mkdirs returns false when the directory already exists, so its result is not checked
            // here.
            dirDestination.mkdirs()

            val fileDestination = File(dirDestination, file.name)
            // The file Uri is returned whatever copyFile reports, so callers must check the code
            // before using it.
            FileUtils.copyFile(file, fileDestination) to Uri.fromFile(fileDestination)
        } else {
            3 to null
        }

    private fun saveClipWithMediaStore(context: Context, file: File): Pair<Int, Uri?> {
        try {
            val resolver = context.contentResolver

            // IS_PENDING keeps the new entry hidden from other apps until it is cleared once the
            // copy is done.
            val values = ContentValues().apply {
                put(MediaStore.Video.Media.DISPLAY_NAME, file.nameWithoutExtension)
                // The MIME type follows the extension, so "mp4" gives "video/mp4".
                put(MediaStore.Video.Media.MIME_TYPE, "video/${file.extension}")
                // RELATIVE_PATH and VOLUME_EXTERNAL_PRIMARY need Android 10. Callers must only set
                // needToUseMediaStore there, which is why NewApi is suppressed.
                put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES)
                put(MediaStore.Video.Media.IS_PENDING, true)
            }

            val collection =
                MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)

            // A null insert result skips the copy and returns GALLERY_WRITE_FAILED.
            resolver.insert(collection, values)?.let { uri ->
                resolver.openInputStream(Uri.fromFile(file))?.use { inputStream ->
                    resolver.openOutputStream(uri)?.use { outputStream ->
                        FileUtils.saveFileToStream(inputStream, outputStream)
                    }
                }

                values.put(MediaStore.Video.Media.IS_PENDING, false)
                // Success, code 0, is reported only when the update that clears IS_PENDING touches
                // a row.
                if (resolver.update(uri, values, null, null) > 0) {
                    return 0 to uri
                }
            }
        } catch (e: IOException) {
            BaseLogger.e(e, "Saving clip with media store throws IOException")
            e.printStackTrace()
        }
        return StorageWriteCode.GALLERY_WRITE_FAILED.resultCode to null
    }

    /**
     * Shows a snack bar with view button acknowledging successful download clip.
     * @param activity the activity showing the snack bar
     * @param uriString corresponding uri path to the saved clip
     */
    @JvmStatic
    fun showDownloadSuccessSnackBar(
        activity: BaseAlarmFragmentActivity,
        uriString: String
    ) {
        // An empty string means no saved clip Uri, so no snack bar is shown.
        if (uriString.isEmpty()) {
            BaseLogger.w("uriString is empty while displaying download success snack bar")
            return
        }
        val uriFile = Uri.parse(uriString)
        showDownloadSuccessSnackBar(activity, uriFile)
    }

    /**
     * Shows a snack bar with view button acknowledging successful download clip.
     * On Android 10 and above the clip is opened through its uri, below that through its file path.
     * @param activity the activity showing the snack bar
     * @param uri corresponding uri to the saved clip
     */
    @JvmStatic
    fun showDownloadSuccessSnackBar(
        activity: BaseAlarmFragmentActivity,
        uri: Uri?
    ) {
        // With a null uri nothing is broadcast or shown. The media scan broadcast lets the gallery
        // pick up the new file.
        uri?.let { mediaUri ->
            activity.sendBroadcast(FileUtils.getMediaScanIntent(mediaUri))
            // On Android 10 and above the uri is the MediaStore content uri and is opened
            // directly.
            if (BaseVersionUtils.isVersionAtLeast10()) {
                activity.showSnackbar(
                    R.string.saved_video_clip_download_complete,
                    R.string.view
                ) {
                    activity.startActivity(FileUtils.getViewFileIntent(mediaUri))
                }
            } else {
                // Below Android 10 the uri comes from Uri.fromFile, so its path is the file path.
                // A null path shows no snack bar.
                mediaUri.path?.let { filePath ->
                    activity.showSnackbar(
                        R.string.saved_video_clip_download_complete,
                        R.string.view
                    ) {
                        val viewIntent =
                            FileUtils.getViewFileIntent(
                                activity,
                                File(filePath)
                            )
                        activity.startActivity(viewIntent)
                    }
                }
            }
        }
    }
}
