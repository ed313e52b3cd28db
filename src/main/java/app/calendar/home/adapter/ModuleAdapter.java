package app.calendar.home.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.calendar.bean.CalendarTabBean;

import com.app.common.image.ImageLoader;
import app.main.common.list.BaseListAdapter;
import app.main.common.list.BaseViewHolder;

/**
 * Every row uses the same module holder, whatever the view type.
 */
public class ModuleAdapter extends BaseListAdapter {

    public static String cachedTitle;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ModuleHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.view_holder_calendar_module_item, parent, false
        ));
    }

    public static class ModuleHolder extends BaseViewHolder {

        public ImageView iconView;
        public TextView titleView;

        public ModuleHolder(@NonNull View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.img_icon);
            titleView = itemView.findViewById(R.id.tv_title);
        }

        /**
         * The item must be a DTOModule or the cast throws. A null item leaves the recycled icon,
         * title and background unchanged.
         */
        @Override
        public void bind(Object item, int position) {
            CalendarTabBean.DTOModule data = (CalendarTabBean.DTOModule) item;
            if (data != null) {
                ImageLoader.load(iconView, data.getImageUrl());
                setText(titleView, data.getTitle(), "");

                // Adapter positions are never negative, so tag is always 0–3 and each row gets one
                // of four backgrounds in turn. For example, positions 0, 4 and 8 share module_1,
                // and position 5 gets module_2.
                int tag = position % 4;
                if (tag == 0) {
                    itemView.setBackgroundResource(R.drawable.shape_calendar_pray_module_1);
                } else if (tag == 1) {
                    itemView.setBackgroundResource(R.drawable.shape_calendar_pray_module_2);
                } else if (tag == 2) {
                    itemView.setBackgroundResource(R.drawable.shape_calendar_pray_module_3);
                } else if (tag == 3) {
                    itemView.setBackgroundResource(R.drawable.shape_calendar_pray_module_4);
                }
            }
        }

        /**
         * Routes by getGodLightType. For "god", status 2 goes to /pray/godInVite, 1 to
         * /pray/godWish, and any other status to /pray/godDetail, all with god_code. For "light",
         * existing wish info opens /pray/lightDetail by wish_id; otherwise /pray/lightWish opens
         * with light_code. Any other type, null included, does nothing, since TextUtils.equals
         * accepts null.
         */
        @Override
        public void openDetail(Object item, int position) {
            CalendarTabBean.DTOModule data = (CalendarTabBean.DTOModule) item;
            if (data != null) {
                if (TextUtils.equals("god", data.getGodLightType())) {
                    if (data.getGodStatus() == 2) {
                        ARouter.getInstance().build("/pray/godInVite")
                                .withString("god_code", data.getGodLightCode()).navigation();
                    } else if (data.getGodStatus() == 1) {
                        ARouter.getInstance().build("/pray/godWish")
                                .withString("god_code", data.getGodLightCode()).navigation();
                    } else {
                        ARouter.getInstance().build("/pray/godDetail")
                                .withString("god_code", data.getGodLightCode()).navigation();
                    }
                } else if (TextUtils.equals("light", data.getGodLightType())) {
                    if (data.getWishInfo() != null) {
                        CalendarTabBean.DTOWishInfo wishInfo = data.getWishInfo();
                        ARouter.getInstance().build("/pray/lightDetail")
                                .withInt("wish_id", wishInfo.getWishId()).navigation();
                    } else {
                        ARouter.getInstance().build("/pray/lightWish")
                                .withString("light_code", data.getGodLightCode()).navigation();
                    }
                }
            }
        }
    }
}
