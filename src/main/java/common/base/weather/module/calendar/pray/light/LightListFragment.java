/*
 * Fetches the lamp list from the calendar API and shows it in a RecyclerView through
 * PrayLightListAdapter. initView sets up the list and starts the request. The reply arrives on the
 * main thread and fills the adapter. onDestroyView disposes the pending request.
 */
package common.base.weather.module.calendar.pray.light;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.pray.light.dto.DTOLightListData;

import app.network.RetrofitFactory;
import app.sdkinit.BaseFragment;
import app.weather.api.CalendarApiService;
import base.net.response.ApiResponse2;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import pray.light.adapter.PrayLightListAdapter;

/**
 * The lamp list (page 0 of the lamp list screen): rows of one to three lamps; a tap opens the wish for that lamp.
 */
public class LightListFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public PrayLightListAdapter listAdapter;
    private Disposable request;

    @Override
    public int getLayoutId() {
        return R.layout.pray_fragment_light_list;
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_light_list);
        listAdapter = new PrayLightListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(listAdapter);
        requestList();
    }

    public final void requestList() {
        // The service is a shared static, created on the first request and reused by every later
        // caller.
        if (CalendarApiService.Holder.instance == null) {
            CalendarApiService.Holder.instance = RetrofitFactory.create(CalendarApiService.class, "https://api.calendar.example");
        }
        // The subscription is kept so that onDestroyView can cancel it; errors are only printed.
        request = CalendarApiService.Holder.instance.getLightList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyList, Throwable::printStackTrace);
    }

    private void applyList(ApiResponse2<DTOLightListData> response) {
        // A reply without data leaves the current rows in place.
        if (response != null && response.data != null && listAdapter != null) {
            listAdapter.setData(response.data.getList());
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing here stops a late reply from reaching views that are being torn down.
        if (request != null) {
            request.dispose();
        }
        super.onDestroyView();
    }
}
