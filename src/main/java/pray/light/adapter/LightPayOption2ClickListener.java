/*
 * Click handler for the continue button of a "my light" row. It copies the wish id, wisher name
 * and description from the bound item's wish info and passes them to the holder, which opens the
 * payment page with pay type 2.
 */
package pray.light.adapter;

import android.view.View;

import com.lanberia.library_weather.wnl.module.pray.light.dto.DTOLightMyListData;

public class LightPayOption2ClickListener implements View.OnClickListener {

    public final MyLightListAdapter.MyLightViewHolder holder;
    public final DTOLightMyListData.MyLightItem wish;

    public LightPayOption2ClickListener(MyLightListAdapter.MyLightViewHolder holder, DTOLightMyListData.MyLightItem wish) {
        this.holder = holder;
        this.wish = wish;
    }

    @Override
    public void onClick(View view) {
        // The click does nothing when the item or its wish info is null.
        if (null != wish && null != wish.wishInfo) {
            int wishId = wish.wishInfo.getWishId();
            String wishName = wish.wishInfo.getWishPeople();
            String wishDesc = wish.wishInfo.getWishDesc();
            holder.navigateToLightPay2(wishId, wishName, wishDesc);
        }
    }
}
