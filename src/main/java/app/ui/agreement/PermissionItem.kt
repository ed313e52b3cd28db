package app.ui.agreement

/**
 * 隐私弹窗中的一条权限说明
 */
data class PermissionItem(val iconUrl: String?, val title: String?, val desc: String?)
