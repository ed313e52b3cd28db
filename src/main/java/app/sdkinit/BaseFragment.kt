package app.sdkinit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Base of the app's fragments. A subclass that names a layout in [getLayoutId] gets it inflated, and its view
 * hooks run in onViewCreated before the subclass's own code after super: the views first ([initViews] /
 * [initView]), then the listeners ([bindListeners] / [initListener]). A subclass that builds its own view
 * (onCreateView) keeps doing so.
 */
open class BaseFragment : Fragment() {

    open fun getLayoutId(): Int = 0

    open fun initViews(view: View) {
    }

    open fun initView(view: View) {
    }

    open fun bindListeners() {
    }

    open fun initListener() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutId = getLayoutId()
        return if (layoutId != 0) inflater.inflate(layoutId, container, false)
        else super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (getLayoutId() != 0) {
            initViews(view)
            initView(view)
            bindListeners()
            initListener()
        }
    }
}
