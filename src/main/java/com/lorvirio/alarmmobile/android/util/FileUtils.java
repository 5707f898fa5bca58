package com.lorvirio.alarmmobile.android.util;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.system.ErrnoException;
import android.system.OsConstants;

import androidx.core.content.FileProvider;

import com.lorvirio.alarmmobile.android.feature.video.savedclips.DownloadSavedClipHelper;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClip;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import kotlin.io.FilesKt;

/**
 * Operations on files and directories.
 */
public class FileUtils {

    /**
     * Loads the authority string used by FileProvider to facilitate the creation
     * of shared files by referencing it from one definitive place.
     *
     * @param context The context to reference for FileProvider info
     * @return The appropriate authority string for referenced FileProvider uri's
     */
    public static String getAuthority(Context context) { return context.getPackageName() + ".FILE_PROVIDER"; }


    /**
     * Copy one file to another location.
     *
     * @param sourceFile
     * @param destFile
     * @return Result code ( 0 = success, 1 = incomplete copy or no space on the disk, 2 = any other error )
     */
    public static int copyFile(File sourceFile, File destFile) {
        // The destination is opened inside the inner try, so if opening it fails the source
        // channel is still closed by the finally below.
        try {
            FileChannel source = new FileInputStream(sourceFile).getChannel();
            FileChannel dest = null;
            try {
                dest = new FileOutputStream(destFile).getChannel();
                // transferTo may copy fewer bytes than requested; only a full-length transfer
                // counts as success. An empty source gives 0 == 0 and returns 0.
                if (source.transferTo(0, source.size(), dest) == source.size()) {
                    return 0;
                } else {
                    // Not entire file copied.  Delete the partial copy on the target.
                    destFile.delete();
                    return 1;
                }
            } finally {
                // The finally runs before either return value reaches the caller, so both channels
                // are closed on success and on a short copy.
                if (source != null) {
                    source.close();
                }
                if (dest != null) {
                    dest.close();
                }
            }
        } catch (Exception e) {
            // The disk-full case is detected only when the thrown exception wraps an
            // ErrnoException carrying ENOSPC. Any other failure, including a missing source,
            // returns 2 and leaves the destination as it is.
            if (e.getCause() instanceof ErrnoException &&
                    ((ErrnoException) e.getCause()).errno == OsConstants.ENOSPC) {
                // There's no space on the disk.  Tidy up and return a negative result.
                destFile.delete();
                return 1;
            } else {
                return 2;
            }
        }
    }


    /**
     * Save a bitmap to a file.  Check to make sure there's sufficient space on the disk first.
     *
     * @param filePath
     * @param bitmap
     * @return Result code ( 0 = success, 1 = error, there's no space on the disk, 2 = any other error )
     */
    public static int saveBitmap(File filePath, Bitmap bitmap) {

        try {
            // The result is ignored; an existing file is not an error and is overwritten by the
            // stream below.
            filePath.createNewFile();
        } catch (Exception e) {
            return 2;
        }

        try {

            // Bytes. Free space must be at least the larger of this floor and the bitmap's byte
            // count.
            long memoryBuffer = 1000000;
            // This is the uncompressed pixel size, e.g. 1920 x 1080 at 4 bytes per pixel =
            // 8,294,400 bytes, so the check asks for more space than the JPEG will use.
            long imageSize = bitmap.getByteCount();

            if (filePath.getUsableSpace() < memoryBuffer
                    || filePath.getUsableSpace() < imageSize) {
                return 1; // No space
            }

            OutputStream fOut = new FileOutputStream(filePath);

            try {
                // Write image to the file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            } finally {
                fOut.close();
            }

        } catch (Exception e) {

            if (e.getCause() instanceof ErrnoException &&
                    ((ErrnoException) e.getCause()).errno == OsConstants.ENOSPC) {
                // There's no space on the disk.
                return 1;
            }

            // Some other error.
            return 2;
        }

        return 0;
    }

    /**
     * Create an Intent to share a file.
     *
     * @param context Context used to retrieve the correct content-resolver and authority for URI creation
     * @param file    File to share
     * @return An intent to share the file with other apps
     */
    public static Intent getShareFileIntent(Context context, File file) {


        // FileProvider throws IllegalArgumentException if the file lies outside the paths
        // configured for this authority.
        Uri fileUri = FileProvider.getUriForFile(context, getAuthority(context), file);

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        shareIntent.setType(context.getContentResolver().getType(fileUri));
        // Without this flag the receiving app cannot open the content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        return shareIntent;
    }

    /**
     * Create an Intent to share a list of files with other apps.
     *
     * @param context
     * @param files
     * @return An intent to share the files with other apps
     */
    public static Intent getShareMultipleFileIntent(Context context, ArrayList<File> files) {

        ArrayList<Uri> fileUris = new ArrayList<>();

        // Every file must be reachable through the same FileProvider authority.
        for (File file : files) {

            Uri fileUri = FileProvider.getUriForFile(context, getAuthority(context), file);
            fileUris.add(fileUri);
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUris);
        // The MIME type is taken from the first file only, so the list must hold at least one file
        // and mixed types are shared under the first one's type.
        shareIntent.setType(context.getContentResolver().getType(fileUris.get(0)));
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        return shareIntent;
    }

    /**
     * Create an Intent to use the MediaScanner.
     *
     * @param file File to be scanned
     * @return An intent that can be used to start the MediaService to scan the specified file
     */

    public static Intent getMediaScanIntent(File file) {
        return getMediaScanIntent(Uri.fromFile(file));
    }

    public static Intent getMediaScanIntent(Uri uri) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(uri);
        return mediaScanIntent;
    }

    /**
     * Create an Intent to open a file, typically triggered via a notification
     *
     * @param context
     * @param file
     * @return An intent that can be used to start other activities to view the file content
     */
    public static Intent getViewFileIntent(Context context, File file) {
        return getViewFileIntent(FileProvider.getUriForFile(context, getAuthority(context), file));
    }

    /**
     * Create an Intent to open a file, typically triggered via a notification
     *
     * @param fileUri
     * @return An intent that can be used to start other activities to view the file content
     */
    public static Intent getViewFileIntent(Uri fileUri) {

        Intent intent = new Intent(Intent.ACTION_VIEW, fileUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * Create a file that can be saved to the user's Gallery directory / image folder.
     *
     * @param imageSensorId
     * @param imageIndex
     */
    public static File getFileForImageSensorSave(long imageSensorId, int imageIndex) {
        final File galleryDirectory = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        // The mkdirs result is ignored; the returned File is built even if the directory could not
        // be created.
        galleryDirectory.mkdirs();
        return new File(galleryDirectory, buildImageSensorExternalFilename(imageSensorId, imageIndex));
    }

    /**
     * Create a file that can be used for sharing. Differs from getFileForImageSensorSave because
     * the file is placed in the image sensor cache folder.
     *
     * @param imageSensorId
     * @param imageIndex
     */
    public static File getFileForImageSensorShare(Context context, long imageSensorId, int imageIndex) {
        // Uses the same filename as the gallery save, but inside the ImageSensorCache directory.
        return getImageSensorCacheFile(context, buildImageSensorExternalFilename(imageSensorId, imageIndex));
    }

    /**
     * Get a file for seasonal overlay image
     *
     * @param context
     */
    public static File getFileForSeasonalOverlay(Context context) {
        // Fixed name, so each call refers to the same file and a new overlay replaces the previous
        // one.
        return getCacheFile(context, "SeasonalOverlayCache", "seasonalOverlayFrame");
    }

    /**
     * Get the file that will store full-resolution ImageSensor images while they're being shared.
     *
     * @param context
     * @param filename
     */
    private static File getImageSensorCacheFile(Context context, String filename) {
        return getCacheFile(context, "ImageSensorCache", filename);
    }

    /**
     * Gets the directory for storing cache files. Creates such directory if it doesn't exist.
     *
     * @param context
     * @param targetCacheDirectory
     */
    public static File getCacheDir(Context context, String targetCacheDirectory) {

        // Set up an object for our target cache directory.
        File targetCache = null;

        // External cache is preferred whenever external storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            // Use external storage on shared device if available.

            BaseLogger.i("Image Sharing will use external storage");

            targetCache = new File(context.getExternalCacheDir(), targetCacheDirectory);

        } else {

            // If no external storage is available, we'll have to use our application cache directory.

            BaseLogger.i("Image Sharing will use application cache directory");

            // In this branch targetCacheDirectory is not used; files go directly into the app
            // cache directory, so all callers share one folder.
            File appCacheDir = context.getCacheDir();
            targetCache = appCacheDir;

        }

        if (targetCache != null) {
            if (!targetCache.exists()) {
                BaseLogger.i("Creating cache directory " + targetCache.getAbsolutePath());
                targetCache.mkdirs();
            }
            return targetCache;
        } else {
            return null;
        }

    }

    /**
     * Constructs a file object for an asset being shared inside the given cache directory.
     *
     * @param context
     * @param cacheDir
     * @param filename
     */
    private static File getCacheFile(Context context, String cacheDir, String filename) {

        // First we'll see what cache directory we should use.
        File directory = getCacheDir(context, cacheDir);
        if (directory != null) {
            return new File(directory, filename);
        } else {
            BaseLogger.e("Failed getting cache directories from the system.");
            return null;
        }
    }

    /**
     * The id and index are joined with an underscore, e.g. id 12 and index 3 give
     * "imagesensor_12_3.jpeg".
     */
    private static String buildImageSensorExternalFilename(long imageSensorId, int imageIndex) {
        return "imagesensor_" + imageSensorId + "_" + imageIndex + ".jpeg";
    }

    /**
     * write the contents from the input stream to the output stream
     *
     * @param inputStream
     * @param outputStream
     */
    public static void saveFileToStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        // Neither stream is closed here; the caller owns both.
        try {
            byte[] bytes = new byte[4096];
            int bytesRead;
            // The loop also stops when read returns 0, not only at end of stream (-1).
            while ((bytesRead = inputStream.read(bytes)) > 0) {
                outputStream.write(bytes, 0, bytesRead);
            }
        } catch (IOException ioe) {
            // Errors are logged and passed on, so the caller does not take a partial write for a whole copy.
            BaseLogger.e(ioe, "Exception while trying to write to output stream.");
            throw ioe;
        }
    }

    /**
     * Looks up an existing video in the MediaStore by display name. Returns its content URI, or
     * null when there is no match or the query returns no cursor.
     */
    private static Uri getGalleryDestinationUri(Context context, String filename) {
        final String[] PROJECTION =
                new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.MIME_TYPE};
        final String SELECTION = MediaStore.Video.Media.DISPLAY_NAME + " = ?";
        final String[] SELECTION_ARGS = {filename};

        //Check for existing file
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                PROJECTION,
                SELECTION,
                SELECTION_ARGS,
                null
        );

        // The cursor is closed on both the found and not-found paths before returning.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // If file already exists, get the URI
                long existingId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                Uri existingUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, existingId);
                cursor.close();
                return existingUri;
            } else {
                cursor.close();
            }
        }

        return null;
    }

    private static Uri getGalleryDestinationWithExternalStorage(SavedClip clip) {
        final File outputFile = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                DownloadSavedClipHelper.generateFileName(clip));

        return Uri.fromFile(outputFile);
    }

    public static Uri getGalleryDestination(Context context, SavedClip clip) {
        return BaseVersionUtils.isVersionAtLeast10() ?
                getGalleryDestinationUri(context, DownloadSavedClipHelper.generateFileName(clip)) :
                getGalleryDestinationWithExternalStorage(clip);
    }

    public static boolean isPdfExtension(String extension) {
        // Case-sensitive and without a leading dot, so "PDF" and ".pdf" both give false.
        return "pdf".equals(extension);
    }

    public static String getFileExtension(File file) {
        // A null file is treated as having no extension. Otherwise the extension is the text after
        // the last dot in the name, or "" if there is none.
        if (file == null) return "";
        return FilesKt.getExtension(file);
    }
}
