/*
 * Keeps the god-name title in step with the ViewPager. On each page selection it reads the
 * activity's shared godList and writes the name at that index into godNameText. The scroll
 * callbacks do nothing.
 */
package app.pray.god.invite;

import androidx.viewpager.widget.ViewPager;

import com.lanberia.library_weather.wnl.module.pray.god.PrayGodInviteActivity;
import com.lanberia.library_weather.wnl.module.pray.god.dto.DTOInviteGodList;

import java.util.List;

/**
 * 功能描述: 神明切换监听器
 */
public class InvitePageListener implements ViewPager.OnPageChangeListener {

    public final PrayGodInviteActivity activity;

    public InvitePageListener(PrayGodInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        List<DTOInviteGodList.DTOList> godList = activity.godList;
        // A null list, or an index past its end such as position 3 of a 3-item list, falls back to
        // the fixed invite caption.
        if (godList != null && position < godList.size()) {
            DTOInviteGodList.DTOList godData = activity.godList.get(position);
            activity.godNameText.setText(godData.getGodName());
        } else {
            activity.godNameText.setText("恭请神明");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
