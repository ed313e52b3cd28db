package app.sdkinit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Base of the app's fragments. One that names a layout in getLayoutId gets it inflated, then
 * bindViews, initListeners and initData run on it; after that, in onViewCreated, the views
 * ([initViews] / [initView]) and then the listeners ([bindListeners] / [initListener] / [setListeners]). A subclass
 * that builds its own view (onCreateView) keeps doing so.
 */
open class BaseFragment : Fragment() {

    open fun getLayoutId(): Int = 0

    open fun bindViews(contentView: View) {
    }

    open fun initListeners() {
    }

    open fun initData() {
    }

    open fun initViews(view: View) {
    }

    open fun initView(view: View?) {
    }

    open fun bindListeners() {
    }

    open fun initListener() {
    }

    open fun setListeners() {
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (getLayoutId() != 0) {
            initViews(view)
            initView(view)
            bindListeners()
            initListener()
            setListeners()
        }
    }
}
