/*
 * Binds a fifteen-day air-quality list, one day per cell, where six cells share the screen width.
 * The adapter holds the selected index, and every bind first copies it into the holder. The
 * holder's bind then compares it with the row position to pick the highlight background, and dims
 * days whose type is 2.
 */
package weather.aqi.adapter;

import android.app.Application;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberia.library_weather.R;
import com.lanberia.library_weather.weather.aqi.dto.DTOAqi;

import app.weather.icon.WeatherIcons;
import app.sdkinit.SdkInitApplication;
import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;

/**
 * aqi 15天列表适配器
 */
public class AqiFifteenAdapter extends BaseListAdapter<DTOAqi.DTOAqiDay> {

	/**
	 * Index of the highlighted day; defaults to the first row.
	 */
	public int selectedPosition = 0;

	@Override
	public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
		FifteenViewHolder viewHolder = (FifteenViewHolder) holder;
		// Copies the adapter's selection into the recycled holder so bind compares against the
		// current index rather than the one it held when last used.
		if (viewHolder != null && viewHolder.selected != selectedPosition) {
			viewHolder.selected = selectedPosition;
		}
		super.onBindViewHolder(viewHolder, position);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		FifteenViewHolder viewHolder = (FifteenViewHolder) holder;
		if (viewHolder != null && viewHolder.selected != selectedPosition) {
			viewHolder.selected = selectedPosition;
		}
		super.onBindViewHolder(viewHolder, position);
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_aqi_fifteen_item, parent, false);
		float screenWidth = WeatherIcons.getScreenWidth();
		// 20dp 换算为像素，取不到密度时按 60.5 计
		float margin = 60.5F;
		Application application = SdkInitApplication.instance;
		if (application != null) {
			Resources resources = application.getResources();
			if (resources != null) {
				float density = resources.getDisplayMetrics().density;
				// With density 2 the margin is 2 × 20 + 0.5 = 40.5 px; a zero density falls back
				// to the fixed value.
				margin = density == 0.0F ? 60.5F : density * 20.0F + 0.5F;
			}
		}
		float width = screenWidth - margin;
		// Each cell gets a sixth of the remaining width, so six cells fill it; a 1080 px screen
		// with density 2 gives round(1039.5 / 6) = 173 px.
		view.getLayoutParams().width = Math.round(width / 6);
		return new FifteenViewHolder(view);
	}

	public static class FifteenViewHolder extends BaseViewHolder {

		public int selected = 0;

		public TextView dateWeek;

		public TextView dateMonth;

		public TextView aqi;

		public TextView aqiLevel;

		public FifteenViewHolder(@NonNull View itemView) {
			super(itemView);
			this.dateWeek = itemView.findViewById(R.id.tv_date_week);
			this.dateMonth = itemView.findViewById(R.id.tv_date_month);
			this.aqi = itemView.findViewById(R.id.tv_aqi);
			this.aqiLevel = itemView.findViewById(R.id.tv_aqi_level);
		}

		@Override
		public void bind(Object o, int position) {
			DTOAqi.DTOAqiDay data = (DTOAqi.DTOAqiDay) o;
			if (data != null) {
				// Type 2 rows are drawn at half opacity; every other type stays fully opaque.
				if (data.getType() == 2) {
					itemView.setAlpha(0.5F);
				} else if (data.getType() == 1) {
					itemView.setAlpha(1F);
				} else {
					itemView.setAlpha(1f);
				}
				bindText(dateWeek, data.getDateWeek(), "");
				bindText(dateMonth, data.getDateMonth(), "");
				// The AQI is cast to int before display, so any fraction is dropped.
				bindText(aqi, (int) data.getAqi() + "", "");
				bindText(aqiLevel, data.getAqiText(), "");
				// The level label's background is chosen from the raw AQI value.
				aqiLevel.setBackground(WeatherIcons.getAqiBackground(data.getAqi()));
				if (selected == position) {
					itemView.setBackgroundResource(R.drawable.shape_gradient_item_bg_vertical);
				} else {
					itemView.setBackgroundResource(R.color.transparent);
				}
			}
		}
	}
}
