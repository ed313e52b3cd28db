/*
 * Shows the cities ranked by AQI. onCreate reads the user's place from arg_rank, which is 0 when
 * the extra is missing, and sets up the title, sort control and list. It then fetches the rank
 * with the current city's parameters, or with an empty map when there is no city. RankDataCallback
 * and RankSortClickListener both receive this activity, whose public fields hold the adapter,
 * list, sort state and views; updateRank sets the update time.
 */
package com.lanberia.library_weather.weather.aqi;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberia.library_ui.app.TitleBar;
import com.lanberia.library_weather.R;
import com.lanberia.library_weather.weather.aqi.dto.DTOCityRank;

import app.lib.weather.api.WeatherApi;
import app.sdkinit.StateSavingActivity;
import app.weather.city.repository.AreaRepository;
import com.lanberia.library_weather.weather.city.db.entity.AreaEntity;
import weather.aqi.adapter.RankAdapter;
import weather.aqi.rank.ActivityFinisher;
import weather.aqi.rank.RankDataCallback;
import weather.aqi.rank.RankSortClickListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The cities ranked by air quality, best first, the user's city (extra "arg_rank", its place from 1) highlighted
 * and scrolled to; the sort button turns the order round.
 */
public class AqiCityRankActivity extends StateSavingActivity {

    public RankAdapter rankAdapter;

    /**
     * The user's place, counted from 1, as passed in.
     */
    public int rankPosition;

    public RecyclerView recyclerView;

    /**
     * Starts true, to match the up icon that onCreate sets.
     */
    public boolean ascending = true;

    public ImageView sortIcon;

    public TextView updateTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aqi_city_rank);
        rankPosition = getIntent().getIntExtra("arg_rank", 0);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("空气质量排行");
        titleBar.setLeftButtonClickListener(new ActivityFinisher(this));
        updateTime = findViewById(R.id.tv_rank_update_time);
        sortIcon = findViewById(R.id.img_rank_sort);
        sortIcon.setImageResource(R.mipmap.ic_city_rank_up);
        findViewById(R.id.linear_rank_sort).setOnClickListener(new RankSortClickListener(this));
        recyclerView = findViewById(R.id.recycler_rank);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        rankAdapter = new RankAdapter();
        recyclerView.setAdapter(rankAdapter);
        AreaEntity area = AreaRepository.INSTANCE.currentArea();
        // Without a current city, the request goes out with no parameters.
        Map<String, String> params = area == null ? new HashMap<>() : area.convertHttpMap();
        WeatherApi.instance.fetchAqiRank(params).enqueue(new RankDataCallback(this));
    }

    /** Shows when the rank was made. */
    public static void updateRank(AqiCityRankActivity activity, DTOCityRank rank) {
        // A null time clears the text; otherwise 10:00, for example, becomes 10:00 更新.
        activity.updateTime.setText(rank.getUpdateTime() == null ? "" : rank.getUpdateTime() + " 更新");
    }
}
