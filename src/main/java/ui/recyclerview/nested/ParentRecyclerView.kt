package ui.recyclerview.nested

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import app.ui.expand.ExpandStateHolder
import ui.recyclerview.nested.state.ScrollMode

/**
 * A page list whose last row holds a list of its own (the news feed): once the page is scrolled to its end, a fling
 * goes on in the inner list; the inner list comes from [childRecyclerViewProvider].
 */
class ParentRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    var childRecyclerViewProvider: (() -> RecyclerView?)? = null

    /** Set while the list is being sent back to its top. */
    var isBackToTop = false

    var scrollMode = ScrollMode.DEF

    var expandState = ExpandStateHolder.ExpandState.EXPANDED

    var stateHolder: ExpandStateHolder? = null

    fun findChildRecyclerView(): RecyclerView? = childRecyclerViewProvider?.invoke()

    /** The page cannot scroll further down. */
    fun isScrollEnd(): Boolean = !canScrollVertically(1)

    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        if (velocityY > 0 && isScrollEnd()) {
            findChildRecyclerView()?.let { return it.fling(velocityX, velocityY) }
        }
        return super.fling(velocityX, velocityY)
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == SCROLL_STATE_IDLE) isBackToTop = false
    }
}
