/*
 * On each scroll-state change, asks the staggered grid layout manager held in a shared reference
 * to recompute its span assignments.
 */
package app.ad.douyin

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import kotlin.jvm.internal.Ref

class StaggeredScrollListener(val layoutManager: Ref.ObjectRef<StaggeredGridLayoutManager>) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // element is read at call time, so whichever manager the reference holds at that moment is
        // the one invalidated.
        layoutManager.element.invalidateSpanAssignments()
    }
}
