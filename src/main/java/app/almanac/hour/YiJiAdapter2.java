/*
 * Shows almanac activity names as tappable items in either a 宜 or a 忌 style, chosen by the
 * adapter's isYiMode flag. Each bind copies that flag onto the YiJiViewHolder before delegating to
 * BaseListAdapter. The holder uses its copy to pick text colour and background, and to pass the
 * mode along when an item is tapped. A tap opens the /wnl/yiJiQuery route with the mode and the
 * item name.
 */
package app.almanac.hour;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanberia.library_weather.R;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;
import app.sdkinit.SdkInitApplication;

public class YiJiAdapter2 extends BaseListAdapter {

    /**
     * Read only at bind time, so changing it affects rows bound afterwards, not rows already on
     * screen until they are rebound.
     */
    public boolean isYiMode = true;

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Casts without a check, so any holder not created by onCreateViewHolder below throws
        // ClassCastException; the mode is written before the base bind so the holder matches the
        // adapter's current mode.
        YiJiViewHolder yiJiViewHolder = (YiJiViewHolder) holder;
        yiJiViewHolder.isYiMode = isYiMode;
        super.onBindViewHolder(yiJiViewHolder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Same copy as the BaseViewHolder overload, for binds that arrive through the RecyclerView
        // signature.
        YiJiViewHolder yiJiViewHolder = (YiJiViewHolder) holder;
        yiJiViewHolder.isYiMode = isYiMode;
        super.onBindViewHolder(yiJiViewHolder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout and holder type.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_yi_ji_item, parent, false);
        return new YiJiViewHolder(inflate);
    }

    public static class YiJiViewHolder extends BaseViewHolder {
        /**
         * true 宜模式;false 忌模式
         */
        public boolean isYiMode = true;
        public TextView nameView;
        public RelativeLayout itemLayout;
        public ImageView hotIcon;

        public YiJiViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            itemLayout = itemView.findViewById(R.id.rel_item);
            hotIcon = itemView.findViewById(R.id.img_hot);
        }

        @Override
        public void bindData(Object o, int position) {
            // Items must be Strings; any other item type throws ClassCastException.
            String name = (String) o;

            // Only an exact match with 嫁娶 shows the hot icon; every other name, null included,
            // hides it, so a recycled row never keeps an icon from its previous item.
            if (TextUtils.equals(name, "嫁娶")) {
                hotIcon.setVisibility(View.VISIBLE);
            } else {
                hotIcon.setVisibility(View.GONE);
            }

            setText(nameView, name, "");
            if (isYiMode) {
                // If SdkInitApplication.instance is null the colour falls back to 0, which is
                // fully transparent in ARGB; the 忌 branch below does the same.
                nameView.setTextColor(SdkInitApplication.instance != null ? ContextCompat.getColor(SdkInitApplication.instance, R.color.wnl_app_red) : 0);
                itemLayout.setBackgroundResource(R.drawable.shape_yi_item);
            } else {
                nameView.setTextColor(SdkInitApplication.instance != null ? ContextCompat.getColor(SdkInitApplication.instance, R.color.wnl_app_grey) : 0);
                itemLayout.setBackgroundResource(R.drawable.shape_ji_item);
            }
        }

        @Override
        public void onItemClick(Object o, int position) {
            String name = (String) o;
            // The mode sent is the holder's copy from its last bind, not read from the adapter at
            // tap time.
            ARouter.getInstance()
                    .build("/wnl/yiJiQuery")
                    .withBoolean("isYiMode", isYiMode)
                    .withString("name", name)
                    .navigation();
        }
    }
}
