/*
 * Supplies the pager with a fixed list of fragments, one page per fragment, and reports the list's
 * size as the page count.
 */
package common.base.ui.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the lamp list screen, one fragment each, in the order given.
 */
public class LightPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public LightPagerAdapter(FragmentManager fm) {
        // Only the page on screen is resumed; the other fragments stay at most started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setData(ArrayList<Fragment> fragments) {
        // A null list becomes an empty one, so getCount returns 0 instead of throwing. The
        // caller's list is kept, not copied, and notifyDataSetChanged makes the pager reread it.
        this.fragments = fragments == null ? new ArrayList<>() : fragments;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
