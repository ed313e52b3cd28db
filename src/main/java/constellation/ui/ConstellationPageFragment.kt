/*
 * Shows one constellation fortune page: pointer items, a four-column or vertical summary, detailed
 * content, a source label and a template ad. Data arrives only through arguments under ARG_DATA,
 * ARG_DATA_FROM and ARG_DATA_FROM_URL, set by newInstance or by a caller's own Bundle.
 * onCreateView reads them and looks up the views. onViewCreated wires the four adapters, fills
 * them and loads the ad. Tapping the source label opens its link in WebpageActivity.
 */
package constellation.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ad.AdManager
import app.ad.AdViewState
import app.suite.toolkit.core.util.WeatherIcons
import app.suite.weather.almanac.feature.constellation.adapter.ContentAdapter
import app.suite.weather.almanac.feature.constellation.adapter.GridSummaryAdapter
import app.suite.weather.almanac.feature.constellation.adapter.PointerAdapter
import app.suite.weather.almanac.feature.constellation.adapter.VerticalSummaryAdapter
import com.lanberia.library_base.web.WebpageActivity
import com.lanberia.library_weather.R
import com.lanberia.library_weather.wnl.module.constellation.dto.DTOConstellationTab

/**
 * 运势页
 */
class ConstellationPageFragment : Fragment() {
    /**
     * Looked up in onCreateView and used null-safely, so a layout lacking one of these ids just
     * skips that section.
     */
    private var pointerRecycler: RecyclerView? = null
    private var summaryGridRecycler: RecyclerView? = null
    private var summaryListRecycler: RecyclerView? = null
    private var contentRecycler: RecyclerView? = null

    private var adContainer: FrameLayout? = null

    private var sourceLabel: TextView? = null

    /**
     * 四个 Adapter
     */
    private var pointerAdapter: PointerAdapter? = null
    private var summaryGridAdapter: GridSummaryAdapter? = null
    private var summaryListAdapter: VerticalSummaryAdapter? = null
    private var contentAdapter: ContentAdapter? = null

    /**
     * 数据源
     */
    private var fortunes: DTOConstellationTab.DTOFortunes? = null
    /**
     * Source text and link are both optional; without them the label keeps its layout text and a
     * tap does nothing.
     */
    private var dataFrom: String? = null
    private var dataFromUrl: String? = null

    /**
     * 广告管家
     */
    private var adManager: AdManager? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without arguments fortunes stays null, so no list gets data, but the ad still loads.
        arguments?.let {
            fortunes =
                it.getSerializable(ARG_DATA) as DTOConstellationTab.DTOFortunes?
            dataFrom = it.getString(ARG_DATA_FROM)
            dataFromUrl = it.getString(ARG_DATA_FROM_URL)
        }

        return inflater.inflate(R.layout.fortune_fragment_constellation_page, container, false)
            ?.apply {
                pointerRecycler = findViewById(R.id.recycler_pointer)
                summaryGridRecycler = findViewById(R.id.recycler_summary_gird)
                summaryListRecycler = findViewById(R.id.recycler_summary_list)
                contentRecycler = findViewById(R.id.recycler_content)
                adContainer = findViewById(R.id.frame_ad)
                sourceLabel = findViewById(R.id.tv_data_from)

                sourceLabel?.setOnClickListener {
                    // A tap does nothing when no link was passed or the fragment is detached from
                    // its activity.
                    dataFromUrl?.also { url ->
                        activity?.also { context ->
                            context.startActivity(Intent(context, WebpageActivity::class.java)
                                .apply {
                                    putExtra("arg_url", url)
                                    putExtra("arg_title", "")
                                    if (context !is Activity) {
                                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    }
                                }
                            )
                        }
                    }
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pointerAdapter = PointerAdapter()
        pointerRecycler?.apply {
            // Pointer items are laid out two per row, the grid summary four per row.
            layoutManager = GridLayoutManager(activity, 2)
            adapter = pointerAdapter
        }

        // 总评
        summaryGridAdapter = GridSummaryAdapter()
        summaryGridRecycler?.apply {
            layoutManager = GridLayoutManager(activity, 4)
            adapter = summaryGridAdapter
        }

        // 总评
        summaryListAdapter = VerticalSummaryAdapter()
        summaryListRecycler?.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = summaryListAdapter
        }

        // 详评
        contentAdapter = ContentAdapter()
        contentRecycler?.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = contentAdapter
        }

        // 添加数据
        fortunes?.apply {
            pointerAdapter?.setData(pointer)
            contentAdapter?.setData(contents)

            // 选择 SummaryType
            when (summaryType) {
                "grid" -> {
                    // "grid" shows the four-column list and "vertical" the linear one; any other
                    // value leaves both at their layout visibility with no summary data.
                    summaryGridRecycler?.visibility = View.VISIBLE
                    summaryListRecycler?.visibility = View.GONE
                    summaryGridAdapter?.setData(summary)
                }
                "vertical" -> {
                    summaryGridRecycler?.visibility = View.GONE
                    summaryListRecycler?.visibility = View.VISIBLE
                    summaryListAdapter?.setData(summary)
                }
            }
        }

        // The label is overwritten only when a source text was passed.
        dataFrom?.let {
            sourceLabel?.text = it
        }

        // Created once per fragment instance, so the same manager is reused if the view is
        // recreated.
        adManager ?: run {
            adManager = AdManager()
        }

        // 加载广告
        val state = AdViewState().apply {
            title = "10015templateC9F2"
            // The ad manager is given the template name, the full screen width and the ad frame,
            // which is null if the layout lacks frame_ad.
            paddingX = WeatherIcons.getScreenWidth()
            container = adContainer
        }

        // EmptyAdListener ignores error, show and dismiss events, so nothing here reacts to a
        // failed or dismissed ad.
        adManager?.loadAd(activity, state, EmptyAdListener())
    }

    companion object {
        const val ARG_DATA = "arg_data"
        const val ARG_DATA_FROM = "arg_data_from"
        const val ARG_DATA_FROM_URL = "arg_data_from_url"

        /**
         * 获取新的实例
         */
        fun newInstance(
            fortunes: DTOConstellationTab.DTOFortunes?,
            dataFrom: String?,
            dataFromUrl: String?
        ): ConstellationPageFragment {
            // fortunes is stored even when null; the two strings are put only when present, and
            // getString in onCreateView still reads these Serializable String values back.
            val params = Bundle()
            params.putSerializable(ARG_DATA, fortunes)
            dataFrom?.let {
                params.putSerializable(ARG_DATA_FROM, it)
            }
            dataFromUrl?.let {
                params.putSerializable(ARG_DATA_FROM_URL, it)
            }
            val fragment = ConstellationPageFragment()
            fragment.arguments = params
            return fragment
        }
    }
}
