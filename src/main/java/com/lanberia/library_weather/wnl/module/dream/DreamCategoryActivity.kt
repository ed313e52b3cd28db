/*
 * Lists the dream entries of one category in a two-column grid. The category name arrives as the
 * arg_category intent extra and is sent with the dreamCategory request, whose DreamContentCallback
 * receives this activity. updateItems observes the view model's categoryDetail and fills the grid.
 * Tapping the search bar opens DreamSearchActivity, and taps on grid items go to
 * ContentItemClickListener.
 */
package com.lanberia.library_weather.wnl.module.dream

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.lanberia.library_ui.app.TitleBar
import com.lanberia.library_weather.R
import com.lanberia.library_weather.wnl.module.dream.dto.DTODreamCategory
import app.sdkinit.StateSavingActivity
import app.lib.weather.api.WeatherApi
import weather.ui.dream.ContentItemClickListener
import weather.ui.dream.DreamCategoryBackListener
import weather.ui.dream.DreamContentCallback
import weather.ui.dream.adapter.DreamContentAdapter
import weather.ui.dream.viewmodel.DreamViewModel

/**
 * 描述：主题分类界面
 */
class DreamCategoryActivity : StateSavingActivity() {
    private var titleBar: TitleBar? = null
    private var searchLayout: RelativeLayout? = null
    private var recyclerView: RecyclerView? = null
    private var contentAdapter: DreamContentAdapter? = null
    /**
     * Public, so code holding this activity can reach the view model whose categoryDetail is
     * observed in onCreate.
     */
    var viewModel: DreamViewModel? = null

    private var categoryName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(DreamViewModel::class.java)
        setContentView(R.layout.wnl_activity_dream_category)

        //StatusBar
        ImmersionBar.with(this)
            .statusBarView(findViewById(R.id.status_bar_view))
            .statusBarDarkFont(true)
            .statusBarColor(R.color.white)
            .init()

        //arguments
        categoryName = intent?.getStringExtra("arg_category")

        //Views
        titleBar = findViewById(R.id.title_bar_dream_category)
        searchLayout = findViewById(R.id.vg_dream_search)
        recyclerView = findViewById(R.id.recycler_dream_category)
        //setup recycler
        contentAdapter = DreamContentAdapter()
        recyclerView?.layoutManager = GridLayoutManager(this, 2)
        recyclerView?.adapter = contentAdapter
        contentAdapter?.setOnItemClickListener(ContentItemClickListener(this))

        //title bar click
        titleBar?.setLeftButtonClickListener(DreamCategoryBackListener(this))
        //search layout click
        searchLayout?.setOnClickListener(::onSearchClick)
        //viewmodel observe
        viewModel?.categoryDetail?.observe(this, ::updateItems)
        //request category list
        WeatherApi.instance.api().dreamCategory(categoryName)
            ?.enqueue(DreamContentCallback(this))
    }

    private fun onSearchClick(view: View){
        startActivity(Intent(this, DreamSearchActivity::class.java))
    }

    /**
     * Only the first entry of categoryList is shown: a response with three categories fills the
     * grid from categoryList[0].categoryContentList alone. A null DTO, or a null or empty list,
     * returns early and leaves the current grid untouched.
     */
    private fun updateItems(category: DTODreamCategory?){
        if (category == null || category.categoryList.isNullOrEmpty()){
            return
        }
        val firstCategory = category.categoryList?.get(0)
        contentAdapter?.setData(firstCategory?.categoryContentList)
    }
}
