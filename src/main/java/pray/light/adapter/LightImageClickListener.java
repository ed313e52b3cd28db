/*
 * Click handler for the light image of a single-light row. It does the same work as the button
 * handler: on click it takes the first entry of the bound light list and has the holder open the
 * wish page for its light code.
 */
package pray.light.adapter;

import android.view.View;

import com.lanberia.library_weather.wnl.module.pray.light.dto.DTOLightListData;

import java.util.List;

public class LightImageClickListener implements View.OnClickListener {

    public final PrayLightListAdapter.OneLightViewHolder holder;
    public final DTOLightListData.DTOLightList lightList;

    public LightImageClickListener(PrayLightListAdapter.OneLightViewHolder holder, DTOLightListData.DTOLightList lightList) {
        this.holder = holder;
        this.lightList = lightList;
    }

    @Override
    public void onClick(View view) {
        List<DTOLightListData.DTOLightListItem> it = lightList.getItem();
        // The click does nothing when the list is null or empty, or when its first entry is null.
        if (null != it && it.size() > 0) {
            DTOLightListData.DTOLightListItem item = it.get(0);
            if (null != item) {
                holder.navigateToWish(item.getLightCode());
            }
        }
    }
}
