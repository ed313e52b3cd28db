package app.sdkinit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Base of the app's fragments. One that names a layout in getLayoutId gets it inflated, then
 * bindViews, initListeners and initData run on it.
 */
open class BaseFragment : Fragment() {

    open fun getLayoutId(): Int = 0

    open fun bindViews(contentView: View) {
    }

    open fun initListeners() {
    }

    open fun initData() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (getLayoutId() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState)
        }
        val contentView = inflater.inflate(getLayoutId(), container, false)
        bindViews(contentView)
        initListeners()
        initData()
        return contentView
    }
}
