/*
 * Lets the user pick one zodiac sign for the man and one for the woman, then opens
 * ZodiacCompareResultActivity with both. Each side has its own ZodiacPickerDialog, MMKV key and
 * update method: a selection sets the field, writes or removes the key and redraws that side.
 * onCreate wires the listeners first, then restores both signs from MMKV and draws them, so the
 * last pair chosen reappears on the next launch.
 */
package com.lanberia.library_weather.wnl.module.zodiac.page

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.lanberia.library_ui.app.TitleBar
import com.lanberia.library_weather.R
import com.tencent.mmkv.MMKV
import app.sdkinit.StateSavingActivity
import app.lib.weather.module.feature.zodiac.ZodiacImages
import app.lib.weather.module.feature.zodiac.dialog.ZodiacPickerDialog
import app.lib.weather.module.feature.zodiac.listener.CompareBackClickListener

class ZodiacCompareActivity : StateSavingActivity() {

    var titleBar: TitleBar? = null
    var manImage: ImageView? = null
    var womanImage: ImageView? = null
    var manSelectLayout: LinearLayout? = null
    var manNameView: TextView? = null
    var womanSelectLayout: LinearLayout? = null
    var womanNameView: TextView? = null
    var nextButton: Button? = null

    /**
     * Null only after a picker returns null; the restore in onCreate replaces a missing value with
     * an empty string.
     */
    var manZodiac: String? = ""
    var womanZodiac: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fortune_activity_zodiac_compare)
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.status_bar_view))
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .init()

        titleBar = findViewById(R.id.title_bar_zodiac_select)
        manImage = findViewById(R.id.img_sx_man)
        womanImage = findViewById(R.id.img_sx_woman)
        manSelectLayout = findViewById(R.id.linear_man_select)
        womanSelectLayout = findViewById(R.id.linear_woman_select)
        manNameView = findViewById(R.id.tv_man_sx_name)
        womanNameView = findViewById(R.id.tv_woman_sx_name)
        nextButton = findViewById(R.id.bt_next)

        titleBar?.setLeftButtonClickListener(CompareBackClickListener(this))

        // A null pick clears the stored key rather than writing null, so the next restore reads
        // the default and shows an empty sign.
        manSelectLayout?.setOnClickListener {
            ZodiacPickerDialog(this).apply {
                listener = object : ZodiacPickerDialog.OnZodiacSelectedListener {
                    override fun onSelected(zodiac: String?) {
                        manZodiac = zodiac
                        val mmkv = MMKV.defaultMMKV()
                        if (zodiac != null) {
                            mmkv.encode("cha_zodiac_compare_man", zodiac)
                        } else {
                            mmkv.remove("cha_zodiac_compare_man")
                        }
                        updateManView()
                    }
                }
            }.show()
        }
        // Mirror of the man's picker with the woman's key and views; keep both handlers in step
        // when changing storage.
        womanSelectLayout?.setOnClickListener {
            ZodiacPickerDialog(this).apply {
                listener = object : ZodiacPickerDialog.OnZodiacSelectedListener {
                    override fun onSelected(zodiac: String?) {
                        womanZodiac = zodiac
                        val mmkv = MMKV.defaultMMKV()
                        if (zodiac != null) {
                            mmkv.encode("cha_zodiac_compare_woman", zodiac)
                        } else {
                            mmkv.remove("cha_zodiac_compare_woman")
                        }
                        updateWomanView()
                    }
                }
            }.show()
        }
        // Passes whatever the fields hold, possibly empty strings; the extra keys must match the
        // ones ZodiacCompareResultActivity reads in its onCreate.
        nextButton?.setOnClickListener {
            val intent = Intent(this, ZodiacCompareResultActivity::class.java)
            intent.putExtra("", manZodiac)
            intent.putExtra("arg_woman_sx", womanZodiac)
            startActivity(intent)
        }

        // Decoding with a null default lets the elvis map a missing key, like a thrown exception,
        // to an empty string.
        manZodiac = try {
            MMKV.defaultMMKV().decodeString("cha_zodiac_compare_man", null)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        } ?: ""

        womanZodiac = try {
            MMKV.defaultMMKV().decodeString("cha_zodiac_compare_woman", null)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        } ?: ""

        updateManView()
        updateWomanView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Image and label come from the same field, so calling this after every change of manZodiac
     * keeps both in sync.
     */
    fun updateManView() {
        manImage?.setImageResource(ZodiacImages.getImageRes(manZodiac))
        manNameView?.text = manZodiac
    }

    fun updateWomanView() {
        womanImage?.setImageResource(ZodiacImages.getImageRes(womanZodiac))
        womanNameView?.text = womanZodiac
    }
}
