/*
 * Holds the agreement dialog's views. The constructor takes the root, the content area, the cancel
 * and confirm texts and the content text. inflate fills these from common_dialog_agreement and
 * then sets the permission list.
 */
package app.databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanberia.library_base.R

/**
 * 协议弹窗的视图绑定：common_dialog_agreement（首次，带权限列表）与 common_dialog_agreement_second
 */
class AgreementDialogBinding(
    val root: RelativeLayout,
    val linearContent: LinearLayout,
    val tvCancel: TextView,
    val tvConfirm: TextView,
    val tvContent: TextView
) {
    /**
     * This is lateinit: reading it before it is assigned, as after a direct constructor call,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var recyclerPermission: RecyclerView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AgreementDialogBinding {
            // With a null parent the root's own layout_* attributes are not applied, and the cast
            // fails unless the root is a RelativeLayout.
            val root = inflater.inflate(R.layout.common_dialog_agreement, null, false) as RelativeLayout
            return AgreementDialogBinding(
                root,
                root.findViewById(R.id.linear_content),
                root.findViewById(R.id.tv_cancel),
                root.findViewById(R.id.tv_confirm),
                root.findViewById(R.id.tv_content)
            ).apply { recyclerPermission = root.findViewById(R.id.recycler_permission) }
        }
    }
}
