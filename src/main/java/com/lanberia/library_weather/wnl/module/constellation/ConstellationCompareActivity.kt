/*
 * Lets the user pick one sign for each side and opens the comparison screen with the two choices.
 * Each side's choice is written to MMKV under its own key. refreshMan or refreshWoman then reads
 * that key back and repaints the image and the name, so the stored value drives what is shown.
 * onCreate calls both refresh methods, so the last choices reappear on every launch. The next
 * button passes the two fields as extras to ConstellationCompareResultActivity.
 */
package com.lanberia.library_weather.wnl.module.constellation

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.lanberia.library_ui.app.TitleBar
import com.lanberia.library_weather.R
import com.tencent.mmkv.MMKV
import app.sdkinit.StateSavingActivity
import shared.app.weather.module.almanac.calendar.dialog.ShareDialog
import constellation.ui.CompareTitleBarListener
import constellation.ui.ConstellationTagStore

class ConstellationCompareActivity : StateSavingActivity() {

    var titleBar: TitleBar? = null
    var manImage: ImageView? = null
    var womanImage: ImageView? = null
    var manSelect: LinearLayout? = null
    var manName: TextView? = null
    var womanSelect: LinearLayout ? = null
    var womanName: TextView? = null
    var nextButton: Button? = null

    /**
     * Default sign, used before anything is stored, when the dialog returns null and when reading
     * MMKV fails; refreshMan and refreshWoman replace both values in onCreate.
     */
    var manConstellation = "白羊座"
    var womanConstellation = "白羊座"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fortune_activity_constellation_compare)
        ImmersionBar.with(this)
            .statusBarView(findViewById(R.id.status_bar_view))
            .statusBarDarkFont(true)
            .statusBarColor(R.color.white)
            .init()

        titleBar = findViewById(R.id.title_bar_constellation_compare)
        manImage = findViewById(R.id.img_man)
        womanImage = findViewById(R.id.img_woman)
        manSelect = findViewById(R.id.linear_man_select)
        womanSelect = findViewById(R.id.linear_woman_select)
        manName = findViewById(R.id.tv_man_name)
        womanName = findViewById(R.id.tv_woman_name)
        nextButton = findViewById(R.id.bt_next)

        // The views are looked up before this point because these listeners and both refresh calls
        // use them; each view is nullable, so an id that is not found just skips that view.
        titleBar?.setLeftButtonClickListener(CompareTitleBarListener(this))
        manSelect?.let {
            it.setOnClickListener(this::onManSelectClick)
        }
        womanSelect?.let {
            it.setOnClickListener(this::onWomanSelectClick)
        }
        nextButton?.let {
            it.setOnClickListener(this::onNextClick)
        }
        refreshMan()
        refreshWoman()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun onManSelectClick( v: View) {
        val dialog = ShareDialog()
        // The callback's argument may be null, which resets this side to the default. The value
        // must be encoded before refreshMan runs, because refreshMan reloads the field from MMKV
        // and would otherwise restore the older stored sign.
        dialog.show(this) {
            manConstellation = it ?: "白羊座"
            MMKV.defaultMMKV().encode("cache_key_constellation_compare_man", manConstellation)
            refreshMan()
        }
    }

    private fun onWomanSelectClick( v: View) {
        val dialog = ShareDialog()
        // Same flow as the man's side, but on a separate key, so the two choices never overwrite
        // each other.
        dialog.show(this) {
            womanConstellation = it ?: "白羊座"
            MMKV.defaultMMKV().encode("cache_key_constellation_compare_woman", womanConstellation)
            refreshWoman()
        }
    }

    private fun onNextClick( v: View) {
        val man = manConstellation
        val woman = womanConstellation

        // These extra keys must match the keys ConstellationCompareResultActivity reads in its
        // onCreate.
        val intent = Intent(this, ConstellationCompareResultActivity::class.java)
        intent.putExtra("arg_constellation_man", man)
        intent.putExtra("arg_constellation_woman", woman)
        startActivity(intent)
    }

    // Loads the stored sign, falling back to the default when it cannot be read.
    fun refreshMan() {
        try {
            // decodeString returns the given default when the key is absent, and the elvis
            // operator covers a null return, so the non-null field gets the default either way.
            manConstellation = MMKV.defaultMMKV()
                .decodeString("cache_key_constellation_compare_man", "白羊座") ?: "白羊座"
        } catch (e: Exception) {
            e.printStackTrace()
            manConstellation = "白羊座"
        }

        manImage?.let {
            // The image follows the resolved sign; ConstellationTagStore maps the sign to a
            // drawable.
            val res = ConstellationTagStore.getImageRes(manConstellation)
            it.setImageResource(res)
        }
        manName?.let {
            it.text = manConstellation
        }
    }

    fun refreshWoman() {
        try {
            // Mirrors refreshMan on the woman's key, with the same default for a missing key, a
            // null value or an exception.
            womanConstellation = MMKV.defaultMMKV()
                .decodeString("cache_key_constellation_compare_woman", "白羊座") ?: "白羊座"
        } catch (e: Exception) {
            e.printStackTrace()
            womanConstellation = "白羊座"
        }

        womanImage?.let {
            val res = ConstellationTagStore.getImageRes(womanConstellation)
            it.setImageResource(res)
        }
        womanName?.let {
            it.text = womanConstellation
        }
    }
}
