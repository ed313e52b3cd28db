/*
 * Shows character text for one zodiac sign, remembered between launches in MMKV. onCreate restores
 * the sign, draws its name and image, and calls loadCharacter; the network callback posts the
 * response into CharacterViewModel's LiveData, whose observer redraws the header and fills
 * ZodiacContentAdapter. Tapping the top layout opens ZodiacPickerDialog, which stores the new sign
 * and then loads it, so the header changes only once a response arrives.
 */
package com.lanberia.library_weather.wnl.module.zodiac.page

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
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
import com.lanberia.library_weather.wnl.module.zodiac.dto.DTOZodiacCharacter
import com.tencent.mmkv.MMKV
import app.modules.common.http.callback.ApiCallback
import app.lib.weather.api.WeatherApi
import app.lib.weather.module.feature.zodiac.ZodiacImages
import app.lib.weather.module.feature.zodiac.dialog.ZodiacPickerDialog
import app.lib.weather.module.feature.zodiac.listener.CharacterBackClickListener
import app.lib.weather.module.adapter.ZodiacContentAdapter
import retrofit2.Response
import retrofit2.Call

class ZodiacCharacterActivity : StateSavingActivity() {

    var titleBar: TitleBar? = null
    var topLayout: LinearLayout? = null
    var zodiacNameView: TextView? = null
    var zodiacImage: ImageView? = null
    var contentRecycler: RecyclerView? = null
    var adFrame: FrameLayout? = null

    var adapter: ZodiacContentAdapter? = null

    /**
     * Selected sign; starts empty and is replaced in onCreate by the persisted value, so it is
     * never null.
     */
    var currentZodiac = ""

    var viewModel: CharacterViewModel? = null

    /**
     * Kept in this activity's ViewModel store, so the last posted response survives a
     * configuration change and is redelivered to the new observer.
     */
    class CharacterViewModel : ViewModel() {
        val characterLiveData = MutableLiveData<DTOZodiacCharacter>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fortune_activity_zodiac_character)
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.status_bar_view))
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .init()

        viewModel = ViewModelProvider(this).get(CharacterViewModel::class.java)

        titleBar = findViewById(R.id.title_bar_zodiac_character)
        topLayout = findViewById(R.id.linear_top)
        zodiacNameView = findViewById(R.id.tv_zodiac_name)
        zodiacImage = findViewById(R.id.img_zodiac)
        contentRecycler = findViewById(R.id.recycler_content)
        adFrame = findViewById(R.id.frame_ad)

        adapter = ZodiacContentAdapter()

        contentRecycler?.apply {
            layoutManager = LinearLayoutManager(this@ZodiacCharacterActivity)
            adapter = this@ZodiacCharacterActivity.adapter
        }

        // The catch turns any MMKV failure into an empty sign, and the trailing elvis covers a
        // null decode, so currentZodiac always ends up non-null.
        currentZodiac = try {
            MMKV.defaultMMKV().decodeString("cache_key_zodiac_character", "")
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        } ?: ""

        updateZodiacView(currentZodiac)

        titleBar?.setLeftButtonClickListener(CharacterBackClickListener(this))
        topLayout?.setOnClickListener {
            ZodiacPickerDialog(this).apply {
                listener = object : ZodiacPickerDialog.OnZodiacSelectedListener {
                    override fun onSelected(zodiac: String?) {
                        currentZodiac = zodiac ?: ""
                        // Persisting before the request means the choice is kept even if the load
                        // never delivers a response.
                        MMKV.defaultMMKV().encode("cache_key_zodiac_character", currentZodiac)
                        loadCharacter(zodiac)
                    }
                }
            }.show()
        }

        // Redraws the header from currentZodiac rather than from the response, and a null response
        // gives the adapter a null list.
        viewModel?.characterLiveData?.observe(this, Observer {
            updateZodiacView(currentZodiac)
            adapter?.setData(it?.contentList)
        })
        // Runs after the observer is registered, so the first response is rendered; LiveData
        // delivers it on the main thread while the activity is at least started.
        loadCharacter(currentZodiac)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun loadCharacter(zodiac: String?) {
        val call = WeatherApi.instance().zodiacCharacter(zodiac)
        call?.enqueue(object : ApiCallback() {
            // Expects data to be a DTOZodiacCharacter or null; postValue may be called from any
            // thread and hands the value to observers on the main thread.
            override fun onSuccess(data: Any?, code: Int, message: String?) {
                val dataObj = data as DTOZodiacCharacter?
                viewModel?.characterLiveData?.postValue(dataObj)
            }

            override fun onFailure(call: Call<*>, t: Throwable) {
            }

            override fun onRawResponse(response: Response<*>) {
            }
        })
    }

    /**
     * Shared by onCreate and the observer; the image resource comes from ZodiacImages.getImageRes
     * for the same sign string shown as the name.
     */
    fun updateZodiacView(zodiac: String?) {
        zodiacNameView?.text = zodiac
        zodiacImage?.setImageResource(ZodiacImages.getImageRes(zodiac))
    }
}
