/*
 * ViewGroup that flows its children left to right and starts a new line when the next child would
 * pass the right edge. setAdapter creates and binds one view per item and appends it, keeping any
 * earlier children. onMeasure and onLayout walk the children with the same wrapping rule and the
 * same spacing, so the measured height matches where the children are placed.
 */
package com.lanberia.library_ui.labellayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * Labels laid out left to right, wrapping onto new lines. The labels come from an [Adapter]: one
 * view per item.
 */
class LaybelLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    /** Makes and fills the view of each item. */
    abstract class Adapter(private val list: List<*>?) {
        abstract fun createView(): View
        abstract fun bindView(view: View?, item: Any?)

        internal fun items(): List<*> = list ?: emptyList<Any>()
    }

    /**
     * 8dp between labels and between lines, converted to pixels: 24 px at density 3.
     */
    private val spacing = (8 * resources.displayMetrics.density).toInt()

    fun setAdapter(adapter: Adapter) {
        for (item in adapter.items()) {
            val view = adapter.createView()
            adapter.bindView(view, item)
            addView(view)
        }
    }

    override fun generateDefaultLayoutParams(): LayoutParams =
        MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var lineWidth = 0
        var lineHeight = 0
        var height = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            val w = child.measuredWidth
            // lineWidth already includes the spacing after the previous child. With maxWidth 300,
            // spacing 8 and children 100 wide, lineWidth grows to 108 and then 216; the third
            // child gives 316 > 300, so it moves to a new line. The lineWidth > 0 check keeps a
            // child wider than the line on its own line instead of leaving an empty one.
            if (lineWidth > 0 && lineWidth + w > maxWidth) {
                height += lineHeight + spacing
                lineWidth = 0
                lineHeight = 0
            }
            lineWidth += w + spacing
            lineHeight = maxOf(lineHeight, child.measuredHeight)
        }
        height += lineHeight + paddingTop + paddingBottom
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            resolveSize(height, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxRight = r - l - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val w = child.measuredWidth
            if (x > paddingLeft && x + w > maxRight) {
                x = paddingLeft
                y += lineHeight + spacing
                lineHeight = 0
            }
            child.layout(x, y, x + w, y + child.measuredHeight)
            x += w + spacing
            lineHeight = maxOf(lineHeight, child.measuredHeight)
        }
    }
}
