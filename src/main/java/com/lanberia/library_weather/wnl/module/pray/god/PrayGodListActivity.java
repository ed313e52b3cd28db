/*
 * Lists the gods that can be invited, grouped three to a row. onCreate sets up a vertical
 * RecyclerView with the adapter. Each onResume fetches the god list on an IO thread and hands the
 * result to applyGods on the main thread. applyGods cuts the flat list into rows of three and
 * gives the rows to the adapter. A failed request is only printed.
 */
package com.lanberia.library_weather.wnl.module.pray.god;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.lanberia.library_ui.app.TitleBar;
import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.pray.god.dto.DTOGodList;

import java.util.ArrayList;
import java.util.List;

import app.network.RetrofitFactory;
import app.pray.god.invite.adapter.GodListAdapter;
import app.sdkinit.StateSavingActivity;
import app.support.util.text.StringUtils;
import app.weather.api.CalendarApiService;
import base.net.response.ApiResponse2;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The gods one may invite, three a row; a tap opens the god.
 */
@Route(path = "/pray/godList")
public class PrayGodListActivity extends StateSavingActivity {

    public TitleBar titleBar;
    public RecyclerView recyclerView;
    public GodListAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pray_activity_god_list);
        StringUtils.setStatusBarStyle(ImmersionBar.with(this).statusBarView(findViewById(R.id.wnl_status_bar_view)), R.color.transparent, false, 0f);

        titleBar = findViewById(R.id.title_bar_pray_god_list);
        recyclerView = findViewById(R.id.recycler_god_list);
        adapter = new GodListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        titleBar.setLeftButtonClickListener(this::finish);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lazily creates the API client that is shared through the static holder with the other
        // pray screens.
        if (CalendarApiService.PrayApiHolder.api == null) {
            CalendarApiService.PrayApiHolder.api = RetrofitFactory.create(CalendarApiService.class, "https://api.calendar.example");
        }
        CalendarApiService.PrayApiHolder.api.getGodList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyGods, Throwable::printStackTrace);
    }

    /**
     * A null response, null data or null list returns early, so the rows already shown stay in
     * place.
     */
    private void applyGods(ApiResponse2<DTOGodList> response) {
        if (response == null || response.data == null || response.data.getList() == null) {
            return;
        }
        List<DTOGodList.DTOGodListItem> gods = response.data.getList();
        List<List<DTOGodList.DTOGodListItem>> rows = new ArrayList<>();
        // Rows are cut in steps of three, and Math.min keeps the last one in bounds. For example,
        // 7 gods give rows of 3, 3 and 1, and 0 gods give no rows. Each row is copied so that it
        // is not a view of the response list.
        for (int i = 0; i < gods.size(); i += 3) {
            rows.add(new ArrayList<>(gods.subList(i, Math.min(i + 3, gods.size()))));
        }
        adapter.setData(rows);
    }
}
