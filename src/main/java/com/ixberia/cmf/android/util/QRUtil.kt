/*
 * Renders text as a QR code bitmap. The encoder returns a bit matrix; each set bit becomes a black
 * pixel and each clear bit a white one. The pixels are then copied row by row into an ARGB_8888
 * bitmap whose size comes from the matrix, which may differ from the requested width and height.
 */
package com.ixberia.cmf.android.util

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix

object QRUtil {
    @Throws(WriterException::class, NullPointerException::class)
    fun textToImage(text: String, width: Int, height: Int): Bitmap? {
        val bitMatrix: BitMatrix
        try {
            bitMatrix = MultiFormatWriter().encode(
                text,
                BarcodeFormat.QR_CODE,
                width,
                height, null
            )

        } catch (IllegalArgumentException: IllegalArgumentException) {
            // An IllegalArgumentException from the encoder, for example on empty text, gives null
            // instead of a bitmap; WriterException still propagates.
            return null
        }
        val bitMatrixWidth = bitMatrix.width
        val bitMatrixHeight = bitMatrix.height
        val pixels = IntArray(bitMatrixWidth * bitMatrixHeight)
        for (y in 0 until bitMatrixHeight) {
            // Row-major offset: with a width of 200, row 3 starts at index 600, matching the
            // stride passed to setPixels.
            val offset = y * bitMatrixWidth
            for (x in 0 until bitMatrixWidth) {
                pixels[offset + x] = if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        val bitmap = Bitmap.createBitmap(
            bitMatrixWidth,
            bitMatrixHeight, Bitmap.Config.ARGB_8888
        )
        bitmap.setPixels(pixels, 0, bitMatrixWidth, 0, 0, bitMatrixWidth, bitMatrixHeight)
        return bitmap
    }
}
