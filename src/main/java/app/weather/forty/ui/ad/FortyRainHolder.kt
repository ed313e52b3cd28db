/*
 * Fills a 40-day rain and snow panel. bind places the forecast's daily highs on the curve view's
 * day slots, counted from today, and sets the view's type label, axis labels and point
 * coordinates. It then groups consecutive days with data into separate curve paths and invalidates
 * the view. After that it copies the rain block's labels into the text views and shows the
 * top-right label only when there is a detail list. Tapping that label calls openRainDetail, which
 * starts FortyDetailActivity with the rain block's title and detail list.
 */
package app.weather.forty.ui.ad

import android.app.Activity
import android.content.Intent
import android.graphics.PointF
import android.text.TextUtils
import android.view.View
import com.lanberia.library_weather.weather.forty.FortyDetailActivity
import com.lanberia.library_weather.weather.forty.dto.DTOForty
import com.lanberia.library_weather.weather.widget.FortyRainCurveView
import app.util.ArrayUtil
import app.weather.databinding.RainBinding
import app.weather.forty.ui.FortyBaseHolder
import app.weather.forty.ui.FortyItem
import java.io.Serializable
import java.util.Calendar
import java.util.Locale

class FortyRainHolder(var binding: RainBinding) : FortyBaseHolder(binding.root) {

    override fun bind(o: Any?, position: Int) {
        val fortyItem = o as FortyItem?
        if (fortyItem != null) {
            fortyItem.forecast?.let { forecast ->
                forecast.weatherList?.let { weatherList ->
                    val calendar = Calendar.getInstance()
                    // 配置曲线
                    binding.curveView.apply {
                        // An empty list leaves the curve as it was; return@let ends only the
                        // weatherList block, so the rain labels below still bind.
                        if (ArrayUtil.isEmpty(weatherList)) {
                            return@let
                        }

                        dayCount = 40
                        // Forty slots have 39 gaps; a 1000 px view with baseSpacing 20 gives (1000
                        // - 80) / 39 ≈ 23.6 px per day.
                        dayWidth = (viewWidth - baseSpacing * 4.0f) / (dayCount - 1)
                        val currentCal = Calendar.getInstance()
                        // Every slot starts as a no-data point dated today plus its index, with a
                        // desc ending in 暂无, so days the forecast lacks still carry a date and
                        // text.
                        for (index in dayPoints.indices) {
                            if (index >= dayCount) {
                                break
                            }

                            val pointItem = FortyRainCurveView.Point(null)
                            pointItem.hasData = false
                            pointItem.date = Calendar.getInstance().also {
                                it.timeInMillis = currentCal.timeInMillis
                            }
                            pointItem.desc = """${formatDate(pointItem.date, dayFormat)} - 暂无"""
                            dayPoints[index] = pointItem
                            currentCal.add(Calendar.DAY_OF_YEAR, 1)
                        }

                        var tempHighMin = Int.MAX_VALUE
                        var tempHighMax = Int.MIN_VALUE
                        var hasSnow = false
                        var hasRain = false

                        for (dto in weatherList) {
                            val szTime = calendar.timeInMillis
                            val dtTime = dto.timestamp
                            // The slot is the whole-day difference between the item's day start
                            // and today's; an item for tomorrow maps to 1, and past days or days
                            // 40 and later are skipped.
                            val sourceDay =
                                ((FortyRainCurveView.startOfDay(dtTime) - FortyRainCurveView.startOfDay(szTime)) / 86400000L).toInt()
                            if (sourceDay < 0 || sourceDay >= dayCount) {
                                continue
                            }
                            if (sourceDay >= dayPoints.size) {
                                continue
                            }
                            val item = dayPoints[sourceDay]
                            item.apply {
                                hasData = true
                                desc = String.format(
                                    Locale.getDefault(),
                                    "%s %s 最高%s°",
                                    formatDate(date, dayFormat),
                                    if (TextUtils.isEmpty(dto.weatherText)) "" else dto.weatherText,
                                    dto.tempHigh.toInt()
                                )
                                tempHigh = dto.tempHigh.toInt()
                                // Only a value of 1 from isRain or isSnow counts as rain or snow.
                                rainy = dto.isRain() == 1
                                snowy = dto.isSnow() == 1

                                if (!hasSnow) {
                                    if (snowy) {
                                        hasSnow = true
                                    }
                                }

                                if (!hasRain) {
                                    if (item.rainy) {
                                        hasRain = true
                                    }
                                }

                                // Min and max track the truncated highs of mapped days only; if no
                                // item maps, no slot has data and no path is built, whatever the
                                // gap.
                                if (tempHighMin > dto.tempHigh) {
                                    tempHighMin = tempHigh
                                }
                                if (tempHighMax < dto.tempHigh) {
                                    tempHighMax = tempHigh
                                }
                            }
                        }

                        val tempHighGap = tempHighMax - tempHighMin
                        // The label is 雨雪 when both occur, 雪 for snow only, and 雨 otherwise,
                        // including when neither occurs.
                        typeLabel = if (hasSnow && hasRain) {
                            "雨雪"
                        } else if (hasSnow) {
                            "雪"
                        } else {
                            "雨"
                        }

                        val keyCal = Calendar.getInstance().also {
                            it.timeInMillis = calendar.timeInMillis
                        }

                        // Five labels from today at offsets 0, 9, 19, 29 and 39 days, the last
                        // matching slot 39; the final step of 0 is never used for a label.
                        axisLabels = arrayOfNulls(5)
                        axisSteps = intArrayOf(9, 10, 10, 10, 0)
                        for (index in axisLabels.indices) {
                            axisLabels[index] = formatDate(keyCal, labelFormat)
                            keyCal.add(Calendar.DAY_OF_YEAR, axisSteps[index])
                        }

                        // Resetting first leaves slots without data at 0,0 instead of coordinates
                        // from the previous bind.
                        for (point in pointCoords) {
                            point[0] = 0f
                            point[1] = 0f
                        }

                        // Pixels per degree over the full height of 2 × halfCurveHeight; highs
                        // from 20 to 30 with halfCurveHeight 50 give 10 px per degree.
                        val expectY =
                            if (tempHighGap <= 0) 0f else halfCurveHeight * 2.0f / tempHighGap.toFloat()
                        val missOffset = baseSpacing * 3.0f
                        val currentDraw = ArrayList<PointF>()
                        curvePaths.clear()

                        for (index in 0 until dayCount) {
                            if (index >= dayPoints.size) {
                                break
                            }
                            val point = dayPoints[index]
                            if (point != null && point.hasData) {
                                val realY = point.tempHigh
                                pointCoords[index][0] = index * dayWidth + missOffset
                                if (tempHighGap <= 0) {
                                    pointCoords[index][1] = curveTop + halfCurveHeight
                                } else {
                                    // The hottest day sits at curveTop and the coolest at curveTop
                                    // + 2 × halfCurveHeight; in the example 25° lands at curveTop
                                    // + 50. Equal highs draw a flat line at mid-height.
                                    pointCoords[index][1] = curveTop + (tempHighMax - realY) * expectY
                                }
                                currentDraw.add(PointF(pointCoords[index][0], pointCoords[index][1]))
                            } else {
                                // A day without data closes the current run, so gaps split the
                                // curve into separate paths; a run for which buildPath returns
                                // null is dropped.
                                if (currentDraw.isNotEmpty()) {
                                    if (buildPath(currentDraw) != null) {
                                        curvePaths.add(buildPath(currentDraw))
                                    }
                                    currentDraw.clear()
                                }
                            }
                        }

                        // Adds the last run, which no gap closed.
                        if (currentDraw.isNotEmpty()) {
                            val cur = buildPath(currentDraw)
                            if (cur != null) {
                                curvePaths.add(cur)
                            }
                            currentDraw.clear()
                        }
                        invalidate()
                    }
                }
            }
        }

        if (fortyItem != null) {
            fortyItem.forecast?.let { forecast ->
                forecast.rain?.let { rain ->
                    binding.mainLabel.text = rain.labelMain
                    binding.subLabel.text = rain.labelSub
                    binding.topRightLabel.text = rain.topRightTitle
                    // The top-right entry shows only when there is a detail list to open.
                    if (!rain.detailList.isNullOrEmpty()) {
                        binding.topRightLabel.visibility = View.VISIBLE
                    } else {
                        binding.topRightLabel.visibility = View.GONE
                    }
                }
            }
        }

        // Set on every bind, so the listener captures the fortyItem of the latest bind.
        binding.topRightLabel.setOnClickListener { 
            openRainDetail(fortyItem, this, it)
        }
    }
}

/**
 * Does nothing unless the item has a rain block and the holder's view has a context; the title and
 * list extras are added only when non-null.
 */
private fun openRainDetail(fortyItem: FortyItem?, holder: FortyRainHolder, view: View?) {
    if (fortyItem != null) {
        fortyItem.forecast?.let { forecast ->
            forecast.rain?.let { rain ->
                val context = holder.itemView.context
                val title: String? = rain.pageTitle
                val list: List<DTOForty.DTODetailItem>? = rain.detailList
                if (context != null) {
                    val intent = Intent(context, FortyDetailActivity::class.java)
                    if (title != null) {
                        intent.putExtra("arg_title", title)
                    }
                    if (list != null) {
                        intent.putExtra("arg_list", list as Serializable)
                    }
                    if (context !is Activity) {
                        // Starting an activity from a context that is not an Activity requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent)
                }
            }
        }
    }
}
