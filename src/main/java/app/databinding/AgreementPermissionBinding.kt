package app.databinding

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

/**
 * 权限行的视图绑定（common_view_holder_agreement_permission）
 */
class AgreementPermissionBinding(
    val root: RelativeLayout,
    val imgIcon: ImageView,
    val tvDesc: TextView,
    val tvTitle: TextView
)
