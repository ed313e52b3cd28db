/*
 * Full-screen, non-cancelable consent dialog whose text holds two tappable agreement links. Each
 * of its two buttons dismisses it and then runs an optional callback. onCreate inflates the
 * layout, checks the four required views, wraps them in AgreementDialogBinding, builds the linked
 * text and wires the buttons. Each link is an AgreementLinkSpan that, when tapped, starts
 * WebpageActivity with its url, using SdkInitApplication.instance as the context.
 */
package app.ui.agreement

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.sdkinit.SdkInitApplication

import com.lanberia.library_base.R
import com.lanberia.library_base.web.WebpageActivity

import app.databinding.AgreementDialogBinding

/**
 * 隐私政策第二次弹窗
 */
class AgreementDialog(
        context: Context,
        message: String?,
        private val cancelCallback: (() -> Unit)?,
        private val confirmCallback: (() -> Unit)?
) : Dialog(context, R.style.full_screen_dialog) {

    /**
     * Null until onCreate runs, and every later access goes through ?., so nothing happens before
     * then.
     */
    private var binding: AgreementDialogBinding? = null
    private val message = message ?: ""

    /**
     * Dismisses first and then runs the callback if one was given, so a null callback just closes
     * the dialog.
     */
    private fun onCancelClick(view: View?) {
        dismiss()
        cancelCallback?.invoke()
    }

    /**
     * Same order as cancel: dismiss, then the optional confirm callback.
     */
    private fun onConfirmClick(view: View?) {
        dismiss()
        confirmCallback?.invoke()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.common_dialog_agreement_second, null, false)
        // 缺少控件时抛出异常（与 ViewBinding 一致）
        val linearContent = view.findViewById<LinearLayout>(R.id.linear_content)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.linear_content))
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_cancel))
        val tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_confirm))
        val tvContent = view.findViewById<TextView>(R.id.tv_content)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_content))
        // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
        binding = AgreementDialogBinding(
            view as RelativeLayout,
            linearContent,
            tvCancel,
            tvConfirm,
            tvContent
        )
        binding?.root?.let { setContentView(it) }
        // The back key and taps outside the dialog therefore do not close it.
        setCancelable(false)

        // Any exception while building the linked text is printed and swallowed, so the dialog
        // still shows the layout's own text and the buttons still work.
        try { //添加点击
            // Null when SdkInitApplication.instance is null. The span is still attached, but its
            // clicks then do nothing.
            val agreementSdkUrl: String? =
                SdkInitApplication.instance
                    ?.let { "https://api.agreement.example/web/agreement/user/demo" }
            val agreementPrivacyUrl: String? =
                SdkInitApplication.instance
                    ?.let { "https://api.agreement.example/web/agreement/privacynew/demo" }

            val content = "您的信任对我们非常重要，我们将全力为您的隐私提供保护， 请求同意《用户协议》和《隐私政策》，方便我们提供更好的服务。"
            val spannableString = SpannableStringBuilder(content)
            val agreementSdk = "《用户协议》"
            // Both markers occur in content and each is 6 characters long, so a marker found at
            // index i gets a span over [i, i+6). If a marker were missing, indexOf would return -1
            // and setSpan would throw, which the catch below absorbs.
            val agreementSdkNum = content.indexOf(agreementSdk)
            spannableString.setSpan(
                AgreementLinkSpan(agreementSdkUrl), agreementSdkNum,
                agreementSdkNum + agreementSdk.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val agreementPrivacy = "《隐私政策》"
            val agreementPrivacyNum = content.indexOf(agreementPrivacy)
            spannableString.setSpan(AgreementLinkSpan(agreementPrivacyUrl), agreementPrivacyNum,
                agreementPrivacyNum + agreementPrivacy.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            binding?.tvContent?.apply {
                // Without LinkMovementMethod the TextView does not route touches to the
                // ClickableSpan's onClick.
                movementMethod = LinkMovementMethod.getInstance()
                text = spannableString
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //设置 dialog 宽高
        val params = window?.attributes
        // Sets MATCH_PARENT for both width and height on the window's attributes object.
        params?.width = (ViewGroup.LayoutParams.MATCH_PARENT)
        params?.height = (ViewGroup.LayoutParams.MATCH_PARENT)

        binding?.tvCancel?.setOnClickListener { onCancelClick(it) }
        binding?.tvConfirm?.setOnClickListener { onConfirmClick(it) }
    }

    class AgreementLinkSpan(private val url: String?) : ClickableSpan() {
        override fun onClick(widget: View) {
            if (url != null) {
                SdkInitApplication.instance?.let {
                    val intent = Intent(it, WebpageActivity::class.java)
                    intent.putExtra("arg_url", url)
                    intent.putExtra("arg_title", "")
                    // Starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK, hence this check.
                    if (it !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    it.startActivity(intent)
                }
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            // super applies the paint's link color and underline. The color is then replaced with
            // base_app_blue, or with 0 when there is no application instance.
            super.updateDrawState(ds)
            SdkInitApplication.instance?.let {
                ds.color = ContextCompat.getColor(it, R.color.base_app_blue)
            }?: let {
                ds.color = 0
            }

        }
    }
}
