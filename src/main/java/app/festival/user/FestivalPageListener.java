/*
 * Keeps the list screen's title-bar action text in step with the page that becomes selected in its
 * pager. The text is "取消编辑" when that page's fragment is in edit mode and "编辑" otherwise; the
 * scroll callbacks do nothing.
 */
package app.festival.user;

import androidx.viewpager.widget.ViewPager;

import com.lanberia.notepad.module.festival.ui.UserFestivalListActivity;

public class FestivalPageListener implements ViewPager.OnPageChangeListener {
    public final UserFestivalListActivity activity;

    public FestivalPageListener(UserFestivalListActivity t) {
        this.activity = t;
    }
    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        UserFestivalFragment currentFragment = this.activity.getCurrentFragment();
        // With no current fragment the title text is left unchanged.
        if (currentFragment != null) {
            if (currentFragment.isEditMode()) {
                this.activity.titleBar.setRightTxt("取消编辑");
            } else {
                this.activity.titleBar.setRightTxt("编辑");
            }
        }
    }
}
