package app.ui.expand

import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The vertical layout of a page list whose header folds away as the list scrolls (the page reads the header's
 * visible share from it).
 */
class ExpandLayoutManager(recyclerView: RecyclerView, activity: Activity?) :
    LinearLayoutManager(activity ?: recyclerView.context)
