/*
 * Binds the city air-quality ranking list, one city per row with its rank, name, province and AQI.
 * The adapter keeps the selected index and writes it into each holder before delegating the bind.
 * The holder then highlights that row with a gradient and stripes the other rows in alternating
 * colors.
 */
package weather.aqi.adapter;

import android.app.Application;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberia.library_weather.R;
import com.lanberia.library_weather.weather.aqi.dto.DTOCityRank;

import app.weather.icon.WeatherIcons;
import app.sdkinit.SdkInitApplication;
import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;

/**
 * 排行 列表 适配器
 */
public class RankAdapter extends BaseListAdapter {

	/**
	 * Index of the highlighted row; a value outside the list, such as -1, highlights nothing.
	 */
	public int selectedPosition;

	@Override
	public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
		RankViewHolder viewHolder = (RankViewHolder) holder;
		if (viewHolder != null) {
			// Assigned on every bind so a recycled holder never keeps a stale selection.
			viewHolder.selected = selectedPosition;
		}
		super.onBindViewHolder(viewHolder, position);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		RankViewHolder viewHolder = (RankViewHolder) holder;
		if (viewHolder != null) {
			viewHolder.selected = selectedPosition;
		}
		super.onBindViewHolder(viewHolder, position);
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_city_rank, parent, false);
		return new RankViewHolder(view);
	}

	public static class RankViewHolder extends BaseViewHolder {

		public int selected;

		public RelativeLayout root;

		public TextView rank;

		public TextView cityName;

		public TextView province;

		public TextView aqi;

		public RankViewHolder(@NonNull View itemView) {
			super(itemView);
			this.root = itemView.findViewById(R.id.rel_root);
			this.rank = itemView.findViewById(R.id.tv_rank);
			this.cityName = itemView.findViewById(R.id.tv_city_name);
			this.province = itemView.findViewById(R.id.tv_city_province);
			this.aqi = itemView.findViewById(R.id.tv_aqi);
		}

		@Override
		public void bind(Object o, int position) {
			DTOCityRank.DTOCityRankItem data = (DTOCityRank.DTOCityRankItem) o;
			if (data != null) {
				// The selection check comes first, so the highlight overrides the stripe color.
				if (selected == position) {
					root.setBackgroundResource(R.drawable.shape_gradient_item_bg_horizontal);
				} else {
					// Odd positions use the app's white color and even positions a fixed color, so
					// rows 0, 2 and 4 share one shade and rows 1, 3 and 5 the other.
					if (position % 2 == 1) {
						// 取不到 Application 时使用透明色
						Application application = SdkInitApplication.instance;
						int color = application == null ? 0 : ContextCompat.getColor(application, R.color.white);
						root.setBackgroundColor(color);
					} else {
						root.setBackgroundColor(Color.parseColor("#F8F8F8"));
					}
				}
				bindText(rank, data.getRanking() + "", "");
				bindText(cityName, data.getCity(), "");
				bindText(province, data.getProvince(), "");
				bindText(aqi, data.getAqi() + "", "");
				// The AQI cell background is chosen from the numeric AQI value.
				aqi.setBackground(WeatherIcons.getAqiBackground(data.getAqi()));
			}
		}
	}
}
