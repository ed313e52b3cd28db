/*
 * A builder-style dialog: each setter returns this and only stores a value, and onCreate copies
 * the stored values into the dialog_input views. onCreate runs once per instance, on the first
 * show, so values set after that never reach the screen.
 */
package app.common.lib.user.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.lanberia.library_base.R

/**
 * A dialog with a title, one text field and cancel/confirm buttons, set up fluently before show().
 * Confirm hands the field's text to its listener; both buttons close the dialog.
 */
class InputDialog(context: Context) : Dialog(context, R.style.vip_tip_dialog) {

    private var title: String? = null
    private var inputValue: String? = null
    private var hint: String? = null
    private var cancelText: String? = null
    private var confirmText: String? = null
    private var cancelListener: (() -> Unit)? = null
    /**
     * Both listeners are optional; without one, a button only dismisses.
     */
    private var confirmListener: ((String) -> Unit)? = null

    /**
     * This takes a String, so it overloads rather than replaces Dialog.setTitle. It stores text
     * for tv_input_title and leaves the window title alone.
     */
    fun setTitle(title: String): InputDialog = apply { this.title = title }

    fun setInputValue(value: String?): InputDialog = apply { inputValue = value }

    fun setHint(hint: String?): InputDialog = apply { this.hint = hint }

    fun setCancelText(text: String): InputDialog = apply { cancelText = text }

    fun setConfirmText(text: String): InputDialog = apply { confirmText = text }

    fun setCancelClickListener(listener: () -> Unit): InputDialog = apply { cancelListener = listener }

    fun setOnConfirmListener(listener: (String) -> Unit): InputDialog = apply { confirmListener = listener }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_input)
        val input = findViewById<EditText>(R.id.et_input)
        findViewById<TextView>(R.id.tv_input_title).text = title
        // A null inputValue leaves the field empty, and a null hint shows no hint.
        input.setText(inputValue)
        input.hint = hint
        findViewById<TextView>(R.id.tv_input_cancel).apply {
            text = cancelText
            setOnClickListener {
                cancelListener?.invoke()
                dismiss()
            }
        }
        findViewById<TextView>(R.id.tv_input_confirm).apply {
            text = confirmText
            setOnClickListener {
                confirmListener?.invoke(input.text.toString())
                dismiss()
            }
        }
    }
}
