/*
 * Handles the city ranking response. It passes the data to the ranking screen, loads the full list
 * into the screen's adapter, scrolls to the stored rank and marks that row as selected. Failures
 * and completion are ignored.
 */
package weather.aqi.rank;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanberia.library_weather.weather.aqi.AqiCityRankActivity;
import com.lanberia.library_weather.weather.aqi.dto.DTOCityRank;

import app.modules.common.http.callback.ApiCallback;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class RankDataCallback extends ApiCallback {

	public final AqiCityRankActivity activity;

	public RankDataCallback(AqiCityRankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDataLoaded(@Nullable Object data, int code, @Nullable String msg) {
		final DTOCityRank dtoCityRank = (DTOCityRank) data;
		if (dtoCityRank != null) {
			AqiCityRankActivity.updateRank(activity, dtoCityRank);
			final List<DTOCityRank.DTOCityRankItem> list = dtoCityRank.getAllList();
			if (activity.rankAdapter != null) {
				activity.rankAdapter.setData(list);
				// 定位到排名位置
				if (activity.rankPosition != 0) {
					if (list != null && activity.rankPosition - 1 < list.size()) {
						activity.recyclerView.scrollToPosition(activity.rankPosition - 1);
					}
				}
				activity.rankAdapter.selectedPosition = activity.rankPosition - 1;
			}
		}
	}

	@Override
	public void onFailure(Call call, Throwable t) {
	}

	@Override
	public void onCompleted(@NonNull Response response) {
	}
}
