/*
 * Shows the server's holiday list in a vertical RecyclerView, following the same steps as the
 * festival screen. The view is inflated in onCreateView, and onViewCreated attaches an empty
 * HolidayListAdapter and fetches the list once on the io scheduler. The holidays are passed to the
 * adapter on the main thread. A null response, null data or any error leaves the list empty.
 */
package app.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.calendar.home.adapter.HolidayListAdapter
import app.network.RetrofitFactory
import base.net.response.ApiResponse2
import app.weather.api.CalendarApiService
import com.lanberia.library_weather.R
import com.lanberia.library_weather.wnl.module.calendar.bean.DTOHolidayList
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class HolidayListFragment : Fragment() {

    var recyclerView: RecyclerView? = null

    var holidayAdapter: HolidayListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_holiday_list, container, false)
        recyclerView = view.findViewById(R.id.recycler_holiday_list)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter exists before the request starts, so the callback's safe call reaches it.
        holidayAdapter = HolidayListAdapter()
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        recyclerView?.adapter = holidayAdapter

        // Creates the shared CalendarApiService on first use; later screens reuse the same
        // instance.
        if (CalendarApiService.instance == null) {
            CalendarApiService.instance =
                RetrofitFactory.create(CalendarApiService::class.java, "https://api.calendar-app.example")
        }
        val api: CalendarApiService? = CalendarApiService.instance
        api!!.getHolidayList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: ApiResponse2<DTOHolidayList?>? ->
                if (response == null) {
                    return@subscribe
                }
                // A response with null data returns early, leaving the list unchanged.
                val data = response.data ?: return@subscribe
                holidayAdapter?.setData(data.holidays)
            }, { throwable: Throwable? -> })
    }
}
