package app.timer

import android.content.Context
import kotlin.math.min

object DimensionUtils {
    /**
     * -1 means "not set". These are vars, so any caller can change the marker.
     */
    @JvmField var unsetInt = -1
    @JvmField var unsetIntAlt = -1
    @JvmField var unsetFloat = -1f

    /**
     * Converts Sp to pixels, capping the scaled density at [maxFontScale].
     *
     * @param sp Value in Sp units to convert
     * @return 0 if [context] is null
     */
    fun spToPx(sp: Float, context: Context?, maxFontScale: Float): Int {
        //Get the density.
        var pixels = 0
        // Caps the font scale, e.g. scaledDensity 3.0, maxFontScale 2.0, sp 10 gives 20 px.
        // toInt() truncates toward zero.
        context?.resources?.displayMetrics?.scaledDensity?.let {
            pixels = (min(
                it,
                maxFontScale
            ) * sp).toInt()
        }
        // Returns 0 when context, resources or displayMetrics is null.
        return pixels
    }

    /**
     * Converts Dp to pixels.
     *
     * @param dp Value in dp units to convert
     * @return 0 if [context] is null
     */
    fun dpToPx(context: Context?, dp: Float): Float {
        //Get the density.
        var pixels = 0f
        // Example: density 2.75 and dp 16 give 44.0 px, with no rounding.
        context?.resources?.displayMetrics?.density?.let {
            pixels =
                it * dp
        }
        return pixels
    }

    /**
     * Converts from sp to a pixel value
     *
     * @param context The context
     * @param sp The value in sp
     * @return The pixel value based on an sp value
     */
    fun spToPxFloat(context: Context?, sp: Float, maxFontScale: Float): Float {
        //Get the density.
        val scaledDensity = context?.resources?.displayMetrics?.scaledDensity
        // Stays 0 when scaledDensity cannot be read.
        var pixels = 0f
        scaledDensity?.let {
            pixels = min(it, maxFontScale) * sp
        }
        return pixels
    }

    /**
     * Converts the pixel value provided into sp, by taking the scaled density and maxFont scale
     * into account.
     *
     * Note that this logic is the inverse of [spToPxFloat].
     *
     * @param context Context
     * @param px The number of px (e.g. view.getWidth())
     * @return The number of sp that you'd need to support the px provided.
     */
    fun pxToSp(context: Context?, px: Float, maxFontScale: Float): Float {
        //Get the density.
        val scaledDensity = context?.resources?.displayMetrics?.scaledDensity
        var pixels = 0f
        scaledDensity?.let {
            // Inverse of spToPxFloat: px 20 with min(3.0, 2.0) gives 10 sp. A maxFontScale of 0
            // gives Infinity or NaN.
            pixels = px / min(it, maxFontScale)
        }
        return pixels
    }
}
