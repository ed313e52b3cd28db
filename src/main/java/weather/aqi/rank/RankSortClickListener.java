/*
 * Flips the ranking list order on each tap. It reverses the adapter's list in place, mirrors the
 * selected index so the highlight stays on the same city, redraws the list and toggles the
 * sort-arrow icon.
 */
package weather.aqi.rank;

import android.view.View;

import com.lanberia.library_weather.R;
import com.lanberia.library_weather.weather.aqi.AqiCityRankActivity;
import com.lanberia.library_weather.weather.aqi.dto.DTOCityRank;

import weather.aqi.adapter.RankAdapter;

import java.util.Collections;
import java.util.List;

/**
 * 排行列表升序降序
 */
public class RankSortClickListener implements View.OnClickListener {

	public final AqiCityRankActivity activity;

	public RankSortClickListener(AqiCityRankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 升序或降序
		RankAdapter rankAdapter = activity.rankAdapter;
		if (rankAdapter != null) {
			final List<DTOCityRank.DTOCityRankItem> list = rankAdapter.list;
			if (list != null) {
				Collections.reverse(list);
				// the highlighted city moves with its row
				if (rankAdapter.selectedPosition >= 0 && rankAdapter.selectedPosition < list.size()) {
					// Mirroring maps index i to size - 1 - i, so index 2 in a 10-row list becomes
					// 7; an out-of-range selection such as -1 is left unchanged.
					rankAdapter.selectedPosition = list.size() - 1 - rankAdapter.selectedPosition;
				}
			}
			rankAdapter.notifyDataSetChanged();
		}
		// 改变箭头
		activity.ascending = !activity.ascending;
		if (activity.ascending) {
			activity.sortIcon.setImageResource(R.mipmap.ic_city_rank_up);
		} else {
			activity.sortIcon.setImageResource(R.mipmap.ic_city_rank_down);
		}
	}
}
