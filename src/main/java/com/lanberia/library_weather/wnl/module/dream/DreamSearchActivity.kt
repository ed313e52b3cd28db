/*
 * Runs the dream search screen: it opens the keyboard on entry and passes typed text to
 * SearchTextWatcher. Results from the view model's searchResult appear in a list, with a no-data
 * image when there are none, and saved history from historyList appears as tappable labels.
 * History lives in a Room database held in the FortuneDatabase.instance singleton, which
 * clearHistory or onHistoryClick creates on first use with identical builder settings. Tapping a
 * history label stores that entry again with the current time, opens DreamResultActivity and
 * closes this screen.
 */
package com.lanberia.library_weather.wnl.module.dream

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import com.gyf.immersionbar.ImmersionBar
import base.net.response.ApiResponse2 as ApiResponse
import com.lanberia.library_ui.app.TitleBar
import com.lanberia.library_ui.labellayout.LaybelLayout
import com.lanberia.library_weather.R
import com.lanberia.library_weather.wnl.module.dream.db.FortuneDatabase
import com.lanberia.library_weather.wnl.module.dream.dto.DTODreamSearch
import app.sdkinit.SdkInitApplication
import app.sdkinit.StateSavingActivity
import common.util.KeyboardUtils
import app.suite.toolkit.core.util.WeatherIcons
import weather.ui.dream.SearchBackListener
import weather.ui.dream.SearchResultClickListener
import weather.ui.dream.SearchTextWatcher
import weather.ui.dream.adapter.DreamSearchAdapter
import weather.ui.dream.db.FortuneDatabaseCallback
import weather.ui.dream.db.entity.DreamHistoryEntity
import weather.ui.dream.viewmodel.DreamSearchViewModel
import retrofit2.Call

/**
 * 描述：周公解梦搜索界面
 */
class DreamSearchActivity: StateSavingActivity() {
    private var titleBar: TitleBar? = null
    private var searchInput: EditText? = null
    private var cancelButton: TextView? = null
    private var clearHistoryButton: ImageView? = null
    private var historyLayout: LinearLayout? = null
    private var searchLayout: RelativeLayout? = null
    private var resultRecycler: RecyclerView? = null
    private var noDataView: ImageView? = null

    private var historyLabels: LaybelLayout? = null

    /**
     * Public, so code holding this activity can reach the searchResult and historyList LiveData
     * observed in onCreate.
     */
    var viewModel: DreamSearchViewModel? = null

    private var resultAdapter: DreamSearchAdapter? = null

    var searchCall: Call<ApiResponse<DTODreamSearch>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(DreamSearchViewModel::class.java)

        setContentView(R.layout.wnl_activity_dream_search)

        //StatusBar
        ImmersionBar.with(this)
            .statusBarView(findViewById(R.id.status_bar_view))
            .statusBarDarkFont(true)
            .statusBarColor(R.color.white)
            .init()

        //find views
        titleBar = findViewById(R.id.title_bar_dream_search)
        searchInput = findViewById(R.id.et_dream_search)
        cancelButton = findViewById(R.id.tv_search_cancel)
        clearHistoryButton = findViewById(R.id.img_history_clear)
        historyLayout = findViewById(R.id.linear_history)
        resultRecycler = findViewById(R.id.recycler_search)
        historyLabels = findViewById(R.id.label_layout)
        searchLayout = findViewById(R.id.rel_search)
        noDataView = findViewById(R.id.img_no_data)

        //显示键盘
        searchInput?.requestFocus()
        // Focus must land on the input first so the forced keyboard targets it. The nullable cast
        // leaves the manager null if the service is unavailable, and the toggle is then skipped.
        val inputMethodManager = WeatherIcons.appContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)

        //setup click
        titleBar?.setLeftButtonClickListener(SearchBackListener(this))
        //viewModel
        viewModel?.searchResult?.observe(this, ::updateSearchResult)
        searchInput?.addTextChangedListener(SearchTextWatcher(this))
        searchInput?.setOnEditorActionListener(::onEditorAction)
        cancelButton?.setOnClickListener(::onClearInputClick)
        clearHistoryButton?.setOnClickListener(::clearHistory)
        viewModel?.historyList?.observe(this, ::showHistory)

        //setup recycler
        resultAdapter = DreamSearchAdapter()
        resultRecycler?.layoutManager = LinearLayoutManager(this)
        resultRecycler?.adapter = resultAdapter
        resultAdapter?.setOnItemClickListener(SearchResultClickListener(this))
    }

    private fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Only the search key hides the keyboard, yet true is returned for every action, so the
        // editor treats each one as consumed and runs no default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //隐藏键盘
            KeyboardUtils.hideKeyboard(this)
        }
        return true
    }

    private fun onClearInputClick(view: View){
        searchInput?.setText("")
        KeyboardUtils.hideKeyboard(this)
    }

    private fun clearHistory(view: View){
        // lazily create the shared database instance
        if (FortuneDatabase.instance == null) {
            synchronized(FortuneDatabase::class.java) {
                if (FortuneDatabase.instance == null) {
                    FortuneDatabase.instance = Room.databaseBuilder(SdkInitApplication.instance!!,
                        FortuneDatabase::class.java, "dream_db")
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .addCallback(FortuneDatabaseCallback())
                        .build()
                }
            }
        }
        FortuneDatabase.instance!!.dreamHistoryDao().clearAll()
    }

    private fun showHistory(historyList: List<DreamHistoryEntity>?){
        // Old labels are removed before the new adapter is set; a null list is handed to the
        // adapter as is.
        historyLabels?.removeAllViews()
        historyLabels?.setAdapter(object: LaybelLayout.Adapter(historyList) {
            override fun createView(): View {
                // Inflated against the label layout without attaching, so the item gets that
                // parent's layout params while LaybelLayout does the adding.
                return LayoutInflater.from(this@DreamSearchActivity).inflate(R.layout.wnl_dream_history_item, historyLabels, false)
            }

            override fun bindView(view: View?, item: Any?) {
                // Items arrive untyped and are cast to a nullable DreamHistoryEntity; a null item
                // shows empty text, and tapping it does nothing.
                val history = item as DreamHistoryEntity?
                val textView: TextView? = view?.findViewById(R.id.tv_history)
                textView?.setOnClickListener { onHistoryClick(history, this@DreamSearchActivity, it) }
                textView?.text = history?.name
            }
        })
    }

    private fun onHistoryClick(item: DreamHistoryEntity?, activity: DreamSearchActivity, view: View) {
        if (item != null) {
            // A fresh entity copies the tapped item's id, turns a null name into an empty string
            // and stamps the current time before it is inserted.
            val history = DreamHistoryEntity()
            history.id = item.id
            history.setName(item.name ?: "")
            history.time = System.currentTimeMillis()
            // lazily create the shared database instance
            if (FortuneDatabase.instance == null) {
                synchronized(FortuneDatabase::class.java) {
                    if (FortuneDatabase.instance == null) {
                        FortuneDatabase.instance = Room.databaseBuilder(SdkInitApplication.instance!!,
                            FortuneDatabase::class.java, "dream_db")
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration()
                            .addCallback(FortuneDatabaseCallback())
                            .build()
                    }
                }
            }
            FortuneDatabase.instance!!.dreamHistoryDao().insert(history)
            // The extras take id and name from the original item, so a null name is sent as null
            // even though the stored copy holds an empty string.
            val id = item.id
            val name = item.name
            activity.startActivity(Intent(activity, DreamResultActivity::class.java).apply {
                putExtra("arg_dream_id", id)
                putExtra("arg_dream_name", name)
            })
            // Finishes the search screen, so going back from the result skips past it.
            activity.finish()
        }
    }

    private fun updateSearchResult(result: DTODreamSearch?){
        // The no-data image shows when the list is null or empty (including a null result) and is
        // hidden when there are one or more hits; the adapter receives the same list.
        noDataView?.visibility = if (result?.list.isNullOrEmpty()){
            View.VISIBLE
        } else {
            View.GONE
        }
        resultAdapter?.setData(result?.list)
    }
}
