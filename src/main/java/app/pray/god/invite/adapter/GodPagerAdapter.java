/*
 * Pages are made on demand: instantiateItem inflates a page for the god at that position and adds
 * it to the pager's container, and destroyItem removes it again. setData swaps the whole list and
 * asks the pager to redraw.
 */
package app.pray.god.invite.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.app.common.image.ImageLoader;
import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.pray.god.dto.DTOInviteGodList;

import java.util.ArrayList;
import java.util.List;

/**
 * The god pager of the invite screen: one page a god I have invited (image and name).
 */
public class GodPagerAdapter extends PagerAdapter {

    private List<DTOInviteGodList.DTOList> gods = new ArrayList<>();

    public void setData(List<DTOInviteGodList.DTOList> gods) {
        // A null list becomes an empty one so getCount never dereferences null; a given list is
        // kept by reference, not copied.
        this.gods = gods == null ? new ArrayList<>() : gods;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return gods.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison pairs
        // them.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(container.getContext()).inflate(R.layout.pray_view_pager_god, container, false);
        DTOInviteGodList.DTOList god = gods.get(position);
        ImageView image = page.findViewById(R.id.img_god);
        TextView name = page.findViewById(R.id.tv_god_name);
        ImageLoader.load(image, god.getGodImgUrl());
        name.setText(god.getGodName());
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager treat each page as gone, so after setData every shown page
        // is destroyed and inflated again with the new data.
        return POSITION_NONE;
    }
}
