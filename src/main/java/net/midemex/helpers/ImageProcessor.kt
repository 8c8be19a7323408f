/*
 * Decodes an image from a file path or a content Uri on the IO dispatcher, shrinks it, and hands
 * the result to a callback on the main thread. processImage chooses the source. For the path case
 * it uses calculateInSampleSize to pick a power-of-two downscale. Each decoded bitmap then goes
 * through compressBitmap, which round-trips it through JPEG at the given quality. Errors become a
 * message string instead of being thrown.
 */
package net.midemex.helpers

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ImageProcessor {

    suspend fun processImage(
        pathImg: String? = null,
        uriImg: Uri? = null,
        contentResolver: ContentResolver? = null,
        quality: Int = 50,
        onFinish: (Bitmap?, String) -> Unit
    ) {
        // Both are written inside the IO block and read when the callback runs. After a successful
        // decode msg stays empty, so the callback gets a bitmap with an empty string, or null with
        // a message.
        var bitmapFinal: Bitmap? = null
        var msg = ""

        withContext(Dispatchers.IO) {
            try {
                val options = BitmapFactory.Options().apply {
                    inJustDecodeBounds = true
                    inPreferredConfig = Bitmap.Config.RGB_565
                    inDither = true
                }

                when {
                    // A non-empty path wins over a Uri when both are given.
                    !pathImg.isNullOrEmpty() -> {
                        // Processa via caminho do arquivo
                        BitmapFactory.decodeFile(pathImg, options)
                        // The first decodeFile only filled outWidth and outHeight because
                        // inJustDecodeBounds was true. The sample size is computed from those
                        // bounds against a 200x200 target.
                        options.inSampleSize = calculateInSampleSize(options, 200, 200)
                        options.inJustDecodeBounds = false
                        val bitmap = BitmapFactory.decodeFile(pathImg, options)
                        // If the full decode returns null, the !! throws and the Exception handler
                        // reports it through msg.
                        bitmapFinal = compressBitmap(bitmap!!, quality)
                    }
                    uriImg != null && contentResolver != null -> {
                        // Processa via Uri
                        val inputStream = contentResolver.openInputStream(uriImg)
                        inputStream?.use { stream ->
                            options.inJustDecodeBounds = false
                            // This branch never sets inSampleSize, so the stream is decoded with
                            // the default sampling.
                            val bitmap = BitmapFactory.decodeStream(stream, null, options)
                            bitmapFinal = bitmap?.let { compressBitmap(it, quality) }
                        }
                    }
                    else -> {
                        msg = "Nenhuma imagem fornecida"
                    }
                }
            } catch (e: OutOfMemoryError) {
                msg = "Memória insuficiente"
            } catch (e: Exception) {
                msg = "Erro ao processar imagem: ${e.message}"
            }

            // The callback runs on Main after the try/catch, so it fires once for every outcome,
            // including the no-image and error cases.
            withContext(Dispatchers.Main) {
                onFinish(bitmapFinal, msg)
            }
        }
    }

    /**
     * Doubles the sample size while both halved dimensions still reach the requested size, so the
     * decoded image stays at least reqWidth by reqHeight. Example: for 1000x800 against 200x200,
     * the halves are 500x400. The loop gives 2, then 4, and stops because 500/4 is 125, below 200.
     * The result is 4, which decodes to 250x200.
     */
    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2

            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    fun compressBitmap(bitmap: Bitmap, quality: Int = 50): Bitmap {
        val outputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
        val compressedByteArray = outputStream.toByteArray()
        // The JPEG bytes are decoded again, so the returned bitmap keeps the same dimensions but
        // carries the compression loss. If that decode returns null, the original bitmap is
        // returned.
        return BitmapFactory.decodeStream(ByteArrayInputStream(compressedByteArray)) ?: bitmap
    }
}
