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
 * Every row uses the same category holder, whatever the view type.
 */
public class CategoryAdapter extends BaseListAdapter {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.view_holder_calendar_category_item, parent, false
        ));
    }

    public static class CategoryHolder extends BaseViewHolder {

        public ImageView iconView;
        public TextView titleView;
        public TextView subTitleView;

        public CategoryHolder(@NonNull View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.img_icon);
            titleView = itemView.findViewById(R.id.tv_title);
            subTitleView = itemView.findViewById(R.id.tv_sub_title);
        }

        /**
         * The item must be a DTOCategory or the cast throws. A null item leaves the recycled icon
         * and texts unchanged.
         */
        @Override
        public void bind(Object item, int position) {
            CalendarTabBean.DTOCategory data = (CalendarTabBean.DTOCategory) item;
            if (data != null) {
                ImageLoader.load(iconView, data.getImageUrl());
                setText(titleView, data.getLabel(), "");
                setText(subTitleView, data.getDescription(), "");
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
            CalendarTabBean.DTOCategory data = (CalendarTabBean.DTOCategory) item;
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
