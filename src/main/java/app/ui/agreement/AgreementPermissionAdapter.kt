/*
 * RecyclerView adapter for the permission list. Each row is inflated from one layout, and its
 * icon, description and title views are required. They are wrapped in AgreementPermissionBinding
 * and handed to an AgreementViewHolder, which does the binding and expects PermissionItem objects.
 */
package app.ui.agreement

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanberia.library_base.R

import app.databinding.AgreementPermissionBinding
import app.base.adapter.BaseListAdapter

/**
 * 权限列表的adapter
 */
class AgreementPermissionAdapter: BaseListAdapter<Any?>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.common_view_holder_agreement_permission, parent, false)
        // 缺少控件时抛出异常（与 ViewBinding 一致）
        val imgIcon = view.findViewById<ImageView>(R.id.img_icon)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.img_icon))
        val tvDesc = view.findViewById<TextView>(R.id.tv_desc)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_desc))
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_title))
        // The cast throws ClassCastException if the layout's root is not a RelativeLayout. The
        // three child views were already checked to be non-null above.
        val binding =
            AgreementPermissionBinding(
                view as RelativeLayout,
                imgIcon,
                tvDesc,
                tvTitle)
        return AgreementViewHolder(binding)
    }
}
