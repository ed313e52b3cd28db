/*
 * Shows the current user's avatar and name, and lets them change either one, log out, or open the
 * log-off page. In onCreate the activity adds itself to UserManager.listeners and removes itself
 * in onDestroy. While registered, each onUserChanged call redraws the views through
 * refreshUserInfo. A new avatar is picked from the gallery, passed through Luban compression and
 * UCrop cropping engines, then uploaded as a multipart "avatar" part. A new name is sent as
 * encrypted JSON. AvatarUploadCallback and UpdateNameCallback handle the two responses; this
 * screen only redraws when UserManager reports a change.
 */
package com.lanberia.library_base.user.ui

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.sdkinit.StateSavingActivity
import base.crypto.CryptoUtils as RequestEncryptor
import app.common.lib.databinding.UserInfoBinding
import app.core.base.api.ApiClient
import app.feedback.adapter.GlideImageEngine
import app.common.lib.user.AvatarUploadCallback
import app.common.lib.user.UpdateNameCallback
import app.weather.common.account.UserManager
import com.calendar.base.user.listener.UserStateCallback
import app.core.base.user.model.UserInfo
import app.common.lib.user.ui.BackClickListener
import app.common.lib.user.ui.InputDialog
import com.app.common.image.ImageLoader
import com.gyf.immersionbar.ImmersionBar
import com.lanberia.library_base.R
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.engine.CropFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropImageEngine
import com.bumptech.glide.Glide
import java.io.File
import java.util.ArrayList
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * 用户资料
 */
class UserInfoActivity : StateSavingActivity(), UserStateCallback {
    /**
     * Assigned in onCreate; later calls go through ?. so they do nothing while it is null.
     */
    private var binding: UserInfoBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = UserInfoBinding.inflate(layoutInflater)
        // inflate has just assigned binding, so the !! holds at this point.
        setContentView(binding!!.root)

        // Gives a transparent status bar with dark icons, and uses statusBarView to reserve the
        // status bar's space in the layout.
        ImmersionBar.with(this).statusBarView(binding?.statusBarView)
            .statusBarDarkFont(true).statusBarColor(R.color.transparent)
            .init()

        binding?.titleBar?.setLeftButtonClickListener(BackClickListener(this))
        // The handlers are method references taking the clicked View, which none of them use.
        binding?.relUserAvatar?.setOnClickListener(this::openAvatarPicker)
        binding?.relUserName?.setOnClickListener(this::showEditNameDialog)
        binding?.tvLogoff?.setOnClickListener(this::openLogoffPage)
        binding?.tvLogout?.setOnClickListener(this::showLogoutDialog)

        // Must be paired with the removal in onDestroy, or UserManager would keep a reference to
        // this finished activity and keep calling it.
        UserManager.listeners.add(this)
        // Fills the views once at start; later updates arrive through onUserChanged.
        refreshUserInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        UserManager.listeners.remove(this)
    }

    /**
     * 刷新用户信息显示
     */
    fun refreshUserInfo() {
        val user = UserManager.currentUser()
        // When there is no current user, the views keep whatever the layout shows.
        if (user != null) {
            ImageLoader.loadImage(binding?.imgUserAvatar, user.avatarUrl)
            binding?.tvUserName?.text = user.name
        }
    }

    /**
     * 打开头像选择
     */
    private fun openAvatarPicker(view: View) {
        // At most one image may be picked, and isDirectReturnSingle returns it as soon as it is
        // tapped, without a confirm step.
        PictureSelector.create(this).openGallery(SelectMimeType.ofImage()).setMaxSelectNum(1)
            .setImageEngine(GlideImageEngine.InstanceHolder.instance).isDirectReturnSingle(true)
            .setCompressEngine(CompressFileEngine { context, source, call ->
                // compress the selected files and report each result path back to the selector
                val builder = Luban.with(context)
                builder.load(source)
                // Luban leaves files under 100 KB uncompressed.
                builder.ignoreBy(100)
                builder.setCompressListener(object : OnNewCompressListener {
                    override fun onStart() {
                    }

                    override fun onSuccess(source: String, compressFile: File) {
                        call?.onCallback(source, compressFile.absolutePath)
                    }

                    // A failed source is still reported, with a null path, so the selector gets
                    // one callback per source.
                    override fun onError(source: String, e: Throwable) {
                        call?.onCallback(source, null)
                    }

                })
                builder.launch()
            })
            .setCropEngine(CropFileEngine { fragment, srcUri, destinationUri, dataSource, requestCode ->
                val uCrop = UCrop.of(srcUri, destinationUri, dataSource)
                uCrop.setImageEngine(object : UCropImageEngine {
                    override fun loadImage(
                        context: Context?,
                        url: String?,
                        imageView: ImageView?
                    ) {
                        if (imageView != null && context != null) {
                            // load the url into the crop preview
                            val request = Glide.with(context).load(url)
                            request.into(imageView)
                        }
                    }

                    override fun loadImage(
                        context: Context?,
                        uri: Uri?,
                        maxWidth: Int,
                        maxHeight: Int,
                        call: UCropImageEngine.OnCallbackListener<Bitmap>?
                    ) {
                    }
                })
                // The selector's fragment and request code are passed on, so the crop result comes
                // back to the selector rather than to this activity directly.
                uCrop.start(this@UserInfoActivity, fragment, requestCode)
            })
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // Only the first item is used, which matches the limit of one selected image.
                    if (!result.isNullOrEmpty()) {
                        val compressPath = result[0].compressPath
                        // Any exception while building or sending the part is caught and printed,
                        // and then no upload is made.
                        try {
                            val file = File(compressPath)
                            val body = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
                            // The file is sent under the form field "avatar" with its own file
                            // name, for example "avatar" with a file called photo.jpg.
                            val part = MultipartBody.Part.createFormData("avatar", file.name, body)
                            ApiClient.getService().uploadAvatar(part).enqueue(AvatarUploadCallback())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun onCancel() {
                }
            })
    }

    /**
     * 打开编辑用户名对话框
     */
    private fun showEditNameDialog(view: View) {
        // This is null when there is no current user, so the input then starts without a value.
        val name = UserManager.currentUser()?.name
        InputDialog(this)
            .setTitle("修改用户昵称")
            .setInputValue(name)
            .setCancelText("取消")
            .setCancelClickListener { }
            .setConfirmText("修改")
            .setOnConfirmListener {
                // The typed text becomes the body, for example Tom gives {"name":"Tom"}.
                val json = JSONObject()
                try {
                    json.put("name", it)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The server receives the encrypted string rather than the plain JSON.
                val body = RequestEncryptor.encrypt(json.toString())
                ApiClient.getService().updateUserInfo(body).enqueue(UpdateNameCallback())
            }
            .setHint(null)
            .show()
    }

    /**
     * 打开注销页面
     */
    private fun openLogoffPage(view: View) {
        startActivity(Intent(this, LogoffActivity::class.java))
        // Closing this screen means Back from the log-off page does not return here.
        finish()
    }

    /**
     * 打开退出登陆对话框
     */
    private fun showLogoutDialog(view: View) {
        val tip = "退出登录"
        AlertDialog.Builder(this).setTitle(tip).setNegativeButton(
            "放弃"
        ) { dialog, _ ->
            dialog.dismiss()
        }.setPositiveButton(
            "退出登录"
        ) { dialog: DialogInterface, _ ->
            dialog.dismiss()

            // The dialog is dismissed first, then the user is logged out, then the screen closes.
            UserManager.logout()
            finish()
        }.create().show()
    }

    /**
     * The passed userInfo is ignored; refreshUserInfo reads UserManager.currentUser() again.
     */
    override fun onUserChanged(userInfo: UserInfo?) {
        refreshUserInfo()
    }
}
