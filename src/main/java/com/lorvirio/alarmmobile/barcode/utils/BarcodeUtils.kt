/*
 * Renders text as a QR code bitmap with ZXing, copying each cell of the encoded matrix into a
 * black or white pixel.
 */
package com.lorvirio.alarmmobile.barcode.utils

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter

object BarcodeUtils {
    @Throws(WriterException::class)
    fun getQRCodeBitmapFromUrl(url: String, width: Int, height: Int, margin: Int): Bitmap {
        // The margin hint sets the quiet-zone width the encoder leaves around the code.
        val hints = mapOf(EncodeHintType.MARGIN to margin)

        val bitMatrix = QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, height, hints)

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)

        // Pixels are set one at a time over width by height, so a 300 by 300 image takes 90000
        // setPixel calls.
        for (x in 0 until width) {
            for (y in 0 until height) {
                bitmap.setPixel(x, y, if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE)
            }
        }
        return bitmap
    }
}
