package com.lanberia.library_ui.looper

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A ticker: shows one item of its [Adapter] at a time and moves on to the next every loop duration. A tap on
 * the shown item goes to the adapter's [Adapter.onItemClickListener].
 */
class LooperView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val handler = Handler(Looper.getMainLooper())
    private var adapter: Adapter<*>? = null
    private var loopDuration = 3000L
    private var current = 0

    private val next = Runnable { show(current + 1) }

    fun setAdapter(adapter: Adapter<*>?) {
        this.adapter?.looperView = null
        this.adapter = adapter
        adapter?.looperView = this
        show(0)
    }

    fun setLoopDuration(duration: Long) {
        loopDuration = duration
        schedule()
    }

    /** Shows the item at position (wrapping round) and schedules the next one. */
    internal fun show(position: Int) {
        handler.removeCallbacks(next)
        removeAllViews()
        val adapter = adapter ?: return
        val count = adapter.getCount()
        if (count == 0) return
        current = position % count
        val view = adapter.onCreateView(this, current)
        val shown = current
        view.setOnClickListener { adapter.onItemClickListener?.click(adapter.getItem(shown) as Any?, shown) }
        addView(view)
        schedule()
    }

    private fun schedule() {
        handler.removeCallbacks(next)
        val count = adapter?.getCount() ?: 0
        if (count > 1 && isAttachedToWindow) handler.postDelayed(next, loopDuration)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        schedule()
    }

    override fun onDetachedFromWindow() {
        handler.removeCallbacks(next)
        super.onDetachedFromWindow()
    }

    /** The items of a [LooperView] and the view of each. */
    abstract class Adapter<T> {
        internal var looperView: LooperView? = null
        private var data: List<T>? = null

        @JvmField
        var onItemClickListener: OnItemClickListener? = null

        fun setData(data: List<T>?) {
            this.data = data
            looperView?.show(0)
        }

        fun getCount(): Int = data?.size ?: 0

        fun getItem(position: Int): T? = data?.getOrNull(position)

        abstract fun onCreateView(parent: android.view.ViewGroup, position: Int): android.view.View
    }

    interface OnItemClickListener {
        fun click(content: Any?, position: Int)
    }
}
