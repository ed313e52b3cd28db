/*
 * Shows the compatibility result for the two signs received as intent extras. onCreate labels each
 * side, sets up the content list, registers an observer on the ViewModel's compareData, and then
 * enqueues the compare request with CompareResultCallback. Each value delivered to compareData
 * goes to handleCompare. handleCompare fills the list from contentList and routes each tag to a
 * view by the tag's name.
 */
package com.lanberia.library_weather.wnl.module.constellation

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.lanberia.library_ui.app.TitleBar
import com.lanberia.library_weather.R
import com.lanberia.library_weather.wnl.module.calendar.weight.ConstellationStarView
import com.lanberia.library_weather.wnl.module.constellation.dto.DTOConstellationCompare
import app.sdkinit.StateSavingActivity
import app.lib.weather.api.WeatherApi
import shared.app.weather.module.adapter.ConstellationContentAdapter
import constellation.ui.CompareResultCallback
import constellation.ui.CompareResultTitleBarListener

class ConstellationCompareResultActivity : StateSavingActivity() {

    var titleBar: TitleBar? = null
    var manText: TextView? = null
    var womanText: TextView? = null
    var pointerText: TextView? = null
    var weightText: TextView? = null
    var loveStar: ConstellationStarView? = null
    var timeStar: ConstellationStarView? = null
    var resultText: TextView? = null
    var compareList: RecyclerView? = null
    var adContainer: FrameLayout? = null

    var adapter: ConstellationContentAdapter? = null

    var viewModel: CompareViewModel? = null

    /**
     * These are defaults only. onCreate overwrites both from the extras whenever an intent is
     * present, so a missing extra leaves the field null.
     */
    var manConstellation: String? = "白羊座"
    var womanConstellation: String? = "白羊座"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ViewModel is scoped to this activity, so compareData and its last value outlive a
        // configuration change.
        viewModel = ViewModelProvider(this).get(CompareViewModel::class.java)
        setContentView(R.layout.fortune_activity_constellation_compare_result)
        ImmersionBar.with(this)
            .statusBarView(findViewById(R.id.status_bar_view))
            .statusBarDarkFont(true)
            .statusBarColor(R.color.white)
            .init()

        val intent = intent
        if (intent != null) {
            manConstellation = intent.getStringExtra("arg_constellation_man")
            womanConstellation = intent.getStringExtra("arg_constellation_woman")
        }

        titleBar = findViewById(R.id.title_bar_constellation_compare_result)
        manText = findViewById(R.id.tv_man)
        womanText = findViewById(R.id.tv_woman)
        pointerText = findViewById(R.id.tv_pointer)
        weightText = findViewById(R.id.tv_weight)
        loveStar = findViewById(R.id.star_love)
        timeStar = findViewById(R.id.star_time)
        resultText = findViewById(R.id.tv_result)
        compareList = findViewById(R.id.recycler_compare)
        adContainer = findViewById(R.id.frame_ad)

        manText?.let {
            it.text = "$manConstellation" + "男"
        }
        womanText?.let {
            it.text = "$womanConstellation" + "女"
        }
        adapter = ConstellationContentAdapter()
        compareList?.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }

        titleBar?.setLeftButtonClickListener(CompareResultTitleBarListener(this))
        // The observer is registered before the request is enqueued and is bound to this
        // activity's lifecycle. Values are delivered only while the activity is at least started,
        // and the observer is removed on destroy.
        viewModel?.compareData?.observe(this) {d->
            handleCompare(d)
        }
        // Both sign strings are passed on exactly as received; api is null-checked before enqueue.
        val api = WeatherApi.getService()
            .compareConstellation(
                manConstellation,
                womanConstellation
            )
        api?.enqueue(CompareResultCallback(this))
    }

    private fun handleCompare(compare: DTOConstellationCompare?) {
        // A null result changes nothing on screen. Otherwise the list is replaced by contentList,
        // and each tag is matched on its exact name. Unknown names are ignored, and a later tag
        // with the same name overwrites an earlier one.
        compare?.let {
            adapter?.setItems(it.contentList)
            it.tags?.forEach {tag->
                tag.name?.let { name ->
                    when(name ) {
                        "配对指数" -> {
                            pointerText?.text = "配对指数：${tag.content}"
                        }
                        "两情相悦指数" -> {
                            // Score starts at 0, so a null content gives setScore(0, null). A
                            // content of "4" gives setScore(4, null). A content of "4.5" makes
                            // toInt throw, so setScore is skipped and the star view keeps its
                            // previous state.
                            try {
                                var score = 0
                                tag.content?.let {
                                    score = it.toInt()
                                }
                                loveStar?.setScore(score, null)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        "天长地久指数" -> {
                            // Same parsing as the love score, applied to timeStar.
                            try {
                                var score = 0
                                tag.content?.let {
                                    score = it.toInt()
                                }
                                timeStar?.setScore(score, null)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        "配对比重" -> {
                            weightText?.text = "配对比重：${tag.content}"
                        }
                        "结果评述" -> {
                            // The review text is shown as is, without the label prefix the two
                            // text fields above get.
                            resultText?.text = tag.content
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds the latest comparison result. It starts with no value, so handleCompare is not called
     * until a value is set.
     */
    class CompareViewModel: ViewModel() {
        val compareData: MutableLiveData<DTOConstellationCompare> =
            MutableLiveData<DTOConstellationCompare>()
    }
}
