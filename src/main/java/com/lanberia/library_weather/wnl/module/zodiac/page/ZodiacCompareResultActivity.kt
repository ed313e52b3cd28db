/*
 * Shows the pairing result for the two signs passed in the launching intent. onCreate reads both
 * extras, shows them as names, binds ZodiacContentAdapter to the recycler and starts zodiacCompare
 * with a CompareResultCallback for this activity. The observer on CompareViewModel's LiveData
 * renders a response once one is set there: its content list fills the adapter and its tags are
 * matched by name to the result, pointer and description text views.
 */
package com.lanberia.library_weather.wnl.module.zodiac.page

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.sdkinit.StateSavingActivity
import com.gyf.immersionbar.ImmersionBar
import com.lanberia.library_ui.app.TitleBar
import com.lanberia.library_weather.R
import com.lanberia.library_weather.wnl.module.zodiac.dto.DTOZodiacCompare
import app.lib.weather.api.WeatherApi
import app.lib.weather.module.feature.zodiac.listener.CompareResultBackClickListener
import app.lib.weather.module.feature.zodiac.listener.CompareResultCallback
import app.lib.weather.module.adapter.ZodiacContentAdapter

class ZodiacCompareResultActivity : StateSavingActivity() {

    var titleBar: TitleBar? = null
    var manNameView: TextView? = null
    var womanNameView: TextView? = null
    var pointerView: TextView? = null
    var descView: TextView? = null
    var resultView: TextView? = null
    var compareRecycler: RecyclerView? = null
    var adFrame: FrameLayout? = null

    var manZodiac: String? = ""
    var womanZodiac: String? = ""

    var viewModel: CompareViewModel? = null
    var adapter: ZodiacContentAdapter? = null

    /**
     * Holds the compare response in the activity's ViewModel store, so a value set before a
     * configuration change is redelivered to the new observer.
     */
    class CompareViewModel : ViewModel() {
        val compareLiveData = MutableLiveData<DTOZodiacCompare>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fortune_activity_zodiac_compare_result)
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.status_bar_view))
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .init()

        viewModel = ViewModelProvider(this).get(CompareViewModel::class.java)

        // Either extra may be absent, leaving its field null; the let blocks below then keep the
        // layout's default text for that name.
        intent?.apply {
            manZodiac = getStringExtra("")
            womanZodiac = getStringExtra("arg_woman_sx")
        }

        titleBar = findViewById(R.id.title_bar_zodiac_compare_result)
        manNameView = findViewById(R.id.tv_man)
        womanNameView = findViewById(R.id.tv_woman)
        pointerView = findViewById(R.id.tv_pointer)
        descView = findViewById(R.id.tv_desc)
        resultView = findViewById(R.id.tv_result)
        compareRecycler = findViewById(R.id.recycler_zodiac_compare)
        adFrame = findViewById(R.id.frame_ad)
        manZodiac?.let {
            manNameView?.text = "$it"
        }
        womanZodiac?.let {
            womanNameView?.text = "$it"
        }

        adapter = ZodiacContentAdapter()
        compareRecycler?.apply {
            layoutManager = LinearLayoutManager(this@ZodiacCompareResultActivity)
            adapter = this@ZodiacCompareResultActivity.adapter
        }

        titleBar?.setLeftButtonClickListener(CompareResultBackClickListener(this))

        // A null response is ignored; each tag is matched by name, and a tag whose name reaches
        // the else branch changes no view.
        viewModel?.compareLiveData?.observe(this, Observer {
            it?.apply {
                adapter?.setData(contentList)
                tagList?.forEach { tag ->
                    when (tag.name) {
                        "" -> {
                            resultView?.text = tag.content
                        }
                        "" -> {
                            pointerView?.text = tag.content
                        }
                        "" -> {
                            descView?.text = tag.content
                        }
                        else -> {
                        }
                    }
                }
            }
        })

        // Issued on every onCreate, after the observer is registered; null signs are passed to the
        // API unchanged.
        val call = WeatherApi.instance().zodiacCompare(manZodiac, womanZodiac)
        call?.enqueue(CompareResultCallback(this))
    }
}
