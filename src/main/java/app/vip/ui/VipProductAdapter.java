/*
 * Shows the VIP plans in the product grid using two row layouts. The featured layout is for
 * products with isTop equal to 1, and the standard layout shows days, current price and a
 * struck-through original price. The product section sets the adapter's selectedPosition, which is
 * copied into each holder before binding; each holder compares it with its position to mark the
 * selected plan. Standard rows also recolor their texts, while featured rows only change the
 * view's selected state.
 */
package app.vip.ui;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberia.library_weather.R;
import com.lanberia.library_weather.vip.bean.VipProductBean;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;
import app.sdkinit.SdkInitApplication;

public class VipProductAdapter extends BaseListAdapter {

    public int selectedPosition;

    @Override
    public int getItemViewType(int position) {
        VipProductBean.VipProduct product = (VipProductBean.VipProduct) getItem(position);
        // Type 1 routes featured products to TopProductHolder; null items and all other products
        // get type 0, the standard layout.
        return product != null && product.getIsTop() == 1 ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        ProductBaseHolder productHolder = (ProductBaseHolder) holder;
        // Copied before the base binding, so a recycled holder compares against the current
        // selection rather than the one from its last bind.
        productHolder.selectedPosition = selectedPosition;
        super.onBindViewHolder(productHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ProductBaseHolder productHolder;
        if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_lib_view_holder_vip_product_top_item, parent, false);
            productHolder = new TopProductHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_lib_view_holder_vip_product_item, parent, false);
            productHolder = new ProductHolder(itemView);
        }
        return productHolder;
    }

    /**
     * Common type for both holders, so onBindViewHolder can pass the selection without knowing the
     * layout; its own bind does nothing.
     */
    public static class ProductBaseHolder extends BaseViewHolder<VipProductBean.VipProduct> {

        public int selectedPosition;

        public ProductBaseHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(VipProductBean.VipProduct item, int position) {

        }
    }

    public static class TopProductHolder extends ProductBaseHolder {

        public TextView vipTime;

        public TextView presentPrice;

        public TextView name;

        public ImageView hotIcon;

        public TopProductHolder(@NonNull View itemView) {
            super(itemView);
            vipTime = itemView.findViewById(R.id.tv_vip_time);
            presentPrice = itemView.findViewById(R.id.tv_present_price);
            name = itemView.findViewById(R.id.tv_name);
            hotIcon = itemView.findViewById(R.id.img_hot);
        }

        @Override
        public void bind(VipProductBean.VipProduct item, int position) {
            if (item != null) {
                setText(presentPrice, item.getPresentPrice(), "");
                setText(vipTime, item.getTopName(), "");
                setText(name, item.getTopDesc(), "");

                // Items routed to this holder had isTop equal to 1 when their view type was
                // chosen, so the hot icon is expected to show here.
                if (item.getIsTop() == 1) {
                    hotIcon.setVisibility(View.VISIBLE);
                } else {
                    hotIcon.setVisibility(View.GONE);
                }
            }

            // Runs even for a null item, so the selected state is still refreshed.
            if (position == selectedPosition) {
                itemView.setSelected(true);
            } else {
                itemView.setSelected(false);
            }
        }
    }

    public static class ProductHolder extends ProductBaseHolder {

        public TextView days;

        public TextView presentPrice;

        public TextView originalPrice;

        public TextView name;

        public TextView priceUnit;

        public ImageView hotIcon;

        public ProductHolder(@NonNull View itemView) {
            super(itemView);
            days = itemView.findViewById(R.id.tv_vip_time);
            presentPrice = itemView.findViewById(R.id.tv_present_price);
            originalPrice = itemView.findViewById(R.id.tv_original_text);
            name = itemView.findViewById(R.id.tv_name);
            priceUnit = itemView.findViewById(R.id.tv_price_unit);
            hotIcon = itemView.findViewById(R.id.img_hot);
            // Set once in the constructor, because the strike-through style belongs to the view
            // and survives recycling.
            originalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        @Override
        public void bind(VipProductBean.VipProduct item, int position) {
            if (item != null) {
                setText(days, item.getDaysText(), "");
                setText(presentPrice, item.getPresentPrice(), "");
                setText(originalPrice, item.getOriginalPrice(), "");
                setText(name, item.getName(), "");
                if (item.getIsTop() == 1) {
                    hotIcon.setVisibility(View.VISIBLE);
                } else {
                    hotIcon.setVisibility(View.GONE);
                }
            }

            // Both branches set the colors and the selected state, since recycled rows would
            // otherwise keep the previous row's highlight.
            if (position == selectedPosition) {
                // A fixed opaque ARGB highlight color, parsed on each bind.
                int color = Color.parseColor("#FF199EF9");
                days.setTextColor(color);
                priceUnit.setTextColor(color);
                presentPrice.setTextColor(color);
                itemView.setSelected(true);
            } else {
                int colorRes = R.color.base_black_1;
                // The default text color is resolved through the application instance rather than
                // the item view's context.
                SdkInitApplication application = SdkInitApplication.instance;
                Integer blackColor;
                if (application == null) {
                    blackColor = null;
                } else {
                    blackColor = ContextCompat.getColor(application, colorRes);
                }
                int color;
                if (blackColor == null) {
                    // Without an application instance the color falls back to 0, which Android
                    // draws as fully transparent.
                    color = 0;
                } else {
                    color = blackColor;
                }
                days.setTextColor(color);
                priceUnit.setTextColor(color);
                presentPrice.setTextColor(color);
                itemView.setSelected(false);
            }
        }
    }
}
