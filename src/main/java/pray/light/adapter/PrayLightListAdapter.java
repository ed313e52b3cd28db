/*
 * Adapter for the wish list of lights. Each list entry groups lights, and the row layout is chosen
 * by how many it holds. getItemViewType maps an entry to one of three view types,
 * onCreateViewHolder inflates the matching layout, and that holder's bindData fills one, two or
 * three light slots. All holders share a base that opens the wish page for a light code and skips
 * empty codes. The one-light row attaches LightButtonClickListener and LightImageClickListener.
 * The multi-light rows attach inline listeners for each slot through bindItem.
 */
package pray.light.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.pray.light.dto.DTOLightListData;

import java.util.List;

import lib.font.WeatherIcons;
import com.app.common.image.ImageLoader;
import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;

/**
 * 心愿列表
 */
public class PrayLightListAdapter extends BaseListAdapter {

    /**
     * itemType
     */
    public static final int ITEM_VIEW_TYPE_ONE = 1000;
    /**
     * View type for entries holding exactly two lights.
     */
    public static final int ITEM_VIEW_TYPE_TWO = 1002;
    /**
     * View type for entries holding three lights.
     */
    public static final int ITEM_VIEW_TYPE_THREE = 1003;

    /**
     * Picks the layout from the size of the entry's light list: 1 gives ONE, 2 gives TWO and 3
     * gives THREE. A null entry, a null list, an empty list, or four or more lights all fall back
     * to ONE. For example, an entry with 4 lights yields ITEM_VIEW_TYPE_ONE and shows only its
     * first light.
     */
    @Override
    public int getItemViewType(int position) {
        DTOLightListData.DTOLightList item = (DTOLightListData.DTOLightList) getItem(position);
        int itemViewType = ITEM_VIEW_TYPE_ONE;
        if (null != item && null != item.getItem()) {
            if (item.getItem().size() == 1) {
                itemViewType = ITEM_VIEW_TYPE_ONE;
            } else if (item.getItem().size() == 2) {
                itemViewType = ITEM_VIEW_TYPE_TWO;
            } else if (item.getItem().size() == 3) {
                itemViewType = ITEM_VIEW_TYPE_THREE;
            }
        }
        return itemViewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the three constants are matched. getItemViewType as written here returns no other
        // value, so one branch is taken.
        RecyclerView.ViewHolder viewHolder = null;
        if (ITEM_VIEW_TYPE_ONE == viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pray_view_holder_light_list_one, parent, false);
            viewHolder = new OneLightViewHolder(view);
        } else if (ITEM_VIEW_TYPE_TWO == viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pray_view_holder_light_list_two, parent, false);
            viewHolder = new TwoLightViewHolder(view);
        } else if (ITEM_VIEW_TYPE_THREE == viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pray_view_holder_light_list_three, parent, false);
            viewHolder = new ThreeLightViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * 点灯条目基类
     */
    public static class LightItemViewHolder extends BaseViewHolder<DTOLightListData.DTOLightList> {

        public LightItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Navigation goes through the "/pray/lightWish" route with the code as "light_code". A
         * null or empty code makes this a no-op, and none of the callers in this file check the
         * code themselves.
         */
        public void navigateToWish(String lightCode) {
            if (!TextUtils.isEmpty(lightCode)) {
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/pray/lightWish")
                        .withString("light_code", lightCode)
                        .navigation();
            }
        }

        /**
         * Fills one light slot: it loads the image and puts the light name into the description
         * view. It also makes both the button and the image open the wish page for this item's
         * code. A null item returns before any view is changed.
         */
        public void bindItem(DTOLightListData.DTOLightListItem itemData, ImageView lightImage, TextView lightDesc, TextView lightButton) {
            if (null == itemData) {
                return;
            }
            ImageLoader.loadImage(lightImage, itemData.getLightImg());
            setTextOrDefault(lightDesc, itemData.getLightName(), "");
            // These anonymous listeners capture itemData, so a click uses the item bound at that
            // time. Binding the slot again replaces them.
            lightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    navigateToWish(itemData.getLightCode());
                }
            });
            lightImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    navigateToWish(itemData.getLightCode());
                }
            });
        }
    }

    /**
     * 一次点灯
     */
    public static class OneLightViewHolder extends LightItemViewHolder {

        public ImageView lightImage;
        public TextView lightName;
        public TextView lightDesc;
        public TextView lightButton;

        /**
         * Looks up the single slot's views by id and styles its button once.
         */
        public OneLightViewHolder(@NonNull View itemView) {
            super(itemView);
            lightImage = itemView.findViewById(R.id.img_light);
            lightName = itemView.findViewById(R.id.tv_light_name);
            lightDesc = itemView.findViewById(R.id.tv_light_desc);
            lightButton = itemView.findViewById(R.id.tv_light_button);
            WeatherIcons.applyButtonStyle(lightButton);
        }

        /**
         * Only the first light is shown. Its description, name and image are set only when the
         * list has a non-null first entry.
         */
        @Override
        public void bindData(Object itemData, int itemPosition) {
            DTOLightListData.DTOLightList lightList = (DTOLightListData.DTOLightList) itemData;
            if (null == lightList) {
                return;
            }
            List<DTOLightListData.DTOLightListItem> it = lightList.getItem();
            if (null != it && it.size() > 0) {
                DTOLightListData.DTOLightListItem item = it.get(0);
                if (null != item) {
                    setTextOrDefault(lightDesc, item.getLightDesc(), "");
                    setTextOrDefault(lightName, item.getLightName(), "");
                    ImageLoader.loadImage(lightImage, item.getLightImg());
                }
            }
            // Listeners are attached even when the list is empty. They look up the first entry
            // again at click time and do nothing if there is none.
            lightButton.setOnClickListener(new LightButtonClickListener(this, lightList));
            lightImage.setOnClickListener(new LightImageClickListener(this, lightList));
        }
    }

    /**
     * 两次点灯
     */
    public static class TwoLightViewHolder extends LightItemViewHolder {

        public RelativeLayout lightContainer1;
        public RelativeLayout lightContainer2;
        public ImageView lightImage1;
        public ImageView lightImage2;
        public TextView lightDesc1;
        public TextView lightDesc2;
        public TextView lightButton1;
        public TextView lightButton2;

        /**
         * Looks up both slots' container, image, description and button views by their numbered
         * ids and styles both buttons once.
         */
        public TwoLightViewHolder(@NonNull View itemView) {
            super(itemView);
            lightContainer1 = itemView.findViewById(R.id.rel_light_1);
            lightContainer2 = itemView.findViewById(R.id.rel_light_2);
            lightImage1 = itemView.findViewById(R.id.img_light_1);
            lightImage2 = itemView.findViewById(R.id.img_light_2);
            lightDesc1 = itemView.findViewById(R.id.tv_light_desc_1);
            lightDesc2 = itemView.findViewById(R.id.tv_light_desc_2);
            lightButton1 = itemView.findViewById(R.id.tv_light_button_1);
            lightButton2 = itemView.findViewById(R.id.tv_light_button_2);
            WeatherIcons.applyButtonStyle(lightButton1);
            WeatherIcons.applyButtonStyle(lightButton2);
        }

        @Override
        public void bindData(Object itemData, int itemPosition) {
            DTOLightListData.DTOLightList lightList = (DTOLightListData.DTOLightList) itemData;
            if (null == lightList) {
                return;
            }
            List<DTOLightListData.DTOLightListItem> item = lightList.getItem();
            // A null list returns without changing any slot's visibility.
            if (null == item) {
                return;
            }
            // Two or more lights fill both slots, and any lights after the second are not shown.
            // One light shows slot 1 and makes slot 2 INVISIBLE, which keeps its space so slot 1
            // stays in place. An empty list hides both slots.
            if (item.size() == 1) {
                lightContainer1.setVisibility(View.VISIBLE);
                lightContainer2.setVisibility(View.INVISIBLE);
                bindItem(item.get(0), lightImage1, lightDesc1, lightButton1);
            } else if (item.size() > 1) {
                lightContainer1.setVisibility(View.VISIBLE);
                lightContainer2.setVisibility(View.VISIBLE);
                bindItem(item.get(0), lightImage1, lightDesc1, lightButton1);
                bindItem(item.get(1), lightImage2, lightDesc2, lightButton2);
            } else {
                lightContainer1.setVisibility(View.INVISIBLE);
                lightContainer2.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 三次点灯
     */
    public static class ThreeLightViewHolder extends LightItemViewHolder {

        public RelativeLayout lightContainer1;
        public RelativeLayout lightContainer2;
        public RelativeLayout lightContainer3;

        public ImageView lightImage1;
        public ImageView lightImage2;
        public ImageView lightImage3;

        public TextView lightDesc1;
        public TextView lightDesc2;
        public TextView lightDesc3;

        public TextView lightButton1;
        public TextView lightButton2;
        public TextView lightButton3;

        /**
         * Same lookup as the two-light holder, extended to a third numbered slot, with each button
         * styled once.
         */
        public ThreeLightViewHolder(@NonNull View itemView) {
            super(itemView);

            lightContainer1 = itemView.findViewById(R.id.rel_light_1);
            lightContainer2 = itemView.findViewById(R.id.rel_light_2);
            lightContainer3 = itemView.findViewById(R.id.rel_light_3);

            lightImage1 = itemView.findViewById(R.id.img_light_1);
            lightImage2 = itemView.findViewById(R.id.img_light_2);
            lightImage3 = itemView.findViewById(R.id.img_light_3);

            lightDesc1 = itemView.findViewById(R.id.tv_light_desc_1);
            lightDesc2 = itemView.findViewById(R.id.tv_light_desc_2);
            lightDesc3 = itemView.findViewById(R.id.tv_light_desc_3);

            lightButton1 = itemView.findViewById(R.id.tv_light_button_1);
            lightButton2 = itemView.findViewById(R.id.tv_light_button_2);
            lightButton3 = itemView.findViewById(R.id.tv_light_button_3);

            WeatherIcons.applyButtonStyle(lightButton1);
            WeatherIcons.applyButtonStyle(lightButton2);
            WeatherIcons.applyButtonStyle(lightButton3);
        }

        @Override
        public void bindData(Object itemData, int itemPosition) {
            DTOLightListData.DTOLightList lightList = (DTOLightListData.DTOLightList) itemData;
            if (null == lightList) {
                return;
            }

            List<DTOLightListData.DTOLightListItem> item = lightList.getItem();
            // A null list returns without changing any slot's visibility.
            if (null == item) {
                return;
            }

            // Slots fill in order. One light shows slot 1, two show slots 1 and 2, and three or
            // more show all three using only the first three lights. Unused slots become INVISIBLE
            // so the filled ones keep their positions, and an empty list hides all three.
            if (item.size() == 1) {
                lightContainer1.setVisibility(View.VISIBLE);
                lightContainer2.setVisibility(View.INVISIBLE);
                lightContainer3.setVisibility(View.INVISIBLE);
                bindItem(item.get(0), lightImage1, lightDesc1, lightButton1);
            } else if (item.size() == 2) {
                lightContainer1.setVisibility(View.VISIBLE);
                lightContainer2.setVisibility(View.VISIBLE);
                lightContainer3.setVisibility(View.INVISIBLE);
                bindItem(item.get(0), lightImage1, lightDesc1, lightButton1);
                bindItem(item.get(1), lightImage2, lightDesc2, lightButton2);
            } else if (item.size() > 2) {
                lightContainer1.setVisibility(View.VISIBLE);
                lightContainer2.setVisibility(View.VISIBLE);
                lightContainer3.setVisibility(View.VISIBLE);
                bindItem(item.get(0), lightImage1, lightDesc1, lightButton1);
                bindItem(item.get(1), lightImage2, lightDesc2, lightButton2);
                bindItem(item.get(2), lightImage3, lightDesc3, lightButton3);
            } else {
                lightContainer1.setVisibility(View.INVISIBLE);
                lightContainer2.setVisibility(View.INVISIBLE);
                lightContainer3.setVisibility(View.INVISIBLE);
            }
        }
    }
}
