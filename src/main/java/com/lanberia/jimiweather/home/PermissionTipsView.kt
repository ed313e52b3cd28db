package com.lanberia.jimiweather.home

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.jimi.cjbweather.R

/**
 * While a start-up permission is asked, a note at the top of the screen says what it is for: type 0 the phone
 * state, type 1 storage. One note at a time; [hide] takes it away.
 */
object PermissionTipsView {

    @JvmStatic
    fun show(activity: Activity, type: Int) {
        hide(activity)
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val tips = LayoutInflater.from(activity).inflate(R.layout.main_view_permission_tips, content, false) as TextView
        tips.setText(if (type == 0) R.string.main_permission_tips_phone else R.string.main_permission_tips_storage)
        content.addView(tips, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP
        ))
    }

    @JvmStatic
    fun hide(activity: Activity) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        content.findViewById<TextView>(R.id.tv_permission_tips)?.let { content.removeView(it) }
    }
}
