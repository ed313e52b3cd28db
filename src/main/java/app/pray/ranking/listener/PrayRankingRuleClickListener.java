/*
 * Shows the ranking rules when its view is clicked, leaving the work entirely to
 * RankingRuleHelper.show.
 */
package app.pray.ranking.listener;

import android.view.View;

import app.weather.common.account.UserManager.RankingRuleHelper;
import com.lanberia.library_weather.wnl.module.pray.other.PrayRankingActivity;

/**
 * 排行榜规则点击监听
 **/
public class PrayRankingRuleClickListener implements View.OnClickListener {

    public PrayRankingRuleClickListener(PrayRankingActivity activity) {
    }

    @Override
    public void onClick(View v) {
        RankingRuleHelper.show();
    }
}
