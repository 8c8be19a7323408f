package net.midemex.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.graphics.createBitmap

object ShapeUtils {
    /**
     * Create a nested square background bitmap.
     *
     * @param size Width and height of the bitmap in pixels.
     * @param outerColor Color of the outer square (border).
     * @param innerColor Color of the inner square (content).
     * @param paddingPx Width of the border in pixels.
     * @return The generated Bitmap.
     */
    fun createNestedSquareBitmap(size: Int, outerColor: Int, innerColor: Int, paddingPx: Int): Bitmap {
        val bitmap = createBitmap(size, size)

        val canvas = Canvas(bitmap)

        // Paint object for drawing
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        // 1. Draw the Outer Square (acts as the border)
        paint.color = outerColor
        // The outer square fills the whole bitmap. The inner square drawn next paints over its
        // center, which leaves a border paddingPx wide.
        canvas.drawRect(0f, 0f, size.toFloat(), size.toFloat(), paint)

        // 2. Draw the Inner Square
        val innerSize = size - (paddingPx * 2)
        paint.color = innerColor
        // For example, with size 100 and paddingPx 10, the inner square spans 10 to 90 on both
        // axes.
        canvas.drawRect(
            paddingPx.toFloat(),
            paddingPx.toFloat(),
            (paddingPx + innerSize).toFloat(),
            (paddingPx + innerSize).toFloat(),
            paint
        )

        return bitmap
    }

    /**
     * Create a nested circle background bitmap.
     *
     * @param size Width and height of the bitmap in pixels.
     * @param outerColor Color of the outer circle (border).
     * @param innerColor Color of the inner circle (content).
     * @param paddingPx Width of the border in pixels.
     * @return The generated Bitmap.
     */
    fun createNestedCircleBitmap(size: Int, outerColor: Int, innerColor: Int, paddingPx: Int): Bitmap {
        // The bitmap starts fully transparent, so the corners outside the circle stay clear.
        val bitmap = createBitmap(size, size)

        val canvas = Canvas(bitmap)

        // Paint object for drawing
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        val centerX = size / 2f
        val centerY = size / 2f

        // 1. Draw the Outer Circle (acts as the border)
        paint.color = outerColor
        // A radius of half the size makes the circle touch all four edges. The inner radius is
        // smaller by paddingPx; for example, size 100 and padding 8 give radii 50 and 42.
        canvas.drawCircle(centerX, centerY, centerX, paint)

        // 2. Draw the Inner Circle
        paint.color = innerColor
        canvas.drawCircle(centerX, centerY, (centerX - paddingPx), paint)

        return bitmap
    }
}
