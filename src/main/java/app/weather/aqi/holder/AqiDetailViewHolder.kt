/*
 * Binds the AQI header row: it shows the overall AQI and level text from an AqiTabModel, colors
 * six pollutant readings by threshold bands written here, and wires the source label to open
 * AqiDetailActivity. bind does all view work in one pass. Its click handler calls openAqiDetail,
 * which starts the screen from the item view's context.
 */
package app.weather.aqi.holder

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.lanberia.library_weather.R
import com.lanberia.library_weather.weather.aqi.AqiDetailActivity
import com.lanberia.library_weather.weather.aqi.adapter.AqiTabModel
import app.weather.databinding.ViewHolderAqiHeaderBinding as AqiHeaderBinding
import app.sdkinit.SdkInitApplication
import common.util.aqiColor
import weather.aqi.adapter.BaseAqiHolder

class AqiDetailViewHolder(private val binding: AqiHeaderBinding) :
    BaseAqiHolder(binding.root) {

    override fun bind(item: Any?, position: Int) {
        // A null item, or a model without dtoAqi or aqiInfo, returns early and leaves the views as
        // the last bind set them. A non-null item of another type makes the cast throw instead.
        val model = item as AqiTabModel? ?: return
        val dtoAqi = model.dtoAqi ?: return
        val aqiInfo = dtoAqi.aqiInfo ?: return
        binding.apply {
            // The AQI number and level label share the color that aqiColor picks from the raw
            // value. Each pollutant color below comes from its own band list in this file.
            tvAqi.setTextColor(aqiInfo.aqi.aqiColor())
            tvLevel.setTextColor(aqiInfo.aqi.aqiColor())
            // toInt() truncates, so an AQI of 87.6 displays as 87.
            tvAqi.text = aqiInfo.aqi.toInt().toString()
            tvLevel.text = aqiInfo.aqiText
            aqiLevelView.setAqi(aqiInfo.aqi.toInt())
            tvDetail.text = aqiInfo.aqiDesc
            tvPm25.text = aqiInfo.pm25.toInt().toString()
            tvPm10.text = aqiInfo.pm10.toInt().toString()
            tvSo2.text = aqiInfo.so2.toInt().toString()
            tvO3.text = aqiInfo.o3.toInt().toString()
            tvNo2.text = aqiInfo.no2.toInt().toString()
            tvCo.text = aqiInfo.co.toInt().toString()

            // Each when takes the first band that matches, and every bound is inclusive. A PM2.5
            // of 80 passes 35 and 75 and gets aqi_level_3. Any negative value gets aqi_level_0,
            // and anything above 500 gets aqi_level_7. The color uses the untruncated value, so
            // 35.9 displays as 35 yet takes aqi_level_2. SdkInitApplication.instance must already
            // be set, or !! throws.
            tvPm25.setTextColor(ContextCompat.getColor(SdkInitApplication.instance!!,when{
                aqiInfo.pm25<0 -> R.color.aqi_level_0
                aqiInfo.pm25<=35 -> R.color.aqi_level_1
                aqiInfo.pm25<=75 -> R.color.aqi_level_2
                aqiInfo.pm25<=115 -> R.color.aqi_level_3
                aqiInfo.pm25<=150 -> R.color.aqi_level_4
                aqiInfo.pm25<=250 -> R.color.aqi_level_5
                aqiInfo.pm25<=500 -> R.color.aqi_level_6
                else ->  R.color.aqi_level_7
            }))

            tvPm10.setTextColor(ContextCompat.getColor(SdkInitApplication.instance!!,when{
                aqiInfo.pm10<0 -> R.color.aqi_level_0
                aqiInfo.pm10<=50 -> R.color.aqi_level_1
                aqiInfo.pm10<=150 -> R.color.aqi_level_2
                aqiInfo.pm10<=250 -> R.color.aqi_level_3
                aqiInfo.pm10<=350 -> R.color.aqi_level_4
                aqiInfo.pm10<=420 -> R.color.aqi_level_5
                aqiInfo.pm10<=600 -> R.color.aqi_level_6
                else ->  R.color.aqi_level_7
            }))

            // SO2, O3, NO2 and CO follow the same pattern with their own bounds. For example, an
            // SO2 of 500 passes 475 and takes aqi_level_4.
            tvSo2.setTextColor(ContextCompat.getColor(SdkInitApplication.instance!!,when{
                aqiInfo.so2<0 -> R.color.aqi_level_0
                aqiInfo.so2<=50 -> R.color.aqi_level_1
                aqiInfo.so2<=150 -> R.color.aqi_level_2
                aqiInfo.so2<=475 -> R.color.aqi_level_3
                aqiInfo.so2<=800 -> R.color.aqi_level_4
                aqiInfo.so2<=1600 -> R.color.aqi_level_5
                aqiInfo.so2<=2100 -> R.color.aqi_level_6
                else ->  R.color.aqi_level_7
            }))

            tvO3.setTextColor(ContextCompat.getColor(SdkInitApplication.instance!!,when{
                aqiInfo.o3<0 -> R.color.aqi_level_0
                aqiInfo.o3<=160 -> R.color.aqi_level_1
                aqiInfo.o3<=200 -> R.color.aqi_level_2
                aqiInfo.o3<=300 -> R.color.aqi_level_3
                aqiInfo.o3<=400 -> R.color.aqi_level_4
                aqiInfo.o3<=800 -> R.color.aqi_level_5
                aqiInfo.o3<=1200 -> R.color.aqi_level_6
                else -> R.color.aqi_level_7
            }))


            tvNo2.setTextColor(ContextCompat.getColor(SdkInitApplication.instance!!,when{
                aqiInfo.no2<0 -> R.color.aqi_level_0
                aqiInfo.no2<=100 -> R.color.aqi_level_1
                aqiInfo.no2<=200 -> R.color.aqi_level_2
                aqiInfo.no2<=700 -> R.color.aqi_level_3
                aqiInfo.no2<=1200 -> R.color.aqi_level_4
                aqiInfo.no2<=2340 -> R.color.aqi_level_5
                aqiInfo.no2<=3840 -> R.color.aqi_level_6
                else -> R.color.aqi_level_7
            }))


            tvCo.setTextColor(ContextCompat.getColor(SdkInitApplication.instance!!,when{
                aqiInfo.co<0 -> R.color.aqi_level_0
                aqiInfo.co<=5 -> R.color.aqi_level_1
                aqiInfo.co<=10 -> R.color.aqi_level_2
                aqiInfo.co<=35 -> R.color.aqi_level_3
                aqiInfo.co<=60 -> R.color.aqi_level_4
                aqiInfo.co<=90 -> R.color.aqi_level_5
                aqiInfo.co<=150 -> R.color.aqi_level_6
                else -> R.color.aqi_level_7
            }))

            // Each bind sets a new listener, which replaces the one from the item bound here
            // before.
            tvSource.setOnClickListener {view->
                openAqiDetail(view)
            }
        }
    }

    /**
     * Starts AqiDetailActivity with no extras. If the item view has no context, nothing happens.
     */
    private fun openAqiDetail(view: View) {
        itemView.context?.run {
            Intent(
                this,
                AqiDetailActivity::class.java
            ).apply {
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
                if (this@run !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }.run {
                startActivity(this)
            }
        }
    }
}
