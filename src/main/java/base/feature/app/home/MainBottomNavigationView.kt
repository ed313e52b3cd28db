package base.feature.app.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import base.feature.app.tab.BottomNavItem
import com.jimi.cjbweather.R

/**
 * The main screen's bottom bar: one item a tab, the selected one highlighted. Selecting an item (a tap or
 * [setSelectedWithTag]) tells the listener its tag.
 */
class MainBottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface OnSelectListener {
        fun onSelected(tag: String)
    }

    private var selectListener: OnSelectListener? = null

    private val items = mutableListOf<BottomNavItem>()

    fun setBottomNavigationSelectListener(listener: OnSelectListener?) {
        selectListener = listener
    }

    /**
     * One view an item, in order; the first item is selected.
     */
    fun setItemList(list: List<BottomNavItem>) {
        removeAllViews()
        items.clear()
        items.addAll(list)
        val inflater = LayoutInflater.from(context)
        list.forEach { item ->
            val view = inflater.inflate(R.layout.main_item_bottom_nav, this, false)
            view.tag = item.tag
            view.findViewById<TextView>(R.id.tv_main_tab_title).setText(item.title)
            view.setOnClickListener { setSelectedWithTag(item.tag) }
            addView(view, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        list.firstOrNull()?.let { setSelectedWithTag(it.tag) }
    }

    /**
     * Highlights the item with [tag] and tells the listener; a tag the bar does not hold changes nothing.
     */
    fun setSelectedWithTag(tag: String) {
        if (items.none { it.tag == tag }) return
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.isSelected = child.tag == tag
        }
        selectListener?.onSelected(tag)
    }
}
