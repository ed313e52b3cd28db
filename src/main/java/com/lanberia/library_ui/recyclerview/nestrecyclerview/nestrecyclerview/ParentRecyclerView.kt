package com.lanberia.library_ui.recyclerview.nestrecyclerview.nestrecyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * A list whose last card holds a list of its own (the news feed). The host names that inner list
 * through [nestedProvider]; once this list is scrolled to its end with the inner list on screen,
 * the page counts as scrolled into the news.
 */
open class ParentRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    var nestedProvider: NestedRecyclerProvider? = null

    /** Whether this list can scroll no further down and the inner news list is on screen. */
    fun isScrolledToNews(): Boolean {
        val child = nestedProvider?.getRecyclerView() ?: return false
        return child.isAttachedToWindow && !canScrollVertically(1)
    }

    interface NestedRecyclerProvider {
        fun getRecyclerView(): RecyclerView?
    }
}
