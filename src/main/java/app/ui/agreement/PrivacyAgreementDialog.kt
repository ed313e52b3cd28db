/*
 * Shows a full-screen dialog that the user can only leave through its two buttons. It presents a
 * privacy notice in which the 《用户协议》 marker and both 《隐私政策》 markers are tappable links, and it can
 * list permission items below the notice. onCreate inflates the binding and builds the linked
 * text. It then fills the permission list if one was given and sets each button to dismiss the
 * dialog before running the caller's callback. Each link is a LinkSpan that opens WebpageActivity
 * through the application instance rather than through the dialog's context.
 */
package app.ui.agreement

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import app.databinding.AgreementDialogBinding
import app.sdkinit.SdkInitApplication
import com.lanberia.library_base.R
import com.lanberia.library_base.web.WebpageActivity

/**
 * 描述：隐私协议弹窗
 */
class PrivacyAgreementDialog(
    context: Context,
    title: String?,
    private val permissions: List<PermissionItem>?,
    private val onCancelAction : (() -> Unit)?,
    private var onConfirmAction :(() -> Unit)?,

) : Dialog(context, R.style.full_screen_dialog) {
    /**
     * Assigned only in onCreate, so any use before the dialog is created throws.
     */
    private lateinit var binding: AgreementDialogBinding

    private var title: String =title?:""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AgreementDialogBinding.inflate(this.layoutInflater)
        setContentView(binding.root)
        try {
            // Both URLs are null when SdkInitApplication.instance is null, because the run block
            // only yields the fixed address when there is an instance; a LinkSpan with a null url
            // ignores taps.
            val userAgreementUrl: String? = SdkInitApplication.instance?.run {
                "https://api.agreement.example/web/agreement/user/app"
            }
            val privacyUrl: String? = SdkInitApplication.instance?.run {
                "https://api.agreement.example/web/agreement/privacynew/app"
            }
            val str1 = "个人信息保护提示\n请您使用前充分阅读并理解《用户协议》和《隐私政策》，需要使用的个人信息说明如下：\n1、当您使用本应用或应用在后台运行时，我们会收集您的设备型号、软件系统版本、软件安装列表、Mac地址、唯一设备表示符（IMEI、IMSI、Android_ID）、IP、设备序列号用于标记唯一用户、数据统计及信息推送；\n2、电话设备：我们会申请电话设备权限、接受并记录您的设备识别码相关信息，用于信息推送和数据统计；\n3、存储空间：当您使用黄历、阅读等功能时，我们需要申请存储权限，以通过写入本地缓存的方式存储应用的相关数据，以保证您的信息不会丢失，并降低流量消耗；\n4、位置信息：为了为用户提供实时天气查询服务。本应用需要获取您的位置权限，我们会请求您授权位置权限；\n5、在使用过程中我们会根据实际场景申请位置信息等权限，以上所述等权限均不会默认或强制开启，您可以拒绝授予这些权限；\n6、我们使用的SDK技术，由合作第三方机构提供，我们仅能知悉其要求获得授权的权限（IMEI、IMSI、MAC地址、软件安装列表等），其使用目的范围方式详见《隐私政策》；\n7、您可以申请注销您等个人信息，在注销账户之后，我们将停止为您提供产品或服务，并依据您等要求，删除您等个人信息；\n"
            val spannable = SpannableStringBuilder(str1)
            val span1 = LinkSpan(userAgreementUrl)
            // If a marker were missing, indexOf would return -1 and setSpan would throw; the catch
            // below absorbs that, and tvContent is left without this text.
            val start = str1.indexOf("《用户协议》")
            spannable.setSpan(span1, start, start + "《用户协议》".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val span2 = LinkSpan(privacyUrl)
            var start2 = str1.indexOf("《隐私政策》")
            spannable.setSpan(span2, start2, start2 +"《隐私政策》".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // second occurrence of the privacy policy link needs its own span instance
            start2 = str1.indexOf("《隐私政策》" , start2+1)
            spannable.setSpan(LinkSpan(privacyUrl), start2, start2 +"《隐私政策》".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Without LinkMovementMethod, taps on the text never reach the spans' onClick.
            binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
            binding.tvContent.text = spannable
        }catch (e:Exception){
            e.printStackTrace()
        }
        // A null or empty list leaves the RecyclerView at its layout's default visibility.
        if (!permissions.isNullOrEmpty()) {
            val adapter = AgreementPermissionAdapter()
            binding.recyclerPermission.adapter = adapter
            binding.recyclerPermission.layoutManager = LinearLayoutManager(binding.root.context)
            binding.recyclerPermission.visibility = View.VISIBLE
            adapter.setData(permissions)
        }
        val dialogWindow = this.window
        val lp: WindowManager.LayoutParams? = dialogWindow?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT   // 宽度
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT  // 高度
        // Back presses and outside taps are ignored.
        setCancelable(false)
        // Dismissing first means the callback runs with the dialog already closed.
        binding.tvCancel.setOnClickListener(View.OnClickListener {
            this@PrivacyAgreementDialog.dismiss()
            onCancelAction?.invoke()
        })
        binding.tvConfirm.setOnClickListener(View.OnClickListener {
            this@PrivacyAgreementDialog.dismiss()
            onConfirmAction?.invoke()
        })
    }
    class LinkSpan(var url:String?): ClickableSpan() {
        override fun onClick(widget: View) {
            url?.run {
                // The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK gets added
                // below, which startActivity needs when called from a non-Activity context.
                val context: Context? = SdkInitApplication.instance
                context?.apply {
                    val intent = Intent(this, WebpageActivity::class.java)
                    intent.putExtra("arg_url", this@run)
                    intent.putExtra("arg_title", "")
                    if (this !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    startActivity(intent)
                }
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // super sets the default link drawing first, and then the color is replaced with
            // base_app_blue. If there is no application instance, the color becomes 0, which is
            // fully transparent.
            ds.color = SdkInitApplication.instance?.run{ ContextCompat.getColor(this, R.color.base_app_blue) }?:0
        }
    }

}
