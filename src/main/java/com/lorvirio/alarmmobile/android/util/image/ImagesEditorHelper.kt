/*
 * Creates a content URI for a camera capture file and converts images between content URIs,
 * compressed JPEG bytes, Base64 text and bitmaps. getEncodedImage first decodes the URI to a
 * bitmap and compresses it to JPEG at the given quality. If the result is larger than the byte
 * limit, it scales the bitmap down once and compresses again before Base64 encoding.
 * getDecodedImage reverses only the Base64 and JPEG steps.
 */
package com.lorvirio.alarmmobile.android.util.image

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64

import androidx.core.content.FileProvider

import com.lorvirio.alarmmobile.android.util.FileUtils
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils

import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Helper class to provide the special functionalities when editing image.
 */
object ImagesEditorHelper {

    /**
     * Returns the local storage path for the camera captured image.
     */
    fun getStoragePathForCameraCapturedPhoto(context: Context): Uri {
        // Create an image file name
        val imageFile = File.createTempFile(
            "care_receiver_profile_picture", // prefix
            ".jpg", // suffix
            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) // file path
        )

        // getUriForFile throws IllegalArgumentException unless this authority matches a
        // FileProvider declared for the app whose paths cover the external pictures directory.
        val authority = FileUtils.getAuthority(context)
        return FileProvider.getUriForFile(context, authority, imageFile)
    }

    /**
     * Get encoded Base64 string from imageUri
     */
    fun getEncodedImage(contentResolver: ContentResolver, imageUri: Uri, maxByte: Int, quality: Int): String {
        val compressedImageByteArray = getCompressedImage(contentResolver, imageUri, maxByte, quality)
        return Base64.encodeToString(compressedImageByteArray, Base64.DEFAULT)
    }

    /**
     * Get bitmap from encoded Base64 string
     */
    fun getDecodedImage(encodedImage: String): Bitmap {
        val decodedBytesArray: ByteArray = Base64.decode(encodedImage, Base64.DEFAULT)
        // If the bytes are not a decodable image, decodeByteArray yields null, and the non-null
        // return type then fails with an exception.
        return BitmapFactory.decodeByteArray(decodedBytesArray, 0, decodedBytesArray.size)
    }

    private fun getCompressedImage(contentResolver: ContentResolver, imageUri: Uri, maxBytes: Int, quality: Int): ByteArray {
        val originalBitmap: Bitmap = getBitmapFromUri(contentResolver, imageUri)
        val compressedBitmapByteArray: ByteArray = getCompressedBitmapByteArray(originalBitmap, quality)
        // Only one scaled retry is made: the second compression is returned even if it still
        // exceeds maxBytes.
        return if (compressedBitmapByteArray.size > maxBytes) {
            val scaledDownBitmap = getScaledDownBitmap(originalBitmap, compressedBitmapByteArray.size, maxBytes)
            getCompressedBitmapByteArray(scaledDownBitmap, quality)
        } else {
            compressedBitmapByteArray
        }
    }

    fun getBitmapFromUri(contentResolver: ContentResolver, imageUri: Uri): Bitmap {
        // ImageDecoder is used from Pie onward; older versions fall back to the MediaStore
        // getBitmap call.
        return if (BaseVersionUtils.isVersionAtLeastPie()) {
            val source = ImageDecoder.createSource(contentResolver, imageUri)
            ImageDecoder.decodeBitmap(source)
        } else {
            MediaStore.Images.Media.getBitmap(contentResolver, imageUri)
        }
    }

    private fun getScaledDownBitmap(originalBitmap: Bitmap, originalBitmapSize: Int, maxBytes: Int): Bitmap {
        // Scale down the image by the percentage size for the maxBytes.
        val originalToTargetPercentage = (originalBitmapSize.toFloat()) / maxBytes
        // Width and height are each divided by the byte ratio, so the pixel count falls by the
        // square of it; for example, 800 KB against a 200 KB limit gives a ratio of 4 and turns
        // 4000x3000 into 1000x750.
        val targetWidth: Int = (originalBitmap.width / originalToTargetPercentage).toInt()
        val targetHeight: Int = (originalBitmap.height / originalToTargetPercentage).toInt()
        // With filter set to false, the scaled bitmap uses nearest-neighbour sampling, which is
        // faster than filtered scaling but can look blockier.
        return Bitmap.createScaledBitmap(originalBitmap, targetWidth, targetHeight, false /*filter*/)
    }

    private fun getCompressedBitmapByteArray(bitmap: Bitmap, quality: Int): ByteArray {
        val byteOutputStream = ByteArrayOutputStream()
        // The same quality, on JPEG's 0 to 100 scale, is used for both the first and the scaled
        // compression.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteOutputStream)
        return byteOutputStream.toByteArray()
    }
}
