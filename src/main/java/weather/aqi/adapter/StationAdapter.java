/*
 * Binds a list of monitoring stations, showing each station's name, distance in kilometres, AQI
 * level text and AQI value. Only row creation and the holder's bind are defined here; the rest
 * comes from the base list adapter.
 */
package weather.aqi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberia.library_weather.R;
import com.lanberia.library_weather.weather.aqi.dto.DTOAqi;

import app.weather.icon.WeatherIcons;
import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;

/**
 * 监测站列表 检测数据列表
 */
public class StationAdapter extends BaseListAdapter {

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_aqi_station_data_item, parent, false);
		return new StationViewHolder(view);
	}

	/**
	 * Declared as an inner class, so each holder keeps a reference to its enclosing adapter.
	 */
	public class StationViewHolder extends BaseViewHolder {

		public TextView stationName;

		public TextView distance;

		public TextView aqiText;

		public TextView value;

		public StationViewHolder(@NonNull View itemView) {
			super(itemView);
			this.stationName = itemView.findViewById(R.id.tv_station_name);
			this.distance = itemView.findViewById(R.id.tv_station_distance);
			this.aqiText = itemView.findViewById(R.id.tv_station_aqi_text);
			this.value = itemView.findViewById(R.id.tv_station_value);
		}

		@Override
		public void bind(Object o, int position) {
			DTOAqi.DTOStationData data = (DTOAqi.DTOStationData) o;
			// A null record leaves the recycled row showing whatever it held before.
			if (data != null) {
				bindText(stationName, data.getStation(), "");
				// The distance gets a km suffix appended as is, so 3.2 becomes "3.2km".
				bindText(distance, data.getDistance() + "km", "");
				bindText(aqiText, data.getAqiText(), "");
				aqiText.setBackground(WeatherIcons.getAqiBackground(data.getAqi()));
				bindText(value, data.getAqi() + "", "");
			}
		}
	}
}
