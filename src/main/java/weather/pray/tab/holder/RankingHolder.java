/*
 * Shows the ranking entrance as a single value read from the tab's ranking entrance. A tap opens
 * the ranking route whatever data is bound.
 */
package weather.pray.tab.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.pray.tab.dto.DTOPrayTab;

import weather.pray.tab.adapter.PrayTabAdapter;

public class RankingHolder extends BaseTabHolder {

	public TextView rankingValue;

	public RankingHolder(@NonNull final View itemView) {
		super(itemView);

		rankingValue = itemView.findViewById(R.id.tv_ranking_value);

	}

	@Override
	public void bindData(final Object data, final int position) {
		final PrayTabAdapter.PrayTabItem tabItem = (PrayTabAdapter.PrayTabItem) data;

		if (tabItem != null) {
			final DTOPrayTab tab = tabItem.tab;
			// A null item, tab or entrance skips binding, so the previous value stays on screen.
			if (tab != null && tab.getRankingEnTrance() != null) {
				final DTOPrayTab.DTORankingEnTrance rankingEnTrance = tabItem.tab.getRankingEnTrance();
				if(rankingEnTrance != null){
					// String.valueOf turns the value into text before it is set on the view.
					rankingValue.setText(String.valueOf(rankingEnTrance.getRankingValue()));
				}
			}
		}

	}

	@Override
	public void onItemClick(final Object data, final int position) {
		final PrayTabAdapter.PrayTabItem tabItem = (PrayTabAdapter.PrayTabItem) data;

		// The bound item is not used, and the route is opened with no extras.
		ARouter.getInstance().build("/pray/ranking").navigation();

	}

}
