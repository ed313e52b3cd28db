package app.ui.agreement

import app.databinding.AgreementPermissionBinding
import com.app.common.image.ImageLoader
import uikit.recycler.BaseViewHolder

/**
 * 权限列表的viewHolder
 */
class AgreementViewHolder(val binding: AgreementPermissionBinding): BaseViewHolder(binding.root) {
    override fun bind(`object`: Any?, position: Int) {
        // Any other item type throws ClassCastException. A null item leaves the recycled row's
        // previous icon and text unchanged.
        val permissionItem: PermissionItem? = `object` as PermissionItem?
        permissionItem?.let {
            ImageLoader.loadIcon(binding.imgIcon, it.iconUrl)
            binding.tvTitle.text = it.title
            binding.tvDesc.text = it.desc
        }
    }
}
