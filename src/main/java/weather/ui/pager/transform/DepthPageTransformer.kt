/*
 * Scales and shifts ViewPager2 pages by their distance from the current page at position 0.
 * Neighbouring pages get a lower elevation, so the current page is drawn on top.
 */
package weather.ui.pager.transform

import android.view.View

import androidx.viewpager2.widget.ViewPager2

import kotlin.math.abs

/**
 * Shrinks the pages beside the current one and pulls them towards it.
 */
class DepthPageTransformer : ViewPager2.PageTransformer {

    private val scaleRate = 0.2f
    private val minScaleX = 0.4f

    override fun transformPage(page: View, position: Float) {
        page.elevation = -abs(position)

        // Scale drops by 0.2 per page and stops at 0.4: position 1 gives 0.8, and position 3 or
        // beyond gives 0.4.
        val scaleFactor = maxOf(minScaleX, 1f - abs(scaleRate * position))
        page.scaleX = scaleFactor
        page.scaleY = scaleFactor

        val reductionRate = 1f - scaleFactor
        val dimensionConvert = 2.2f

        page.translationX = when {
            position == 0f -> 0f
            // The shift toward the centre is width × (1 − scale) × 2.2, so a 1000-wide page at
            // position 1 moves 440 left.
            position > 0f -> -page.width * reductionRate * dimensionConvert
            position < 0f -> page.width * reductionRate * dimensionConvert
            else -> 0f
        }

    }
}
