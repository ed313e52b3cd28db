/*
 * Title-bar left-button handler that closes the city ranking screen it was built with by calling
 * finish on it.
 */
package weather.aqi.rank;

import com.lanberia.library_ui.app.TitleBar;
import com.lanberia.library_weather.weather.aqi.AqiCityRankActivity;

public class ActivityFinisher implements TitleBar.LeftButtonClickListener {

	public final AqiCityRankActivity activity;

	public ActivityFinisher(AqiCityRankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		activity.finish();
	}
}
