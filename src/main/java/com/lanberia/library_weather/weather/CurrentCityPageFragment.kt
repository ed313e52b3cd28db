package com.lanberia.library_weather.weather

import android.os.Bundle
import android.view.View
import app.sdkinit.BaseFragment
import com.lanberia.library_weather.R

/**
 * A forecast page of the current city (15 日, 40 日, 空气质量): the back button when arg_has_back is set, and
 * [refresh] each time the page shows.
 */
abstract class CurrentCityPageFragment : BaseFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val back = view.findViewById<View>(R.id.tv_back)
        if (arguments?.getBoolean("arg_has_back") == true) {
            back.visibility = View.VISIBLE
            back.setOnClickListener { activity?.finish() }
        }
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) refresh()
    }

    /** Shows the current city's title and data. */
    protected abstract fun refresh()
}
