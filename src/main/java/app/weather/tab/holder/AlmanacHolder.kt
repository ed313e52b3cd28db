/*
 * Fills an almanac card with today's lunar lists from LunarCalendar, with month, year and week
 * text and life-index items from the bound model, with two ad slots, and with a tap that opens an
 * almanac screen. The constructor sets up a four-column grid for the life-index adapter and tries
 * to load a custom font for the lunar month text. Each bind computes the lunar data from the
 * device clock at bind time, not from the model. The two AdManager fields are created on the first
 * bind and reused on later binds of the same holder.
 */
package app.weather.tab.holder

import android.graphics.Typeface
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import app.ad.AdManager
import app.ad.AdViewState
import app.weather.icon.WeatherIcons
import app.common.dp
import app.sdkinit.SdkInitApplication
import app.weather.databinding.IndexOfLivingBinding
import app.weather.tab.LifeIndexAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.lanberia.library_weather.weather.tab.adapter.model.BaseWeatherTabModel
import calendar.lunar.LunarCalendar
import java.util.Calendar

class AlmanacHolder(private val viewBinding: IndexOfLivingBinding) : BaseTabHolder(viewBinding.root) {
    private val lifeIndexAdapter = LifeIndexAdapter()

    init {
        viewBinding.lifeIndexRecycler.apply {
            // Four columns, so eight life-index items fill two rows.
            layoutManager = GridLayoutManager(itemView.context, 4)
            adapter = lifeIndexAdapter
        }
        viewBinding.lunarMonthText?.apply {
            try {
                // Any exception thrown while reading the asset font is printed and ignored, and
                // the view keeps its default typeface.
                typeface = Typeface.createFromAsset(
                    SdkInitApplication.application?.assets,
                    "lunar_font.ttf"
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun bind(item: BaseWeatherTabModel?, position: Int) {
        val lunar = LunarCalendar.lunarOf(Calendar.getInstance().getTime())
        // Each list of lunar entries is shown joined with spaces, null entries skipped
        viewBinding.lunarDateText.text = StringBuilder().apply {
            val parts = lunar.dayYi
            // A separator follows every entry but the last, even a null one, so [A, null, B] gives
            // "A  B" with two spaces.
            parts.forEachIndexed { index, s ->
                if (s != null) {
                    this.append(s)
                }
                if (index != parts.size - 1) {
                    this.append(" ")
                }
            }
        }.toString()

        viewBinding.festivalText.text = StringBuilder().apply {
            val items = lunar.dayJi
            // The dayJi entries are joined the same way, null entries included, and the result
            // goes into festivalText.
            items.forEachIndexed { index, s ->
                if (s != null) {
                    this.append(s)
                }
                if (index != items.size - 1) {
                    this.append(" ")
                }
            }
        }.toString()

        // The three texts are set only when almanacInfo exists; otherwise the values from an
        // earlier bind of this holder stay on screen.
        item?.dtoWeather?.almanacInfo?.let {
            viewBinding.lunarMonthText.text = it.lunarMonth
            viewBinding.yearText.text = it.dateYear
            viewBinding.weekText.text = it.dateWeek
        }

        item?.dtoWeather?.lifeIndex?.let {
            // A null lifeIndex leaves the adapter's earlier items in place.
            lifeIndexAdapter.setItems(it)
        }

        if (topAdFragment == null) {
            topAdFragment = AdManager()
        }
        val topAdState = AdViewState()
        topAdState.container = viewBinding.topAdContainer
        topAdState.paddingX = WeatherIcons.getScreenWidth().toFloat() - 20.dp.toFloat()
        topAdState.title = "10015templateWFVF"
        // Ads are shown only when the holder's context is a FragmentActivity; with any other
        // context this slot stays empty for this bind.
        if (itemView.context is FragmentActivity) {
            (itemView.context as FragmentActivity).let { activity ->
                topAdFragment?.show(activity, topAdState, TopAdListener())
            }
        }

        if (bottomAdFragment == null) {
            bottomAdFragment = AdManager()
        }
        if (itemView != null) {
            val bottomAdState = AdViewState()
            bottomAdState.container = viewBinding.bottomAdContainer
            bottomAdState.paddingX = 200.dp.toFloat()
            bottomAdState.paddingY = 30.dp.toFloat()
            bottomAdState.title = "10015textVL"
            if (itemView.context is FragmentActivity) {
                (itemView.context as FragmentActivity).let { activity ->
                    bottomAdFragment?.showBanner(activity, bottomAdState, BottomAdListener())
                }
            }
        }

        // The listener is attached again on every bind and opens the almanac route through ARouter
        // with no extras.
        viewBinding.almanacEntry.setOnClickListener {
            openAlmanac(it)
        }
    }

    /**
     * Kept per holder so that repeated binds reuse one AdManager per ad slot.
     */
    private var topAdFragment: AdManager? = null
    private var bottomAdFragment: AdManager? = null

    companion object {
        private fun openAlmanac(view: View) {
            ARouter.getInstance().build("/wnl/almanacTab").navigation()
        }
    }
}
