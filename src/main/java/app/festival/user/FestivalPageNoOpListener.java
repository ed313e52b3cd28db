/*
 * Page-change listener whose constructor and callbacks all do nothing; the screen passed in is not
 * kept, so attaching it has no effect on paging.
 */
package app.festival.user;

import androidx.viewpager.widget.ViewPager;

import com.lanberia.notepad.module.festival.ui.UserFestivalListActivity;

public class FestivalPageNoOpListener implements ViewPager.OnPageChangeListener {
    public FestivalPageNoOpListener(UserFestivalListActivity userFestivalListActivity) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
