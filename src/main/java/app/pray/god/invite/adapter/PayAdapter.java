/*
 * RecyclerView adapter for the payment-method choice, with one row per method string. The adapter
 * holds the selected index and copies it into each holder just before the base bind runs. bind
 * then marks that row checked and the others unchecked.
 */
package app.pray.god.invite.adapter;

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

import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;

/**
 * 功能描述: 选择支付方式适配器
 */
public class PayAdapter extends BaseListAdapter {

    /**
     * Index of the checked row, 0 by default. A change shows only on rows that are bound again
     * afterwards.
     */
    public int selectedPosition;

    /**
     * Both onBindViewHolder overloads make the same copy, so the index reaches the holder
     * whichever one is called. The cast expects every holder to come from onCreateViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        PayHolder viewHolder = null;
        if (holder != null) {
            viewHolder = (PayHolder) holder;
            viewHolder.selectedPosition = selectedPosition;
        }
        super.onBindViewHolder(viewHolder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PayHolder viewHolder = null;
        if (holder != null) {
            viewHolder = (PayHolder) holder;
            viewHolder.selectedPosition = selectedPosition;
        }
        super.onBindViewHolder(viewHolder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pray_view_holder_pray_pay, parent, false);
        return new PayHolder(view);
    }

    public static class PayHolder extends BaseViewHolder {

        public RelativeLayout rootLayout;
        public ImageView checkedIcon;
        public TextView nameText;
        public int selectedPosition;

        public PayHolder(@NonNull View itemView) {
            super(itemView);

            rootLayout = itemView.findViewById(R.id.rel_bg);
            checkedIcon = itemView.findViewById(R.id.img_checked);
            nameText = itemView.findViewById(R.id.tv_pay_name);
        }

        @Override
        public void bind(Object data, int position) {
            String payWay = (String) data;
            // Only the exact string wx selects the WeChat look; any other value, null included,
            // shows the Alipay look.
            if (TextUtils.equals("wx", payWay)) {
                // 微信支付
                rootLayout.setBackgroundResource(R.mipmap.pray_bg_pay_wx);
                nameText.setText("微信支付");
            } else {
                // 阿里支付
                rootLayout.setBackgroundResource(R.mipmap.pray_bg_pay_ali);
                nameText.setText("支付宝支付");
            }
            // For example, with selectedPosition 1, row 1 gets the checked icon and rows 0 and 2
            // get the unchecked one.
            if (selectedPosition == position) {
                // 选中
                checkedIcon.setImageResource(R.mipmap.pray_ic_pay_checked);
            } else {
                checkedIcon.setImageResource(R.mipmap.pray_ic_pay_unchecked);
            }
        }
    }
}
