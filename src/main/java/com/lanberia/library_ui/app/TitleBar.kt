/*
 * A reusable title bar with a back icon, a close icon, a title, a right text or icon, and a shadow
 * line. The two-argument constructor reads the XML attributes into fields first. initView then
 * inflates the layout and applies those fields, so attributes must be read before initView runs.
 * Each click goes to an optional listener interface, and nothing happens while that listener is
 * unset. The right text and the right icon share one listener. setTitle and setRightTxt change the
 * bar after it is built.
 */
package com.lanberia.library_ui.app

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lanberia.library_ui.R

class TitleBar : RelativeLayout {

    /**
     * Filled by initView, and left null if the bar was built with a null context.
     */
    var mTitleRootView: View? = null
    var mImgBack: ImageView? = null//返回
    var mImgClose: ImageView? = null//关闭
    var mTvTitle: TextView? = null//标题
    var mTvRight: TextView? = null//右边文字
    var mImgRight: ImageView? = null//右边图标
    var mShadow: View? = null//阴影

    /**
     * Both right-side views report to rightButtonClickListener.
     */
    private var leftButtonClickListener: LeftButtonClickListener? = null
    private var rightButtonClickListener: RightButtonClickListener? = null
    private var closeButtonClickListener: CloseButtonClickListener? = null
    private var titleButtonClickListener: TitleButtonClickListener? = null

    private var rightTxt: String? = null
    private var title: String? = null
    /**
     * Zero means "not set" for these resource and color fields, so the matching step in initView
     * is skipped.
     */
    private var rightRes = 0
    private var leftRes = 0
    private var titleBackground = 0
    private var titleColor = 0
    private var resColor = 0
    private var hasTitleShadow = false

    /**
     * No attributes are read here, so the bar shows no right text or right icon and keeps its
     * shadow hidden.
     */
    constructor(context: Context?) : super(context) {
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        if (attrs != null) {
            // 自定义属性集合
            val typedArray = context?.obtainStyledAttributes(attrs, R.styleable.ui_title_bar)
            typedArray?.let {
                rightTxt = it.getString(R.styleable.ui_title_bar_rightTxt)
                title = it.getString(R.styleable.ui_title_bar_title)
                rightRes = it.getResourceId(R.styleable.ui_title_bar_rightRes, 0)
                leftRes = it.getResourceId(R.styleable.ui_title_bar_leftRes, 0)
                // Zero also encodes fully transparent black (0x00000000), so a transparent
                // titleBackground or titleColor attribute is treated as unset and ignored.
                titleBackground = it.getColor(R.styleable.ui_title_bar_titleBackground, 0)
                titleColor = it.getColor(R.styleable.ui_title_bar_titleColor, 0)
                // Unlike titleColor, this holds a color resource id, which initView resolves with
                // ContextCompat.getColor.
                resColor = it.getResourceId(R.styleable.ui_title_bar_resColor, 0)
                hasTitleShadow = it.getBoolean(R.styleable.ui_title_bar_hasTitleShadow, false)
                // 回收类型化数组，以便它可以被重用
                it.recycle()
            }
        }
        // This runs last, because initView applies the fields read above.
        initView(context)
    }

    private fun onLeftClick(v: View?) {
        leftButtonClickListener?.onClick()
    }

    private fun onCloseClick(v: View?) {
        closeButtonClickListener?.onClick()
    }

    private fun onRightClick(v: View?) {
        rightButtonClickListener?.onClick()
    }

    private fun onRightTxtClick(v: View?) {
        rightButtonClickListener?.onClick()
    }

    private fun onTitleTap(v: View?) {
        // Taps are ignored until setTitleButtonClickListener is called.
        if (titleButtonClickListener != null) {
            titleButtonClickListener!!.onTap()
        }
    }

    /**
     * 初始化控件
     */
    fun initView(context: Context?) {
        if (context != null) {
            // The layout is attached to this bar as its parent.
            LayoutInflater.from(context).inflate(R.layout.ui_view_title_bar, this, true)
            // During construction the bar has no parent yet, so rootView is the bar itself and the
            // lookups stay inside the inflated layout.
            mTitleRootView = rootView.findViewById(R.id.rel_root)
            mImgBack = rootView.findViewById(R.id.img_title_back)
            mImgClose = rootView.findViewById(R.id.img_title_close)
            mTvTitle = rootView.findViewById(R.id.tv_title_txt)
            mTvRight = rootView.findViewById(R.id.tv_title_right)
            mImgRight = rootView.findViewById(R.id.img_title_right)
            mShadow = rootView.findViewById(R.id.line_title)

            // 事件初始化
            mImgBack?.setOnClickListener { v -> onLeftClick(v) }
            mImgClose?.setOnClickListener { v -> onCloseClick(v) }
            mImgRight?.setOnClickListener { v -> onRightClick(v) }
            mTvRight?.setOnClickListener { v -> onRightTxtClick(v) }
            mTvTitle?.setOnClickListener { v -> onTitleTap(v) }

            if (!TextUtils.isEmpty(title)) mTvTitle?.text = title
            // Text takes precedence over the icon. With rightTxt "Save" and rightRes set, only the
            // text is shown, and the icon's visibility is left as the layout defines it.
            if (!TextUtils.isEmpty(rightTxt)) {
                mTvRight?.text = rightTxt
                mTvRight?.visibility = View.VISIBLE
            } else {
                mTvRight?.visibility = View.GONE
                if (rightRes != 0) {
                    mImgRight?.setImageResource(rightRes)
                    mImgRight?.visibility = View.VISIBLE
                } else {
                    mImgRight?.visibility = View.GONE
                }
            }
            if (leftRes != 0) mImgBack?.setImageResource(leftRes)
            // One color is shared by the title and the right text.
            if (titleColor != 0) {
                mTvTitle?.setTextColor(titleColor)
                mTvRight?.setTextColor(titleColor)
            }
            if (titleBackground != 0) mTitleRootView?.setBackgroundColor(titleBackground)
            // The same resolved color tints all three icons, and each one is skipped if its view
            // is missing.
            if (resColor != 0) {
                if (mImgBack != null) mImgBack!!.setColorFilter(ContextCompat.getColor(context, resColor))
                if (mImgClose != null) mImgClose!!.setColorFilter(ContextCompat.getColor(context, resColor))
                if (mImgRight != null) mImgRight!!.setColorFilter(ContextCompat.getColor(context, resColor))
            }
            mShadow?.setVisibility(if (hasTitleShadow) View.VISIBLE else View.GONE)
        }
    }

    fun setCloseButtonClickListener(listener: CloseButtonClickListener) {
        this.closeButtonClickListener = listener
    }

    fun setLeftButtonClickListener(listener: LeftButtonClickListener) {
        leftButtonClickListener = listener
    }

    fun setRightButtonClickListener(listener: RightButtonClickListener) {
        rightButtonClickListener = listener
    }


    fun setRightTxt(txt: String) {
        // Empty text only hides the view. The stored rightTxt, the old text and the right icon are
        // left untouched.
        if (TextUtils.isEmpty(txt)) {
            mTvRight?.visibility = View.GONE
        } else {
            mTvRight?.visibility = View.VISIBLE
            this.rightTxt = txt
            mTvRight?.text = txt
        }
    }

    fun setTitle(title: String?) {
        // A null title is ignored, but an empty string clears the shown title.
        if (title != null) {
            this.title = title
            mTvTitle?.text = title
        }
    }

    fun setTitleButtonClickListener(listener: TitleButtonClickListener) {
        this.titleButtonClickListener = listener
    }

    /**
     * Each listener interface has a single method that takes no arguments, and the bar calls it
     * when the matching view is clicked.
     */
    interface LeftButtonClickListener {
        fun onClick()
    }

    interface RightButtonClickListener {
        fun onClick()
    }

    interface CloseButtonClickListener {
        fun onClick()
    }

    interface TitleButtonClickListener {
        fun onTap()
    }

}
