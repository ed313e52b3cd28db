/*
 * Shows the server's festival list in a vertical RecyclerView. The view is inflated in
 * onCreateView, and onViewCreated attaches an empty FestivalListAdapter before starting one
 * request on the io scheduler. Its result is handled on the main thread and handed to the adapter.
 * A null response, null data or an error leaves the list empty, with nothing logged.
 */
package app.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.calendar.home.adapter.FestivalListAdapter
import app.network.RetrofitFactory
import base.net.response.ApiResponse2
import app.weather.api.CalendarApiService
import com.lanberia.library_weather.R
import com.lanberia.library_weather.wnl.module.calendar.bean.FestivalListBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class FestivalListFragment : Fragment() {

    /**
     * Nullable and assigned in onCreateView, so later access uses safe calls.
     */
    var recyclerView: RecyclerView? = null

    var festivalAdapter: FestivalListAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_festival_list, container, false)
        recyclerView = view.findViewById(R.id.recycler_festival_list)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is attached before the request starts, so the callback always finds it set.
        festivalAdapter = FestivalListAdapter()

        recyclerView?.layoutManager = LinearLayoutManager(activity)

        recyclerView?.adapter = festivalAdapter

        // Shares the lazily created CalendarApiService instance with the other calendar screens.
        if (CalendarApiService.instance == null) {
            CalendarApiService.instance =
                RetrofitFactory.create(CalendarApiService::class.java, "https://api.calendar-app.example")
        }
        val api: CalendarApiService? = CalendarApiService.instance
        api!!.getFestivalList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response: ApiResponse2<FestivalListBean?>? ->
                    if (response == null) {
                        return@subscribe
                    }
                    // A response with null data ends the callback with the list unchanged.
                    val data = response.data ?: return@subscribe
                    val list: List<FestivalListBean.FestivalListItem> = data.list
                    if (festivalAdapter != null) {
                        festivalAdapter!!.setData(list)
                    }
                },
                { thr: Throwable? -> })
    }
}
