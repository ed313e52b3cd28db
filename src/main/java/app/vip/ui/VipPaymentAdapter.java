package app.vip.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberia.library_weather.R;
import com.lanberia.library_weather.vip.bean.VipProductBean;

import app.weather.base.adapter.BaseListAdapter;
import app.weather.base.adapter.BaseViewHolder;
import com.app.common.image.ImageLoader;

/**
 * Lists payment methods and marks the one at selectedIndex. After changing selectedIndex, notify
 * every row so old check marks get redrawn.
 */
public class VipPaymentAdapter extends BaseListAdapter {

    public int selectedIndex;

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The index is copied onto the holder before super binds, because bind compares against
        // the holder's copy, not the adapter's field.
        VipPaymentHolder paymentHolder = (VipPaymentHolder) holder;
        paymentHolder.selectedIndex = selectedIndex;
        super.onBindViewHolder(paymentHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_lib_view_holder_vip_payment_item, parent, false);
        return new VipPaymentHolder(itemView);
    }

    public static class VipPaymentHolder extends BaseViewHolder {

        public int selectedIndex;

        public TextView desc;

        public ImageView icon;

        public ImageView checkIcon;

        public VipPaymentHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.img_payment_icon);
            desc = itemView.findViewById(R.id.tv_payment_desc);
            checkIcon = itemView.findViewById(R.id.img_payment_check);
        }

        @Override
        public void bind(Object item, int position) {
            VipProductBean.VipPayment payment = (VipProductBean.VipPayment) item;
            ImageLoader.load(icon, payment.getImg());
            setText(desc, payment.getText(), "");
            // Both branches set the image because a recycled row may still show the other state.
            if (selectedIndex == position) {
                checkIcon.setImageResource(R.mipmap.base_lib_vip_payment_check);
            } else {
                checkIcon.setImageResource(R.mipmap.base_lib_vip_payment_uncheck);
            }
        }
    }
}
