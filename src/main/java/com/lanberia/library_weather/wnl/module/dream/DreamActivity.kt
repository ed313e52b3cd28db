/*
 * Shows the dream interpretation home screen: a search bar that opens DreamSearchActivity, a
 * four-column grid of categories and a layout of hot labels. onCreate wires the views and
 * registers updateCategories as the observer of the view model's categories. Only then does it
 * fire an asynchronous dreamCategories request, whose callback receives this activity. The grid
 * and the labels are redrawn together each time categories emits.
 */
package com.lanberia.library_weather.wnl.module.dream

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.lanberia.library_ui.app.TitleBar
import com.lanberia.library_ui.labellayout.LaybelLayout
import com.lanberia.library_weather.R
import com.lanberia.library_weather.wnl.module.dream.dto.DTODreamCategory
import app.sdkinit.StateSavingActivity
import app.lib.weather.api.WeatherApi
import weather.ui.dream.CategoryItemClickListener
import weather.ui.dream.CategoryResponseCallback
import weather.ui.dream.DreamBackClickListener
import weather.ui.dream.DreamHotLabelAdapter
import weather.ui.dream.adapter.DreamCategoryAdapter
import weather.ui.dream.viewmodel.DreamViewModel

/**
 * 描述：周公解梦主界面
 */
class DreamActivity : StateSavingActivity() {
    private var titleBar: TitleBar? = null
    private var searchLayout: RelativeLayout? = null
    private var hotLayout: LinearLayout? = null
    private var categoryLayout: LinearLayout? = null
    private var categoryRecycler: RecyclerView? = null
    private var labelLayout: LaybelLayout? = null
    private var categoryAdapter: DreamCategoryAdapter? = null
    /**
     * Public, so code holding this activity can reach the view model whose categories are observed
     * in onCreate.
     */
    var viewModel: DreamViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wnl_activity_dream)

        //StatusBar
        ImmersionBar.with(this)
            .statusBarView(findViewById(R.id.status_bar_view))
            .statusBarDarkFont(true)
            .statusBarColor(R.color.white)
            .init()
        //ViewModel
        viewModel = ViewModelProvider(this).get(DreamViewModel::class.java)

        //Views
        titleBar = findViewById(R.id.title_bar_dream)
        searchLayout = findViewById(R.id.vg_dream_search)
        hotLayout = findViewById(R.id.vg_dream_hot)
        categoryLayout = findViewById(R.id.vg_category)
        labelLayout = findViewById(R.id.label_layout)
        categoryRecycler = findViewById(R.id.recycler_dream_category)

        titleBar?.setLeftButtonClickListener(DreamBackClickListener(this))
        searchLayout?.setOnClickListener(::onSearchClick)
        viewModel?.categories?.observe(this, ::updateCategories)
        categoryAdapter = DreamCategoryAdapter()
        categoryRecycler?.layoutManager = GridLayoutManager(this, 4)
        categoryRecycler?.adapter = categoryAdapter
        categoryAdapter?.setOnItemClickListener(CategoryItemClickListener(this))
        // If api() gives back a null call, no request is sent.
        WeatherApi.instance.api().dreamCategories()
            ?.enqueue(CategoryResponseCallback(this))
    }

    private fun onSearchClick(view: View){
        startActivity(Intent(this, DreamSearchActivity::class.java))
    }

    /**
     * A null DTO passes null to both the grid adapter and DreamHotLabelAdapter, and removeAllViews
     * clears the labels of an earlier emission before the new label adapter is set.
     */
    private fun updateCategories(categories: DTODreamCategory?){
        categoryAdapter?.setData(categories?.categoryList)
        labelLayout?.removeAllViews()
        labelLayout?.setAdapter(DreamHotLabelAdapter(categories?.hotList, this))
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
