/*
 * Shows forecast days as a paged calendar of 21-cell, three-week grids, with a detail panel for
 * one chosen day. bind hands the forecast list to splitIntoWeeks, which pads the list, cuts it
 * into pages, records the first real day of each page in weatherItems and turns each page into a
 * DayFragment in the pager adapter. updatePage reads weatherItems by page index to set the month
 * title and the prev/next arrows, so the two lists must stay in step. The adapter and page
 * listener exist only if managerProvider yields a FragmentManager at construction.
 */
package app.weather.forty.ui.ad

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.lanberia.library_weather.weather.forty.dto.DTOForty
import app.weather.databinding.FortyCalendarBinding
import app.weather.forty.DayFragment
import app.weather.forty.ui.FortyBaseHolder
import app.weather.forty.ui.FortyItem
import app.weather.forty.ui.FortyPagerAdapter
import app.tools.common.helper.DateUtils
import app.weather.icon.WeatherIcons
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class FortyPagerHolder(
    var managerProvider: (() -> FragmentManager?)?,
    var binding: FortyCalendarBinding
) : FortyBaseHolder(binding.root) {
    /**
     * First real, non-padding day of each page in page order; updatePage indexes it by pager
     * position.
     */
    val weatherItems = ArrayList<DTOForty.DTOFortyItem>()
    val MILLIS_PER_SECOND = 1000
    val MILLIS_PER_MINUTE = 60 * MILLIS_PER_SECOND
    val MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE
    /**
     * 86,400,000 ms as an Int; products with up to 24 days still fit in Int range, and padding
     * here uses at most 20.
     */
    val MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR

    /**
     * Stays null when no FragmentManager was available; every use is null-safe, so fragment
     * building and page counting are then skipped.
     */
    var pagerAdapter: FortyPagerAdapter? = null

    init {
        val fragmentManager = managerProvider?.invoke()
        if (fragmentManager != null) {
            pagerAdapter = FortyPagerAdapter(fragmentManager).also {
                binding.viewPager.adapter = it
            }
            // Each selected page refreshes the month title and arrow states for that page.
            binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                override fun onPageSelected(position: Int) {
                    updatePage(position)
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
            binding.indicator.bindViewPager(binding.viewPager)
        }
    }

    override fun bind(o: Any?, position: Int) {
        val fortyItem = o as FortyItem?
        binding.detailLayout.visibility = View.GONE
        if (fortyItem != null) {
            fortyItem.forecast?.let { forecast ->
                forecast.weatherList?.let { weatherList ->
                    val weeks = ArrayList<List<DTOForty.DTOFortyItem>>()
                    // Cleared only when a new list arrives, because splitIntoWeeks appends to
                    // weatherItems instead of replacing it.
                    weatherItems.clear()
                    splitIntoWeeks(weeks, weatherList)
                }
            }
        }
        // Called directly because setting currentItem to the page already shown does not raise
        // onPageSelected.
        updatePage(0)
        binding.viewPager.currentItem = 0

        binding.closeButton.setOnClickListener {
            onDismissClick(it)
        }
    }

    /**
     * Hides the panel and passes null to updateItem, the method the day-click callback feeds with
     * the chosen item.
     */
    private fun onDismissClick(view: View?) {
        binding.detailLayout.visibility = View.GONE
        pagerAdapter?.updateItem(null)
    }

    /**
     * Steps back one page with animation; does nothing on a single page or at page 0.
     */
    private fun onPrevClick(view: View?) {
        val count = pagerAdapter?.count ?: 0
        if (count > 1) {
            val currentItem = binding.viewPager.currentItem
            if (currentItem >= 1) {
                binding.viewPager.setCurrentItem(currentItem - 1, true)
            }
        }
    }

    private fun onNextClick(view: View?) {
        val count = pagerAdapter?.count ?: 0
        val currentItem = binding.viewPager.currentItem
        // With no adapter the count is 0 and the bound -1, so the page never changes; on the last
        // page it stays too.
        if (currentItem < count - 1) {
            binding.viewPager.setCurrentItem(currentItem + 1, true)
        }
    }

    fun updatePage(position: Int) {
        // Without a first-day record for position, the title and arrows keep their previous state.
        if (weatherItems.size > position) {
            val item = weatherItems[position]
            try {
                val date = Date(item.timestamp)
                val calendar = Calendar.getInstance()
                calendar.time = date
                // Calendar.MONTH is zero-based, hence +1; a mid-March timestamp gives 3.
                val month = calendar[Calendar.MONTH] + 1
                val year = calendar[Calendar.YEAR]
                binding.monthText.text = """${year}年${month}月"""
                val count = pagerAdapter?.count ?: 0
                // With two or more pages only the edge arrow is dimmed: page 0 disables prev, the
                // last page disables next, middle pages enable both; one page or none disables
                // both.
                if (count > 1) {
                    if (position <= 0) {
                        binding.prevButton.isEnabled = false
                        binding.prevButton.alpha = .5f
                        binding.nextButton.isEnabled = true
                        binding.nextButton.alpha = 1f
                    } else if (position >= count - 1) {
                        binding.prevButton.isEnabled = true
                        binding.prevButton.alpha = 1f
                        binding.nextButton.isEnabled = false
                        binding.nextButton.alpha = .5f
                    } else {
                        binding.prevButton.isEnabled = true
                        binding.prevButton.alpha = 1f
                        binding.nextButton.isEnabled = true
                        binding.nextButton.alpha = 1f
                    }
                } else {
                    binding.prevButton.alpha = .5f
                    binding.prevButton.isEnabled = false
                    binding.nextButton.alpha = .5f
                    binding.nextButton.isEnabled = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 将天气数据按每页21天切割，组成页面列表。
     *
     * @param outWeeks 表示转换后的实体列表（每页一个条目）
     * @param srcForecasts 表示原始数据列表
     */
    fun splitIntoWeeks(
        outWeeks: MutableList<List<DTOForty.DTOFortyItem>>,
        srcForecasts: List<DTOForty.DTOFortyItem>
    ) {
        if (srcForecasts.isNotEmpty()) {
            try {
                // 以第一天作为需要切割的基点，然后重新组织数据
                val baseItem = srcForecasts[0]
                val nowDate = Date(baseItem.timestamp)
                val calendar = Calendar.getInstance()
                calendar.time = nowDate
                // 先判断周的索引位置，用于切割
                // 1-周日，2-周一 3-周二，4-周三，5-周四，6-周五，7-周六
                // 当数据长度加上开始日期索引超过21个位置，那么表示超出一页，需要切割
                val dayOfWeek = calendar[Calendar.DAY_OF_WEEK]
                // Example: first day a Wednesday (4) with 40 items gives 44 > 21, so page one
                // holds 3 pads and 18 real days and 22 items remain.
                if (srcForecasts.size + dayOfWeek > 21) {
                    var position = dayOfWeek - 1
                    // 切割边界点
                    val subIndex = 21 - position
                    // 第一页补空（原数据处理） + 之后一页补空
                    val pageItems = ArrayList<DTOForty.DTOFortyItem>()
                    // subIndex never exceeds the size here, since the condition implies size >= 21
                    // - position.
                    pageItems.addAll(srcForecasts.subList(0, subIndex))
                    // 记录第一页的第一天
                    weatherItems.add(pageItems[0])
                    // 头部补空
                    repeat(position) {
                        val firstDay = DTOForty.DTOFortyItem(true)
                        // Pads are dated one, two and more days before the first day, and each
                        // goes in at index 0, so they end up in calendar order.
                        firstDay.timestamp = baseItem.timestamp - (it + 1) * MILLIS_PER_DAY
                        pageItems.add(0, firstDay)
                    }
                    // 添加上一页
                    outWeeks.add(pageItems)

                    // 处理后一页的数据
                    val weekItem = ArrayList<DTOForty.DTOFortyItem>()
                    // When the days are consecutive, this remainder starts on a Sunday, because
                    // page one ends after exactly 21 cells.
                    weekItem.addAll(srcForecasts.subList(subIndex, srcForecasts.size))

                    // 剩余数据超过21天时，递归继续切割
                    if (weekItem.size > 21) {
                        // The nested call appends the next pages to the same outWeeks and
                        // weatherItems, and also runs the fragment rebuild and today lookup below
                        // for its sublist, which this call then repeats for the full list.
                        splitIntoWeeks(outWeeks, weekItem)
                    } else {
                        // 记录后半页的第一天
                        weatherItems.add(weekItem[0])
                        // 更改为需要处理补空的逻辑
                        position = weekItem.size
                        // 找到最后一个有效天气对象
                        val lastItem = weekItem[weekItem.size - 1]
                        // 尾部补空
                        repeat(7 * 3 - position) {
                            val emptyItem = DTOForty.DTOFortyItem(true)
                            emptyItem.timestamp = lastItem.timestamp + (it + 1) * MILLIS_PER_DAY
                            weekItem.add(emptyItem)
                        }
                        // 添加到结果集合
                        outWeeks.add(weekItem)
                    }
                } else {
                    // A list that fits one page gets leading pads only, so the page may hold fewer
                    // than 21 cells; 10 items from a Tuesday (3) give 2 pads and 12 cells.
                    val pageItems = ArrayList<DTOForty.DTOFortyItem>()
                    pageItems.addAll(srcForecasts)
                    // 记录第一页的第一天
                    weatherItems.add(pageItems[0])
                    // 头部补空
                    repeat(dayOfWeek - 1) {
                        val firstDay = DTOForty.DTOFortyItem(true)
                        firstDay.timestamp = baseItem.timestamp - (it + 1) * MILLIS_PER_DAY
                        pageItems.add(0, firstDay)
                    }
                    outWeeks.add(pageItems)
                }
            } catch (e: Exception) {
                // Any exception is printed, and the pages already added to outWeeks still become
                // fragments below.
                e.printStackTrace()
            }
        }
        // 最后转化为Fragment页面
        pagerAdapter?.let { adapter ->
            val clickCallback = { item: DTOForty.DTOFortyItem ->
                bindDetail(item)
                pagerAdapter?.updateItem(item)
            }
            // Each page becomes a DayFragment carrying its cells under arg_list; tapping a day
            // shows it in the panel and passes it to the adapter's updateItem.
            val fragments = ArrayList<DayFragment>()
            outWeeks.forEach { weekItems ->
                val bundle = Bundle()
                bundle.putSerializable("arg_list", weekItems as Serializable)
                val fragment = DayFragment()
                fragment.arguments = bundle
                fragment.clickHandler = clickCallback
                fragments.add(fragment)
            }

            // The earlier page fragments are removed from the manager and the removal runs at
            // once, before the new list is installed and the adapter is notified.
            val oldItems = adapter.items
            if (null != oldItems) {
                val fm = adapter.fragmentManager
                val beginTransaction = fm?.beginTransaction()
                for (oldItem in oldItems) {
                    beginTransaction?.remove(oldItem)
                }
                beginTransaction?.commitNow()
                fm?.executePendingTransactions()
            }
            adapter.items = fragments
            adapter.notifyDataSetChanged()
        }
        // 初始化选中哪天的天气数据
        for (item in srcForecasts) {
            // Opens the panel on the first item dated today, if there is one; null entries are
            // skipped.
            if (item != null && DateUtils.isToday(Date(item.timestamp))) {
                bindDetail(item)
                break
            }
        }

        // The arrow listeners are set again on each split; they read the adapter's count when
        // clicked.
        binding.prevButton.setOnClickListener {
            onPrevClick(it)
        }
        binding.nextButton.setOnClickListener {
            onNextClick(it)
        }
        binding.indicator.refresh()
    }

    /**
     * 绑定详情
     */
    fun bindDetail(item: DTOForty.DTOFortyItem?) {
        if (item != null) {
            binding.detailLayout.visibility = View.VISIBLE
            binding.weatherIcon.setImageResource(WeatherIcons.getIconRes(item.weatherCode))
            // toInt truncates toward zero, so highs of 12.7 and 21.3 show as 12~21°.
            binding.tempText.text = """${item.tempLow.toInt()}~${item.tempHigh.toInt()}°"""
            binding.weatherText.text = item.weatherText
            val content = StringBuilder()
            // format takes the numeric timestamp directly as a date value; the lunar month text
            // then comes before the lunar year text.
            content.append(SimpleDateFormat("yyyy年MM月dd日").format(item.timestamp))
            content.append("   ")
            val almanacInfo = item.almanacInfo
            if (almanacInfo != null) {
                content.append(almanacInfo.lunarMonth)
                content.append(almanacInfo.lunarYear)
            }
            binding.dateText.text = content
        }
    }
}
